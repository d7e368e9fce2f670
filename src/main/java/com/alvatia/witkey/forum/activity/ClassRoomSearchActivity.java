/*
 * Shows course search results for a keyword passed in the launching intent, with pull-to-refresh
 * and paged loading. onCreate binds views, puts a header view into the adapter, wires listeners
 * and then runs the first search. The first search, refresh and load-more all go through the
 * shared request object and getSearch, whose callback feeds updateListUI. Pages accumulate in
 * courseInfos until a first page replaces them. When a first page comes back empty, a recommended
 * list of up to three courses is fetched and shown instead, or a no-content view if that list is
 * empty too; ecValue tracks which list is on screen so item clicks are logged under the matching
 * label.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.ClassRoomCourseAdapter;
import com.alvatia.witkey.forum.entity.ClassRoomInfoResponse;
import com.alvatia.witkey.forum.entity.ClassRoomListRequest;
import com.alvatia.witkey.forum.entity.ClassRoomSearchRequest;
import com.alvatia.witkey.forum.logic.ClassroomLogic;
import com.alvatia.witkey.forum.model.CourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 课堂搜索
 */

public class ClassRoomSearchActivity extends ZbjBaseActivity {
    private ClassRoomCourseAdapter classRoomCourseAdapter;
    private ClassroomLogic classroomLogic;
    /**
     * Accumulated results across all loaded pages. It is cleared when a first page arrives and
     * handed to the adapter again after each page is appended.
     */
    private List<CourseInfo> courseInfos = new ArrayList<>();
    private ZBJLoadingProgress progress;
    private NoContentView noContentView;
    private View headView;
    /**
     * Holds the keyword and page position shared by the first search, pull-to-refresh and
     * load-more, so every getSearch call reads whatever state those paths left in it.
     */
    private ClassRoomSearchRequest request = new ClassRoomSearchRequest();
    /**
     * Label sent with item-click logs. updateListUI sets it for search results and
     * updateRecommendUI for recommended courses, so the log reflects which list the tapped item
     * came from.
     */
    private String ecValue;

    /**
     * Intent extra key holding the keyword to search for; initData reads it, and
     * ClassRoomSearchHistoryActivity sets it when it launches this screen.
     */
    public static final String EXTRA_SEARCH_TEXT = "EXTRA_SEARCH_TEXT";

    ImageView back;
    TextView bundleForumSearchHintText;
    RecyclerView bundleForumClassRoomRv;
    SmartRefreshLayout bundleForumClassRoomSmartRefesh;
    TextView bundleForumClassRoomSearchTipTv;
    TextView bundleForumClassRoomNoSearchTipTv;
    TextView bundleForumClassRoomMoreTv;
    FrameLayout bundleForumClassRoomRecommendedLayout;
    LinearLayout bundleForumClassRoomNoSearchTipLayout;

    /**
     * Order matters: bindView must inflate headView before initRecyclerView adds it as a header,
     * and addListener needs the adapter that initRecyclerView creates. initData runs last because
     * it creates classroomLogic and progress, which the first search uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_class_room_search);
        bindView();
        initRecyclerView();
        addListener();
        initData();
    }

    private void bindView() {
        back = (ImageView) findViewById(R.id.back);
        bundleForumSearchHintText = (TextView) findViewById(R.id.bundle_forum_search_hint_text);
        bundleForumClassRoomRv = (RecyclerView) findViewById(R.id.bundle_forum_class_room_rv);
        bundleForumClassRoomSmartRefesh = (SmartRefreshLayout) findViewById(R.id.bundle_forum_class_room_smart_refesh);

        // The header is inflated without a parent and its children are looked up through headView,
        // because it joins the view tree only as the adapter's header, not through setContentView.
        headView = getLayoutInflater().inflate(R.layout.bundle_forum_head_class_room_search_layout, null);
        bundleForumClassRoomSearchTipTv = (TextView) headView.findViewById(R.id.bundle_forum_class_room_search_tip_tv);
        bundleForumClassRoomNoSearchTipTv = (TextView) headView.findViewById(R.id.bundle_forum_class_room_no_search_tip_tv);
        bundleForumClassRoomMoreTv = (TextView) headView.findViewById(R.id.bundle_forum_class_room_more_tv);
        bundleForumClassRoomRecommendedLayout = (FrameLayout) headView.findViewById(R.id.bundle_forum_class_room_recommended_layout);
        bundleForumClassRoomNoSearchTipLayout = (LinearLayout) headView.findViewById(R.id.bundle_forum_class_room_no_search_tip_layout);
    }

    private void initRecyclerView() {
        classRoomCourseAdapter = new ClassRoomCourseAdapter();
        classRoomCourseAdapter.addHeaderView(headView);
        bundleForumClassRoomRv.setLayoutManager(new LinearLayoutManager(this));
        bundleForumClassRoomRv.setAdapter(classRoomCourseAdapter);

    }

    private void initData() {
        classroomLogic = new ClassroomLogic();
        progress = ZBJLoadingProgress.getLoadingObject(this);
        // The keyword is shown in the search bar so that tapping the bar can pass it back to the
        // history screen.
        String searchText = getIntent().getStringExtra(EXTRA_SEARCH_TEXT);
        bundleForumSearchHintText.setText(searchText);
        searchClassRoom(searchText);
    }


    private void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        classRoomCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is taken from adapter.getData(), so it points into whichever list
                // is showing, either search results or recommendations.
                CourseInfo courseDetail = (CourseInfo) adapter.getData().get(position);
                ZbjClickManager.getInstance().setPageValue(String.valueOf(courseDetail.getMainId()));
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("course_list", ecValue));
                jumpCourseDetail(courseDetail);
            }
        });

        bundleForumClassRoomSmartRefesh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances the page before fetching, so getSearch asks for the next page with the
                // same keyword and updateListUI appends instead of replacing.
                request.pagePlus();
                getSearch();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reuses the keyword stored in the request, resetting only the
                // page.
                refreshClassRoom(request.getQ());
            }
        });

        bundleForumClassRoomMoreTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A separate list request, unrelated to the search request field, that opens the
                // full course list sorted by recommendedSeq.
                ClassRoomListRequest request = new ClassRoomListRequest();
                request.setOrderBy("recommendedSeq");
                ClassRoomListActivity.startActivity(ClassRoomSearchActivity.this, request);
            }
        });

        bundleForumSearchHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the history screen with the current keyword prefilled, and finishes
                // this screen so the two do not stack.
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("bar", "搜索框"));
                Intent intent = new Intent(ClassRoomSearchActivity.this, ClassRoomSearchHistoryActivity.class);
                intent.putExtra(ClassRoomSearchHistoryActivity.EXTRA_SEARCH_HISTORY_TEXT, bundleForumSearchHintText.getText());
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The full-screen loading indicator is shown only for the initial search; pull-to-refresh
     * calls refreshClassRoom directly and relies on the refresh layout's own indicator.
     */
    private void searchClassRoom(String searchText) {
        progress.showLoading();
        refreshClassRoom(searchText);
    }

    /**
     * Sets the keyword and resets paging, so the response is treated as a first page and replaces
     * the accumulated results.
     */
    private void refreshClassRoom(String searchText) {
        request.setQ(searchText);
        request.resetPage();
        getSearch();
    }

    private void getSearch() {
        classroomLogic.getClassRoomSearch(this, request, new ZBJCallback<ClassRoomInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Both refresh and load-more indicators and the loading dialog are stopped before
                // any check, so they end even when the response is null or failed.
                bundleForumClassRoomSmartRefesh.finishRefresh();
                bundleForumClassRoomSmartRefesh.finishLoadmore();
                progress.dismisLoading();
                if (responseData == null) {
                    return;
                }
                // A result code of 0 is treated as success; any other code, or a missing course
                // list, leaves the screen unchanged.
                if (responseData.getResultCode() == 0) {
                    ClassRoomInfoResponse courseInfoResponse = (ClassRoomInfoResponse) responseData.getResponseBSData().getData();
                    if (courseInfoResponse == null || courseInfoResponse.getCourseSets() == null) {
                        return;
                    }
                    updateListUI(courseInfoResponse);
                }
            }
        });
    }

    /**
     * The local courseInfos holds only this response's page, while this.courseInfos is the
     * accumulated field; the two names must not be confused when editing.
     */
    public void updateListUI(ClassRoomInfoResponse courseInfoResponse) {
        List<CourseInfo> courseInfos = courseInfoResponse.getCourseSets();

        // On a first page, old results are dropped and both tip views are hidden before
        // setClassRoomResultInfo shows the one that fits the total.
        if (request.isFirstPage()) {
            this.courseInfos.clear();
            bundleForumClassRoomNoSearchTipLayout.setVisibility(View.GONE);
            bundleForumClassRoomSearchTipTv.setVisibility(View.GONE);
            setClassRoomResultInfo(courseInfoResponse.getPageInfo().getTotal(), request.getQ());
        }
        // Load-more stays enabled only while the page info says more pages exist, which stops
        // onLoadmore from requesting past the last page.
        bundleForumClassRoomSmartRefesh.setEnableLoadmore(!courseInfoResponse.getPageInfo().isLastPage());
        this.courseInfos.addAll(courseInfos);
        classRoomCourseAdapter.setSearchKey(request.getQ());
        classRoomCourseAdapter.setNewData(this.courseInfos);
        ecValue = "搜索结果课程";
        // Recommendations are fetched only when the very first page is empty; an empty later page
        // just ends paging through the flag above.
        if (request.isFirstPage() && courseInfos.isEmpty()) {
            //显示推荐课程
            loadClassRoomRecommendList();
        }
    }

    /**
     * A total of 0 shows the no-result tip with the keyword; any other total shows the result tip
     * with both the count and the keyword, for example 12 courses for the typed keyword.
     */
    private void setClassRoomResultInfo(int total, String searchText) {
        if (total == 0) {
            String showText = getString(R.string.bundle_forum_class_no_search_s, searchText);
            setTextSpan(bundleForumClassRoomNoSearchTipTv, showText);
            bundleForumClassRoomNoSearchTipLayout.setVisibility(View.VISIBLE);
        } else {
            String showText = getString(R.string.bundle_forum_class_search_s, total, searchText);
            setTextSpan(bundleForumClassRoomSearchTipTv, showText);
            bundleForumClassRoomSearchTipTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colors the text between the first opening curly quote and the last closing curly quote, so
     * the formatted string must contain that pair around the keyword. For a text like Found 3 for
     * “java”, indexOf gives 12, so start is 13, lastIndexOf gives 17, and the span covers java.
     */
    private void setTextSpan(TextView textView, String showText) {
        SpannableString spannableString = new SpannableString(showText);
        int start = showText.indexOf("“") + 1;
        int end = showText.lastIndexOf("”");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFAA00")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Requests at most three courses sorted by recommendedSeq as a fallback for an empty search;
     * failures and null data are ignored silently.
     */
    private void loadClassRoomRecommendList() {
        ClassRoomListRequest request = new ClassRoomListRequest();
        request.setLimit(3);
        request.setOrderBy("recommendedSeq");
        classroomLogic.getClassRoomList(this, request, new ZBJCallback<ClassRoomInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData == null) {
                    return;
                }
                if (responseData.getResultCode() == 0) {
                    ClassRoomInfoResponse courseInfoResponse = (ClassRoomInfoResponse) responseData.getResponseBSData().getData();
                    if (courseInfoResponse == null || courseInfoResponse.getCourseSets() == null) {
                        return;
                    }
                    updateRecommendUI(courseInfoResponse.getCourseSets());
                }
            }
        });
    }

    /**
     * The recommendations replace the adapter data directly rather than going into the courseInfos
     * field.
     */
    private void updateRecommendUI(List<CourseInfo> courseInfos) {
        ecValue = "推荐课程";
        if (courseInfos.isEmpty()) {
            showNoDataView();
        } else {
            bundleForumClassRoomRecommendedLayout.setVisibility(View.VISIBLE);
            // Load-more is turned off because the request field still points at the empty search,
            // so paging would append further search pages under the recommendations.
            bundleForumClassRoomSmartRefesh.setEnableLoadmore(false);
            classRoomCourseAdapter.setNewData(courseInfos);
        }
    }

    /**
     * The no-content view is built once and reused. The adapter data is cleared and the adapter
     * notified before the view is set as the empty view.
     */
    private void showNoDataView() {
        if (noContentView == null) {
            noContentView = new NoContentView(this);
            noContentView.setImageResource(R.drawable.bundle_platform_empty_b);
            noContentView.setTextString(getString(R.string.bundle_forum_class_room_no_data));
        }
        classRoomCourseAdapter.getData().clear();
        classRoomCourseAdapter.notifyDataSetChanged();
        classRoomCourseAdapter.setEmptyView(noContentView);

    }

    /**
     * Opens course detail through ARouter by path, passing type 0 and the course main id.
     */
    private void jumpCourseDetail(CourseInfo courseInfo) {
        ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event")
                .withInt("type", 0)
                .withInt("id", courseInfo.getMainId())
                .navigation();
    }


}
