/*
 * Shows a paged, filterable course list, with three tab headers that open pop-up windows for
 * category, sort order and filter (VIP level or service tag). onCreate binds views, wires
 * listeners, starts three condition requests and the first list request in parallel. All choices
 * are written into the shared listRequest, and each change calls refreshClassRoomList, which
 * resets the page and reloads through getClassRoomList. When a condition list arrives, the
 * matching tab is enabled and its label is set from any codes already in listRequest. This lets a
 * caller open the page pre-filtered through the intent extra.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yalantis.ucrop.util.ScreenUtils;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.ClassRoomCourseAdapter;
import com.alvatia.witkey.forum.entity.ClassRoomCategoryResponse;
import com.alvatia.witkey.forum.entity.ClassRoomInfoResponse;
import com.alvatia.witkey.forum.entity.ClassRoomListRequest;
import com.alvatia.witkey.forum.entity.ClassRoomTagRequest;
import com.alvatia.witkey.forum.entity.ClassRoomTagResponse;
import com.alvatia.witkey.forum.entity.ClassRoomVipLevelResponse;
import com.alvatia.witkey.forum.logic.ClassroomLogic;
import com.alvatia.witkey.forum.model.CourseInfo;
import com.alvatia.witkey.forum.model.CourseTypeInfo;
import com.alvatia.witkey.forum.model.FacilitiesServiceInfo;
import com.alvatia.witkey.forum.model.VipLevel;
import com.alvatia.witkey.forum.widget.pop.ClassRoomFiltratePopWindow;
import com.alvatia.witkey.forum.widget.pop.ClassRoomTypePopWindow;
import com.alvatia.witkey.forum.widget.pop.SingleTextChoosePopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课堂列表界面
 */
@Route(path = "/bundle_forum/class_room_list")
public class ClassRoomListActivity extends ZbjBaseActivity implements PopupWindow.OnDismissListener {


    /**
     * Display labels for the sort pop-up. They are matched by index to sortParams, so both lists
     * must keep the same order and length.
     */
    private final List<String> sortDatas = Arrays.asList("最新", "热门", "推荐");
    /**
     * Values sent as the request's orderBy. Index i here pairs with label i in sortDatas;
     * firstLoadListData maps an incoming orderBy back to a label through this index.
     */
    private final List<String> sortParams = Arrays.asList("latest", "studentNum", "recommendedSeq");


    private ZBJLoadingProgress progress;
    private ClassRoomTypePopWindow typeWindow;
    private SingleTextChoosePopWindow sortWindow;
    private ClassRoomFiltratePopWindow filtrateWindow;
    private ClassRoomCourseAdapter classRoomCourseAdapter;
    private ClassroomLogic classroomLogic;
    /**
     * The condition lists stay null until their requests succeed. The type and filter tabs stay
     * disabled while the lists they need are null.
     */
    private List<VipLevel> vipDatas;
    private List<FacilitiesServiceInfo> serviceData;
    private List<CourseTypeInfo> courseTypeInfos;
    /**
     * The single request object that all tabs and paging mutate. firstLoadListData replaces it
     * with the intent extra when one is present.
     */
    private ClassRoomListRequest listRequest = new ClassRoomListRequest();

    /**
     * Holds every course loaded so far across pages. It is cleared only when a first page arrives.
     */
    private List<CourseInfo> courseInfos = new ArrayList<>();
    /**
     * These indexes are read only when a pop-up window is first built, as its default choice;
     * later choices are tracked by the windows themselves.
     */
    private int selectedVipIndex = 0;
    private int selectedTagIndex = 0;
    private int selectedSortIndex = 0;
    private NoContentView noContentView;
    /**
     * The tab whose text and arrow are currently highlighted. setDefTabTextStyle resets it, and it
     * is never set back to null.
     */
    private TextView selectedView;

    public static final String EXTRA_LIS_REQUEST = "EXTRA_LIS_REQUEST";


    /**
     * The request is carried as a Parcelable extra and read back in firstLoadListData, so any
     * preset category, sort or filter codes take effect on the first load.
     */
    public static void startActivity(Context context, ClassRoomListRequest listRequest) {
        Intent intent = new Intent(context, ClassRoomListActivity.class);
        intent.putExtra(EXTRA_LIS_REQUEST, listRequest);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_activity_class_room_list);
        bindView();
        initRecyclerView();
        addListener();
        // initData must run after bindView and initRecyclerView, because it disables tab views and
        // its callbacks write into the adapter and labels.
        initData();

        title.setMiddleText("课程列表");
        title.setLeftImage(R.drawable.img_back);
        title.setRightImage(R.drawable.icon_magn_glass);
        title.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // The search button logs a click event, then opens the search history screen.
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("bar", "搜索框"));
                startActivity(new Intent(ClassRoomListActivity.this, ClassRoomSearchHistoryActivity.class));
            }
        });
    }

    TopTitleView title;
    TextView bundleForumClassRoomTypeTv;
    FrameLayout bundleForumClassRoomTypeLayout;
    TextView bundleForumClassRoomSortTv;
    FrameLayout bundleForumClassRoomSortLayout;
    TextView bundleForumClassRoomFiltrateTv;
    FrameLayout bundleForumClassRoomFiltrateLayout;
    RecyclerView bundleForumRecycleview;
    SmartRefreshLayout bundleForumSmartRefreshLayout;
    LinearLayout bundleForumClassRoomTabLayout;

    private void bindView() {
        title = findViewById(R.id.title);
        bundleForumClassRoomTypeTv = findViewById(R.id.bundle_forum_class_room_type_tv);
        bundleForumClassRoomTypeLayout = findViewById(R.id.bundle_forum_class_room_type_layout);
        bundleForumClassRoomSortTv = findViewById(R.id.bundle_forum_class_room_sort_tv);
        bundleForumClassRoomSortLayout = findViewById(R.id.bundle_forum_class_room_sort_layout);
        bundleForumClassRoomFiltrateTv = findViewById(R.id.bundle_forum_class_room_filtrate_tv);
        bundleForumClassRoomFiltrateLayout = findViewById(R.id.bundle_forum_class_room_filtrate_layout);
        bundleForumRecycleview = findViewById(R.id.bundle_forum_recycleview);
        bundleForumSmartRefreshLayout = findViewById(R.id.bundle_forum_smart_refresh_layout);
        bundleForumClassRoomTabLayout = findViewById(R.id.bundle_forum_class_room_tab_layout);

    }

    private void initRecyclerView() {
        classRoomCourseAdapter = new ClassRoomCourseAdapter();
        bundleForumRecycleview.setLayoutManager(new LinearLayoutManager(this));
        bundleForumRecycleview.setAdapter(classRoomCourseAdapter);
    }

    private void addListener() {
        //条目点击事件
        classRoomCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked course is read from the adapter's own data list at the clicked
                // position, not from courseInfos.
                CourseInfo courseInfo = (CourseInfo) adapter.getData().get(position);
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("course_list", "列表课程"));
                jumpCourseDetail(courseInfo);
            }
        });
        bundleForumClassRoomTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab highlights itself before showing its pop-up; the pop-up's dismiss
                // listener (onDismiss) restores the default style.
                changeTabTextStyle(bundleForumClassRoomTypeTv);
                showTypePopWindow();

            }
        });

        bundleForumClassRoomSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTabTextStyle(bundleForumClassRoomSortTv);
                showSortPopWindow();

            }
        });
        bundleForumClassRoomFiltrateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTabTextStyle(bundleForumClassRoomFiltrateTv);
                showFiltratePopWindow();
            }
        });

        bundleForumSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more advances the page before requesting. If the request fails,
                // restoreLoadmorePage steps back, so a retry asks for the same page.
                listRequest.pagePlus();
                getClassRoomList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh goes back to the first page, so updateListUI replaces the list
                // instead of appending.
                refreshClassRoomList();
            }
        });

    }

    private void initData() {
        classroomLogic = new ClassroomLogic();
        progress = ZBJLoadingProgress.getLoadingObject(this);
        // The type and filter tabs are disabled until their condition lists load; the pop-ups
        // would otherwise be built with null data. The sort tab needs no server data and stays
        // enabled.
        bundleForumClassRoomTypeLayout.setEnabled(false);
        bundleForumClassRoomFiltrateLayout.setEnabled(false);

        // The condition requests and the list request are started together without waiting on each
        // other, so their callbacks may arrive in any order.
        loadClassRoomConditionList();
        firstLoadListData();
    }

    /**
     * 课程筛选条件加载
     */
    private void loadClassRoomConditionList() {
        // An empty tag request fetches the service tag list used in the filter pop-up.
        ClassRoomTagRequest tagRequest = new ClassRoomTagRequest();
        classroomLogic.getClassRoomTag(this, tagRequest, new ZBJCallback<ClassRoomTagResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A null response or a non-zero result code is ignored, which leaves the filter
                // tab disabled.
                if (zbjResponseData == null || zbjResponseData.getResultCode() != 0)
                    return;
                ClassRoomTagResponse tagResponse = (ClassRoomTagResponse) zbjResponseData.getResponseBSData().getData();
                if (tagResponse == null)
                    return;
                serviceData = tagResponse.getTagList();
                // The filter tab needs both serviceData and vipDatas, so it is checked from both
                // callbacks; whichever arrives second enables it.
                checkFilterData();
                // This sets the filter label and default index from any tag id already in
                // listRequest.
                macthServiceParam();
            }
        });

        classroomLogic.getClassRoomVipLevel(this, new ZbjBaseRequest(), new ZBJCallback<ClassRoomVipLevelResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData == null || zbjResponseData.getResultCode() != 0)
                    return;
                ClassRoomVipLevelResponse vipLevelResponse = (ClassRoomVipLevelResponse) zbjResponseData.getResponseBSData().getData();
                if (vipLevelResponse == null)
                    return;
                // The VIP list goes through the same filter-tab check. macthVipLevelParam then
                // labels the tab only when no service tag is preset.
                vipDatas = vipLevelResponse.getLevelList();
                checkFilterData();
                macthVipLevelParam();
            }
        });

        classroomLogic.getClassRoomCategory(this, new ZbjBaseRequest(), new ZBJCallback<ClassRoomCategoryResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData == null || zbjResponseData.getResultCode() != 0)
                    return;
                ClassRoomCategoryResponse categoryResponse = (ClassRoomCategoryResponse) zbjResponseData.getResponseBSData().getData();
                if (categoryResponse == null)
                    return;
                courseTypeInfos = categoryResponse.getCategoryList();
                // The category list alone enables the type tab. The match call marks the preset
                // category path as selected so the pop-up opens on it.
                checkCourseTypeData();
                macthCourseTypeCodeParam();
            }
        });
    }

    /**
     * 第一次加载列表数据
     */
    private void firstLoadListData() {
        // A caller-supplied request replaces the default one, so its page, category and filter
        // values drive the first load.
        ClassRoomListRequest request = (ClassRoomListRequest) getIntent().getParcelableExtra(EXTRA_LIS_REQUEST);
        if (request != null) {
            listRequest = request;
            String orderBy = listRequest.getOrderBy();
            // A preset orderBy is mapped back to its sort label. For example, "studentNum" is
            // index 1, so the sort tab shows sortDatas.get(1) and the pop-up defaults to that row.
            // Unknown values leave index 0.
            if (!TextUtils.isEmpty(orderBy)) {
                int index = sortParams.indexOf(orderBy);
                if (index >= 0) {
                    selectedSortIndex = index;
                    bundleForumClassRoomSortTv.setText(sortDatas.get(index));
                }
            }
        }
        // The full-screen progress appears only on this first load; refreshes and load-more rely
        // on the refresh layout's own indicators.
        progress.showLoading();
        refreshClassRoomList();
    }

    /**
     * 刷新列表数据
     */
    private void refreshClassRoomList() {
        listRequest.resetPage();
        getClassRoomList();
    }


    /**
     * 请求获得列表数据
     */
    private void getClassRoomList() {
        classroomLogic.getClassRoomList(this, listRequest, new ZBJCallback<ClassRoomInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Both refresh and load-more are finished on every response, since this one
                // callback serves both gestures.
                bundleForumSmartRefreshLayout.finishRefresh();
                bundleForumSmartRefreshLayout.finishLoadmore();
                progress.dismisLoading();
                if (zbjResponseData == null || zbjResponseData.getResultCode() != 0) {
                    restoreLoadmorePage();
                    return;
                }
                ClassRoomInfoResponse response = (ClassRoomInfoResponse) zbjResponseData.getResponseBSData().getData();
                // Missing data is treated like a failed request, so the page is rolled back as
                // well.
                if (response == null || response.getCourseSets() == null) {
                    restoreLoadmorePage();
                    return;
                }
                updateListUI(response);
            }
        });
    }

    /**
     * Moves the request page back from the failed load-more page to the last page that was loaded,
     * so the next load-more asks for the same page again.
     */
    private void restoreLoadmorePage() {
        if (!listRequest.isFirstPage()) {
            listRequest.pageMinus();
        }
    }

    /**
     * 刷新列表UI
     */
    private void updateListUI(ClassRoomInfoResponse response) {
        // On the first page, the accumulated list is cleared before the new page is added; later
        // pages are appended.
        List<CourseInfo> data = response.getCourseSets();
        if (listRequest.isFirstPage()) {
            courseInfos.clear();
        }
        courseInfos.addAll(data);
        // Load-more stays enabled only while the server's page info says more pages remain.
        bundleForumSmartRefreshLayout.setEnableLoadmore(!response.getPageInfo().isLastPage());

        classRoomCourseAdapter.setNewData(courseInfos);
        // The empty view is shown only when the first page is empty. An empty later page leaves
        // earlier results in place.
        if (listRequest.isFirstPage() && data.isEmpty()) {
            showNoDataView();
        }
    }

    private void showTypePopWindow() {
        // The pop-up is built once, with the category list as it is at that moment. The tab is
        // enabled only after courseTypeInfos is set, so the list is non-null here.
        if (typeWindow == null) {
            typeWindow = new ClassRoomTypePopWindow(this);
            typeWindow.setData(courseTypeInfos);
            typeWindow.setOnDismissListener(this);
            typeWindow.setListener(new ClassRoomTypePopWindow.TypeChooseListener() {
                @Override
                public void chooseAll(CourseTypeInfo courseTypeInfo) {
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", courseTypeInfo.getName()));
                    typeWindow.dismiss();
                    bundleForumClassRoomTypeTv.setText(courseTypeInfo.getName());
                    //这里刷新数据
                    listRequest.clearCategory();
                    refreshClassRoomList();
                }

                @Override
                public void choose(int index1, int index2, int index3) {
                    // The indexes pick a path through the category tree; index 0 at the second or
                    // third level is treated as choosing the whole parent level.
                    typeWindow.dismiss();
                    CourseTypeInfo ctInfo1 = courseTypeInfos.get(index1);
                    List<CourseTypeInfo> courseTypeInfos = ctInfo1.getSubCategory();
                    CourseTypeInfo ctInfo2 = courseTypeInfos.get(index2);
                    String name;
                    // clearCategory resets the category fields before the new levels are written.
                    // The top two levels are then always set, and lower levels are cleared or
                    // replaced below.
                    listRequest.clearCategory();
                    listRequest.setCategory(ctInfo1.getCode());
                    listRequest.setSubCategory(ctInfo2.getCode());
                    // Examples: (2,0,0) sends only category 2 and shows its name; (2,3,0) sends
                    // category 2 and sub 3 and shows the sub name; (2,3,1) also sends third-level
                    // item 1 and shows its name.
                    if (index3 <= 0) {
                        name = ctInfo2.getName();
                        if (index2 <= 0) {
                            name = ctInfo1.getName();
                            listRequest.setSubCategory(null);
                        }
                        bundleForumClassRoomTypeTv.setText(name);

                    } else {
                        CourseTypeInfo courseTypeInfo = ctInfo2.getThirdCategory().get(index3);
                        name = courseTypeInfo.getName();
                        listRequest.setSelectedthirdLevelCategory(courseTypeInfo.getCode());
                        bundleForumClassRoomTypeTv.setText(name);
                    }
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", name));
                    refreshClassRoomList();
                }
            });

        }

        // Clicking the tab while the window is already open does nothing.
        if (!typeWindow.isShowing()) {
            typeWindow.showAsDropDown(bundleForumClassRoomTabLayout);
        }
    }

    private void showSortPopWindow() {
        if (sortWindow == null) {
            sortWindow = new SingleTextChoosePopWindow(this, sortDatas);
            // The default row comes from selectedSortIndex, which firstLoadListData may have set
            // from the intent's orderBy.
            sortWindow.setDefaultIndex(selectedSortIndex);
            sortWindow.setOnDismissListener(this);
            sortWindow.setListener(new SingleTextChoosePopWindow.SingleTextChooseListener() {
                @Override
                public void choose(int index) {
                    String sort = sortDatas.get(index);
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", sort));
                    bundleForumClassRoomSortTv.setText(sort);
                    // The sort window is not dismissed here, unlike the other pop-ups.
                    listRequest.setOrderBy(sortParams.get(index));
                    refreshClassRoomList();
                }
            });
        }

        if (!sortWindow.isShowing()) {
            sortWindow.showAsDropDown(bundleForumClassRoomTabLayout);
        }
    }

    /**
     * This is built once with both lists; checkFilterData keeps the tab disabled until neither is
     * null.
     */
    private void showFiltratePopWindow() {
        if (filtrateWindow == null) {
            filtrateWindow = new ClassRoomFiltratePopWindow(this, vipDatas, serviceData);
            // The default choices come from the indexes matched against the preset request in
            // macthVipLevelParam and macthServiceParam.
            filtrateWindow.setVipsAndServiceDefChooseInfdex(selectedVipIndex, selectedTagIndex);
            filtrateWindow.setOnDismissListener(this);
            filtrateWindow.setVipListener(new ClassRoomFiltratePopWindow.ClassRoomSortChooseListene() {
                @Override
                public void choose(int index) {
                    VipLevel vipLevel = vipDatas.get(index);
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", vipLevel.getName()));
                    filtrateWindow.dismiss();
                    // The label is recomputed from both current choices. A chosen service tag
                    // keeps its name on the tab even after a VIP level is picked.
                    setFiltrateChooseText(index, filtrateWindow.getServiceChooseIndex());
                    // The VIP choice and the service choice are stored in separate request fields,
                    // so choosing one leaves the other in force.
                    listRequest.setCurrentLevelId(vipLevel.getMainId());
                    refreshClassRoomList();
                }
            });
            filtrateWindow.setServiceListener(new ClassRoomFiltratePopWindow.ClassRoomSortChooseListene() {
                @Override
                public void choose(int index) {
                    FacilitiesServiceInfo fsi = serviceData.get(index);
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", fsi.getName()));
                    filtrateWindow.dismiss();
                    setFiltrateChooseText(filtrateWindow.getVipsChooseIndex(), index);
                    listRequest.setTagTag(serviceData.get(index).getMainId());
                    refreshClassRoomList();
                }
            });
        }

        if (!filtrateWindow.isShowing()) {
            filtrateWindow.showAsDropDown(bundleForumClassRoomTabLayout);
        }
    }

    /**
     * 修改筛选的显示文本
     */
    private void setFiltrateChooseText(int vipIndex, int serviceIndex) {
        // Service takes priority over VIP, and index 0 in either list counts as no choice. For
        // example, (vip 2, service 0) shows VIP 2's name; (vip 2, service 1) shows service 1's
        // name; (0, 0) keeps the default text.
        String text = "筛选";
        if (serviceIndex > 0) {
            text = serviceData.get(serviceIndex).getName();
        } else if (vipIndex > 0) {
            text = vipDatas.get(vipIndex).getName();
        }
        bundleForumClassRoomFiltrateTv.setText(text);
    }


    /**
     * Shared by all three pop-ups, so any dismissal returns the highlighted tab to its normal
     * look.
     */
    @Override
    public void onDismiss() {
        setDefTabTextStyle();
    }

    /**
     * 课程跳转到详情页
     */
    private void jumpCourseDetail(CourseInfo courseInfo) {
        // The detail page is opened by route path, with a fixed type of 0 and the course's main
        // id.
        ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event")
                .withInt("type", 0)
                .withInt("id", courseInfo.getMainId()).navigation();
    }

    /**
     * 改变切换按钮的字体和图标
     */
    private void changeTabTextStyle(TextView textView) {
        // The previously highlighted tab is reset first, so only one tab is ever shown as
        // selected.
        setDefTabTextStyle();
        selectedView = textView;
        Drawable drawable = getResources().getDrawable(R.mipmap.bundle_form_class_down_selected_img);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 5));
        selectedView.setTextColor(Color.parseColor("#0088FF"));
    }

    /**
     * 恢复tab默认样式
     */
    private void setDefTabTextStyle() {
        // The null check covers a dismissal that happens before any tab has been highlighted.
        if (selectedView != null) {
            Drawable drawable = getResources().getDrawable(R.mipmap.bundle_form_class_down_normal_img);
            selectedView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            selectedView.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 5));
            selectedView.setTextColor(Color.parseColor("#333333"));
        }

    }

    /**
     * 显示无数据的视图
     */
    private void showNoDataView() {
        // The empty view is built lazily and reused on later empty results.
        if (noContentView == null) {
            noContentView = new NoContentView(this);
            noContentView.setImageResource(R.drawable.bundle_platform_empty_b);
            noContentView.setTextString(getString(R.string.bundle_forum_class_room_list_no_data));
        }
        // The adapter's data is cleared and redrawn before the empty view is set, so no stale rows
        // remain next to it.
        classRoomCourseAdapter.getData().clear();
        classRoomCourseAdapter.notifyDataSetChanged();
        classRoomCourseAdapter.setEmptyView(noContentView);
    }

    /**
     * 检查筛选器的数据
     */
    private void checkFilterData() {
        // The tab is enabled only when both lists are present. A failed request leaves its list
        // null and the tab disabled.
        boolean enabled = false;
        if (serviceData != null && vipDatas != null) {
            enabled = true;
        }
        bundleForumClassRoomFiltrateLayout.setEnabled(enabled);
    }

    /**
     * Unlike the match method, this enables the tab even for an empty list.
     */
    private void checkCourseTypeData() {
        boolean enabled = false;
        if (courseTypeInfos != null) {
            enabled = true;
        }
        bundleForumClassRoomTypeLayout.setEnabled(enabled);
    }

    /**
     * 匹配服务的MainId
     */
    private void macthServiceParam() {
        // This finds the preset tag id in the loaded list, stores its index as the pop-up default
        // and shows its name. If there is no match, the default label and index 0 remain.
        if (serviceData != null) {
            String serviceMainId = listRequest.getTagTag();
            if (!TextUtils.isEmpty(serviceMainId)) {
                for (FacilitiesServiceInfo serviceInfo : serviceData) {
                    if (serviceMainId.equals(serviceInfo.getMainId())) {
                        selectedTagIndex = serviceData.indexOf(serviceInfo);
                        bundleForumClassRoomFiltrateTv.setText(serviceInfo.getName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 匹配VipMainId
     */
    private void macthVipLevelParam() {
        // The VIP label is applied only when no service tag is preset, which keeps the same
        // service-first priority as setFiltrateChooseText.
        if (vipDatas != null) {
            String vipMainId = listRequest.getCurrentLevelId();
            String serviceMainId = listRequest.getTagTag();
            if (TextUtils.isEmpty(serviceMainId)) {
                if (!TextUtils.isEmpty(vipMainId)) {
                    for (VipLevel vipData : vipDatas) {
                        if (vipMainId.equals(vipData.getMainId())) {
                            selectedVipIndex = vipDatas.indexOf(vipData);
                            bundleForumClassRoomFiltrateTv.setText(vipData.getName());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 匹配Code
     */
    private void macthCourseTypeCodeParam() {
        if (courseTypeInfos != null && !courseTypeInfos.isEmpty()) {
            // The deepest preset code is used: third level, else sub category, else top category.
            String typeCdoe = listRequest.getSelectedthirdLevelCategory();
            if (TextUtils.isEmpty(typeCdoe)) {
                typeCdoe = listRequest.getSubCategory();
                if (TextUtils.isEmpty(typeCdoe))
                    typeCdoe = listRequest.getCategory();
            }
            // With no preset code, the first top-level entry is marked selected and named on the
            // tab; the type pop-up's "all" path suggests that index 0 plays that role.
            if (TextUtils.isEmpty(typeCdoe)) {
                CourseTypeInfo allTypeInfo = courseTypeInfos.get(0);
                allTypeInfo.setSelected(true);
                bundleForumClassRoomTypeTv.setText(allTypeInfo.getName());
                return;
            }

            // A depth-first search stops at the first entry whose code matches, checking a
            // top-level entry before its children. It marks every ancestor on the path as selected
            // so the pop-up can open each level. If nothing matches, nothing is marked.
            for (int i = 0; i < courseTypeInfos.size(); i++) {
                CourseTypeInfo oneTypeInfo = courseTypeInfos.get(i);
                if (oneTypeInfo.getCode().equals(typeCdoe)) {
                    oneTypeInfo.setSelected(true);
                    bundleForumClassRoomTypeTv.setText(oneTypeInfo.getName());
                    return;
                }
                List<CourseTypeInfo> twoSubTypeInfos = oneTypeInfo.getSubCategory();
                // Branches without sub-levels are skipped, so entries with no children are checked
                // only at their own level.
                if (twoSubTypeInfos == null)
                    continue;
                for (int j = 0; j < twoSubTypeInfos.size(); j++) {
                    CourseTypeInfo twoTypeInfo = twoSubTypeInfos.get(j);
                    if (twoTypeInfo.getCode().equals(typeCdoe)) {
                        oneTypeInfo.setSelected(true);
                        twoTypeInfo.setSelected(true);
                        bundleForumClassRoomTypeTv.setText(twoTypeInfo.getName());
                        return;
                    }
                    List<CourseTypeInfo> threeSubTypeInfos = twoTypeInfo.getThirdCategory();
                    if (threeSubTypeInfos == null)
                        continue;
                    for (int k = 0; k < threeSubTypeInfos.size(); k++) {
                        CourseTypeInfo threeTypeInfo = threeSubTypeInfos.get(k);
                        // A third-level match selects all three levels and shows only the
                        // third-level name.
                        if (threeTypeInfo.getCode().equals(typeCdoe)) {
                            oneTypeInfo.setSelected(true);
                            twoTypeInfo.setSelected(true);
                            threeTypeInfo.setSelected(true);
                            bundleForumClassRoomTypeTv.setText(threeTypeInfo.getName());
                            return;
                        }
                    }
                }
            }
        }
    }

}
