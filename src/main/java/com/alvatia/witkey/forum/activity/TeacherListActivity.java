/*
 * Lists suitable teachers in a RecyclerView with a banner header, loading pages through
 * ClassroomLogic with one reused SuitableTeachersRequest. Pull-to-refresh calls refreshList and
 * load-more calls nextPageList; both end in getSuitableTeachers, whose callback stops both
 * indicators and hands a successful response to updateUi. request.isFirst() decides whether a
 * response replaces the list and banner or is appended to it. pageFailed makes the next load-more
 * resend the same request after a page fails. Clicks on the banner or on a teacher row navigate
 * through ARouter routes.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.TeacherAdapter;
import com.alvatia.witkey.forum.entity.SuitableTeachers;
import com.alvatia.witkey.forum.entity.SuitableTeachersRequest;
import com.alvatia.witkey.forum.entity.SuitableTeachersResponse;
import com.alvatia.witkey.forum.logic.ClassroomLogic;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bundle_forum/teacher_list")
public class TeacherListActivity extends ZbjBaseActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, TeacherListActivity.class);
        context.startActivity(intent);
    }

    private List<SuitableTeachers> datas = new ArrayList<>();
    private ClassroomLogic classroomLogic = new ClassroomLogic();
    private TeacherAdapter adapter;
    private SuitableTeachersRequest request = new SuitableTeachersRequest();
    /**
     * Set when a page other than the first fails; the next load-more then skips request.plus(), so
     * that same page is asked for again.
     */
    private boolean pageFailed;

    RecyclerView recycleview;

    SmartRefreshLayout smartRefreshLayout;

    TextView noDataTipTv;
    ImageView bannerIv;
    private String adJumpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_activity_teacher_list);
        ButterKnife.bind(this);

        initView();
        initData();
        addListener();
    }

    private void initView() {
        // The banner is built in code rather than taken from the layout, and it becomes the
        // adapter's header: 140 dp tall and cropped to fill.
        bannerIv = new ImageView(this);
        bannerIv.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 140)));
        bannerIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        noDataTipTv = (TextView) findViewById(R.id.no_data_tip_tv);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        findViewById(R.id.bundle_forum_activity_teacher_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new TeacherAdapter();
        adapter.setHeaderView(bannerIv);
        recycleview.setAdapter(adapter);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // Transparent 15 dp dividers act as spacing between rows, including after the last one.
        recycleview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).size(ScreenUtils.dip2px(this, 15)).colorResId(R.color.transparent).showLastDivider().build());
    }

    private void initData() {
        // The refresh is started with a 10 ms delay, so it fires after addListener has registered
        // the refresh listener later in onCreate.
        smartRefreshLayout.autoRefresh(10);
    }

    private void refreshList() {
        // The request is reset before the call so that updateUi treats the response as the first
        // page; clearing pageFailed drops any pending retry.
        request.reset();
        pageFailed = false;
        getSuitableTeachers();
    }

    private void nextPageList() {
        // Example: page 3 fails, so pageFailed is true; the next load-more skips plus(), clears
        // the flag and sends the same request again.
        if (!pageFailed) {
            request.plus();
        }
        pageFailed = false;
        getSuitableTeachers();
    }

    private void getSuitableTeachers() {
        classroomLogic.getSuitableTeachers(this, request, new ZBJCallback<SuitableTeachersResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Both indicators are stopped on every completion, success or failure, because
                // either gesture may have started the call.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // A result code of 0 counts as success; a failed first page only stops the
                // indicators and leaves the old list in place.
                if (responseData.getResultCode() == 0) {
                    SuitableTeachersResponse response = (SuitableTeachersResponse) responseData.getResponseInnerParams();
                    updateUi(response);
                } else if (!request.isFirst()) {
                    pageFailed = true;
                }
            }
        });
    }

    private void addListener() {
        bannerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adJumpUrl is stored even when it is empty, so clicking the banner does nothing
                // until a first-page response supplies a URL.
                if (!TextUtils.isEmpty(adJumpUrl)) {
                    ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", adJumpUrl).navigation();
                }

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SuitableTeachers suitableTeachers = (SuitableTeachers) adapter.getItem(position);
                // Opens the detail route with type 1 and the id of the teacher in the clicked row.
                ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event").withInt("type", 1).withInt("id", suitableTeachers.getTeacherId()).navigation();
            }
        });
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                nextPageList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshList();
            }
        });
    }

    private void updateUi(SuitableTeachersResponse response) {
        List<SuitableTeachers> list = response.getList();

        // Only a first-page response replaces the banner, clears datas and decides whether the
        // empty tip shows; later pages only append.
        if (request.isFirst()) {
            updateBannerUi(response);

            datas.clear();
            noDataTipTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }

        datas.addAll(list);
        // Fewer than 20 rows ends paging: 12 rows switch load-more off, while exactly 20 keep it
        // on, so the next page may come back empty.
        smartRefreshLayout.setLoadmoreFinished(list.size() < 20);
        // datas holds every page loaded so far and is handed to the adapter on each response.
        adapter.setNewData(datas);
    }

    private void updateBannerUi(SuitableTeachersResponse response) {
        adJumpUrl = response.getAdJumpUrl();
        // With no ad image URL the banner is hidden, though it stays in place as the adapter's
        // header view.
        if (TextUtils.isEmpty(response.getAdUrl())) {
            bannerIv.setVisibility(View.GONE);
        } else {
            bannerIv.setVisibility(View.VISIBLE);
            ImageLoader.get(TeacherListActivity.this, bannerIv, response.getAdUrl());
        }
    }
}
