/*
 * Builds a course home page that first asks the server for the user's identity, then shows a
 * banner above a vertical stack of module views whose order depends on that identity (1 or 2).
 * Each load starts in getUserIdentity, which bumps loadCycle. A successful identity response
 * rebuilds placeholder modules in updateUI, then fires the banner, newest-course and category
 * requests in initData. The course callbacks swap filled-in views into fixed child indexes of
 * contentLayout, so they rely on the order set in updateUI and on isNewCourseDataNull to know
 * whether the newest-course slot was removed. Pull-to-refresh and a repeated tab tap both start a
 * new cycle, and the identity-success and course callbacks compare their captured cycle so that
 * they ignore results from older cycles.
 */
package com.alvatia.witkey.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.stx.xhb.xbanner.XBanner;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.Util;
import com.renratia.client.base.BaseFragment;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.utils.JSONUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.circle.isNewShop.IsNewShopGet;
import com.alvatia.witkey.forum.activity.CourseBigActivity;
import com.alvatia.witkey.forum.activity.CourseExcellentActivity;
import com.alvatia.witkey.forum.activity.TeacherListActivity;
import com.alvatia.witkey.forum.controller.ClassroomBaseController;
import com.alvatia.witkey.forum.controller.ClassroomController;
import com.alvatia.witkey.forum.model.AssortmentListResponse;
import com.alvatia.witkey.forum.model.ClassroomCourseData;
import com.alvatia.witkey.forum.model.CourseListResponse;
import com.alvatia.witkey.forum.view.ClassroomHotIconsView;
import com.alvatia.witkey.forum.view.ClassroomNewCourseView;
import com.alvatia.witkey.forum.view.ClassroomRecommendCourseView;
import com.alvatia.witkey.forum.view.ClassroomRulesView;
import com.alvatia.witkey.forum.view.ClassroomTeacherView;
import com.alvatia.witkey.forum.web.BridgeWebActivity;
import com.alvatia.witkey.rake.listRakeBanner.ListRakeBannerGet;
import com.alvatia.witkey.rake.listRakeBanner.RakeBannerDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂
 */
@Deprecated
public class ClassroomFragment extends BaseFragment implements XBanner.XBannerAdapter {
    /**
     * Set in onAttach and used to inflate module views, resolve colors and open pages; it stays
     * null until the fragment is attached.
     */
    private Context context;
    private LinearLayout contentLayout;//内容区域
    private SwipeRefreshLayout refreshLayout;  //刷新

    /**
     * Obtained in onViewCreated before the first request, so the identity callback can hand it the
     * identity before any course request goes through it.
     */
    private ClassroomController controller;
    private int userIdentity; //用户身份：1 平台 2 服务商
    private View hotIconsView, rulesView, newCourseView, recommendCourseView, teacherView;    //页面中几个有标题的模块View对象
    /**
     * Reset to false by updateUI and set to true once the newest-course module is removed; the
     * recommended-course callback reads it to move its target index down by one.
     */
    private boolean isNewCourseDataNull;    //“最新课程”的数据是否为空
    private XBanner banner;
    /**
     * Holds the latest banner list; loadBanner and the click listener index into it by the
     * position XBanner passes, so it must match the data given to banner.setData.
     */
    private List<RakeBannerDTO> bannerList = new ArrayList<>();
    private int loadCycle;  //当前加载轮次，旧轮次的回调不再修改布局

    /**
     * Returns a new fragment on each call; no instance is cached.
     */
    public static ClassroomFragment getInstance() {
        return new ClassroomFragment();
    }


    /**
     * 主页tab重复点击
     */
    @Override
    public void onGlobalRefresh() {
        // Acts only while the fragment is attached and marked visible, so a tab tap on a hidden
        // page does nothing. The spinner shows at once and the reload starts one second later on
        // the main thread.
        if (isAdded() && getUserVisibleHint()) {
            classroom_scrollview.smoothScrollTo(0,0);
            refreshLayout.setRefreshing(true);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    getUserIdentity();
                }
            }, 1000);
        }
    }

    /**
     * 可见状态变化监听
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the superclass; visibility changes start no loading here, and
        // onGlobalRefresh reads the stored hint through getUserVisibleHint.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.bundle_forum_fragment_classroom2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first so refreshLayout, contentLayout and banner exist before any
        // callback of the identity request touches them.
        initView(view);
        controller = ClassroomController.getInstance();
        getUserIdentity();
    }

    /**
     * Looked up in initView and scrolled back to the top by onGlobalRefresh.
     */
    private ScrollView classroom_scrollview = null;
    private void initView(View view) {
        classroom_scrollview = (ScrollView) view.findViewById(R.id.classroom_scrollview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        // Uses the context stored in onAttach, so onAttach must already have run.
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.bundle_forum_0077FF));
        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        banner = (XBanner) view.findViewById(R.id.banner);
        // The fragment itself is the adapter, so XBanner calls back into loadBanner for each page
        // image.
        banner.setmAdapter(this);
        Util.setBannerHeight(banner);
        // The spinner starts here because onViewCreated issues the first identity request right
        // after initView; the identity callbacks turn it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(onRefreshListener);

        view.findViewById(R.id.btn_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three buttons opens a fixed list page with an explicit intent and
                // passes no extras.
                getActivity().startActivity(new Intent(v.getContext(), CourseBigActivity.class));
            }
        });
        view.findViewById(R.id.btn_ex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(v.getContext(), CourseExcellentActivity.class));
            }
        });
        view.findViewById(R.id.btn_te).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(v.getContext(), TeacherListActivity.class));
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Same entry point as the first load: a new identity request and a new load cycle,
            // started without the delay used by onGlobalRefresh.
            refreshLayout.setRefreshing(true);
            getUserIdentity();
        }
    };

    /**
     * 获取用户身份
     */
    private void getUserIdentity() {
        // The pre-increment makes this the newest request. The other requests copy loadCycle
        // without incrementing, so they all belong to the cycle opened here. Example: two quick
        // refreshes set loadCycle to 2 and then 3, and the later response for cycle 2 sees 2 != 3
        // and returns.
        final int cycle = ++loadCycle;
        IsNewShopGet.Request request = new IsNewShopGet.Request();
        Tina.build().callBack(new TinaSingleCallBack<IsNewShopGet>() {
            @Override
            public void onSuccess(IsNewShopGet response) {
                // A stale response leaves both the layout and the spinner to the newer request.
                if (cycle != loadCycle) return;
                // Without identity data the page is not rebuilt and the earlier content stays. The
                // spinner is stopped in every outcome of the latest request, including failure.
                if (response != null && response.data != null) {
                    // Neither branch of updateUI matches an identity other than 1 or 2, so for
                    // such a value contentLayout is left empty.
                    userIdentity = response.data;
                    controller.setUserIdentity(userIdentity);
                    // updateUI must run before initData, because the course callbacks replace
                    // children by index and those indexes only exist once the placeholders are
                    // added.
                    updateUI();
                    initData();
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(TinaException exception) {
                // This callback has no cycle check, so a failure of an older request also hides
                // the spinner.
                refreshLayout.setRefreshing(false);
            }
        }).call(request).request();
    }

    private void initData(){
        // The three requests run in parallel and may return in any order. The index logic in the
        // course callbacks gives the same layout whichever of the newest-course and
        // recommended-course results arrives first.
        getBannerInfo();    //第1步：请求“banner图片”
        getNewCourseView();
        getAssortmentListData();
    }

    /**
     * 获得banner信息
     */
    private void getBannerInfo() {
        ListRakeBannerGet.Request request = new ListRakeBannerGet.Request();
        request.bannerSourceType = 3;   //3-讲堂
        // The banner callbacks carry no cycle check, so the last banner response to arrive sets
        // the banner, whichever refresh issued it.
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<ListRakeBannerGet>() {
                    @Override
                    public void onSuccess(ListRakeBannerGet response) {
                        // An empty or missing list hides the whole banner view instead of showing
                        // an empty carousel; a failed request does the same.
                        if (response.list != null && response.list.size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            setBannerData(response.list);
                        } else {
                            //数据为空
                            banner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        banner.setVisibility(View.GONE);
                    }
                }).request();
    }

    /**
     * 把Banner数据，放入banner控件中
     */
    private void setBannerData(List<RakeBannerDTO> list) {
        // Cleared and refilled instead of reassigned, since the adapter callback and the click
        // listener read this field when they run.
        bannerList.clear();
        bannerList.addAll(list);
        banner.setData(R.layout.bundle_forum_banner_item, list, null);
        // Every tap is logged first. Type 2 opens bannerUrl in the web page, and type 3 routes to
        // a detail page with jumpValue parsed by Integer.parseInt as factoryId. Type 1 builds an
        // operation-details URL from bannerId. Other types, and type 2 or 3 with an empty target,
        // do nothing beyond the log.
        banner.setOnItemClickListener((banner, position) -> {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("coursebanner", ""));
            if (bannerList.get(position).bannerType==2&&!TextUtils.isEmpty(bannerList.get(position).bannerUrl)){
                BridgeWebActivity.open(context,bannerList.get(position).title,bannerList.get(position).bannerUrl);
            }else if (bannerList.get(position).bannerType==3&&!TextUtils.isEmpty(bannerList.get(position).jumpValue)){
                ARouter.getInstance().build("/space/factory/detail")
                        .withInt("factoryId", Integer.parseInt(bannerList.get(position).jumpValue)).navigation();
            }else if(bannerList.get(position).bannerType==1){
                String url = Config.WEB_ZWORK+"super/operationDetails?bannerId="+bannerList.get(position).bannerId;
                BridgeWebActivity.open(context,bannerList.get(position).title,url);
            }
        });
    }
    /**
     * 获取一级分类列表
     */
    private void getAssortmentListData() {
        // Reads loadCycle without incrementing it, tying this request to the cycle that
        // getUserIdentity just opened.
        final int cycle = loadCycle;
        controller.getAssortmentList(new ClassroomBaseController.SimpleCallBack() {
            @Override
            public void onSuccess(final String result) {
                if (cycle != loadCycle || TextUtils.isEmpty(result)) {
                    return;
                }
                AssortmentListResponse response = JSONUtils.jsonToObject(result, AssortmentListResponse.class);
                // For a failed or empty category list nothing is shown, so the recommended-course
                // placeholder from updateUI stays in place.
                if (response == null || !response.success || response.getData() == null || response.getData().size() <= 0) {
                    return;
                }

                // The same courseData object carries the category list into getFirstCourseData,
                // where the course list is added before the view is built.
                ClassroomCourseData courseData = new ClassroomCourseData();
                courseData.setAssortmentListData(response);
                getFirstCourseData(response,courseData);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }
    /**
     * 获取第一个分类下的推荐课程列表
     */
    private void getFirstCourseData(AssortmentListResponse data,ClassroomCourseData courseData) {
        final int cycle = loadCycle;
        // Only the first category's courses are fetched; the list is non-empty here because the
        // caller returned on size <= 0.
        controller.getCourseByCategoryForIndex(data.getData().get(0).getAssortmentId(), new ClassroomBaseController.SimpleCallBack() {
            @Override
            public void onSuccess(final String result) {
                if (cycle != loadCycle || TextUtils.isEmpty(result)) {
                    return;
                }
                CourseListResponse response = JSONUtils.jsonToObject(result, CourseListResponse.class);
                if (response != null && response.success) {
                    courseData.setCourseListData(response);
                    // The view is built from both the category list and the first category's
                    // courses. Its target index follows updateUI's order: 3 for platform and 2 for
                    // service provider, or one lower once the newest-course slot is gone. Example:
                    // a platform page without newest courses holds hotIcons, rules, recommended
                    // and teacher, so the placeholder sits at index 2.
                    recommendCourseView = new ClassroomRecommendCourseView().initView(context,courseData,userIdentity);
                    //替换LinearLayout中占位的布局
                    if (userIdentity == 1) {  //针对平台
                        if (isNewCourseDataNull) { //若“最新课堂”的数据为空，则显示位置要“index-1”
                            // The placeholder is removed and the new view inserted at the same
                            // index, so the modules after it keep their positions.
                            contentLayout.removeViewAt(2);
                            contentLayout.addView(recommendCourseView,2);
                        } else {
                            contentLayout.removeViewAt(3);
                            contentLayout.addView(recommendCourseView,3);
                        }
                    } else if (userIdentity == 2) { //针对服务商
                        if (isNewCourseDataNull) { //若“新课程推荐”的数据为空，则显示位置要“index-1”
                            contentLayout.removeViewAt(1);
                            contentLayout.addView(recommendCourseView,1);
                        } else {
                            contentLayout.removeViewAt(2);
                            contentLayout.addView(recommendCourseView,2);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }
    /**
     * 获取最新课程数据
     */
    private void getNewCourseView() {
        // Captures the current cycle, like the other course requests.
        final int cycle = loadCycle;
        controller.getNewCourseData(new ClassroomBaseController.SimpleCallBack() {
            @Override
            public void onSuccess(String result) {
                if (cycle != loadCycle) return;
                // Parsed with JSONHelper instead of JSONUtils; a null result is handled by the
                // check below.
                CourseListResponse response = JSONHelper.jsonToObject(result, CourseListResponse.class);

                //若返回数据为“null”，则直接返回
                if (response == null || (response != null && response.getData() == null)) {
                    // The flag is set before the removal, so a recommended-course response
                    // arriving later targets the shifted index.
                    isNewCourseDataNull = true;
                    //若为空时，则直接移除对应的数据
                    if (userIdentity == 1) { //针对平台
                        // Removes the newest-course placeholder at its updateUI position, which
                        // moves every later module up by one index.
                        contentLayout.removeViewAt(2);
                    } else if (userIdentity == 2) { //针对服务商
                        contentLayout.removeViewAt(1);
                    }
                    return;
                }

                // A response that has data but success false changes nothing here, so the
                // placeholder stays.
                if (response != null && response.success) {
                    ClassroomCourseData courseData = new ClassroomCourseData();
                    courseData.setCourseListData(response);
                    newCourseView = new ClassroomNewCourseView().initView(context,courseData,userIdentity);
                    //替换LinearLayout中占位的布局
                    if (userIdentity == 1) { //若为平台
                        contentLayout.removeViewAt(2);
                        contentLayout.addView(newCourseView,2);
                    } else if (userIdentity == 2) { //若为服务商
                        contentLayout.removeViewAt(1);
                        contentLayout.addView(newCourseView,1);
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A failure is handled like empty data: the flag is set and the module removed,
                // but only for the current cycle.
                if (cycle != loadCycle) return;
                //请求失败时，去掉“新课程”模块
                isNewCourseDataNull = true;
                if (userIdentity == 1) { //针对平台
                    contentLayout.removeViewAt(2);
                } else if (userIdentity == 2) { //针对服务商
                    contentLayout.removeViewAt(1);
                }
            }
        });
    }

    /**
     * 根据身份重建页面中的各个模块
     */
    private void updateUI() {
        //移除所有视图
        contentLayout.removeAllViews();
        // Reset on each rebuild, because all placeholders are back at the indexes of the full
        // layout.
        isNewCourseDataNull = false;

        //逐个新建主体View对象（不放在initView里，是因为有身份的区别，在此分别设置）
        hotIconsView = new ClassroomHotIconsView().initView(context);   //“热门标签”View对象
        // The placeholders get null data; the course callbacks later replace them with views built
        // from real responses.
        newCourseView = new ClassroomNewCourseView().initView(context,null,userIdentity);  //“新课程推荐”View对象
        recommendCourseView = new ClassroomRecommendCourseView().initView(context,null,userIdentity); //"精品课程推荐”View对象
        teacherView = new ClassroomTeacherView().initView(context); //“明星讲师”View对象
        rulesView = new ClassroomRulesView().initView(context); //“学员须知”View对象

        //依次addView进去（根据不同身份按不同顺序显示）
        if (userIdentity == 1) { //针对平台
            // The platform order gives hotIcons 0, rules 1, newCourse 2, recommended 3 and teacher
            // 4; the removeViewAt and addView calls in the callbacks depend on these indexes.
            contentLayout.addView(hotIconsView);
            contentLayout.addView(rulesView);
            contentLayout.addView(newCourseView);
            contentLayout.addView(recommendCourseView);
            contentLayout.addView(teacherView);
        } else if (userIdentity == 2) { //针对服务商
            // The service-provider order puts rules last, so newCourse sits at 1 and recommended
            // at 2, the indexes the callbacks use for this identity.
            contentLayout.addView(hotIconsView);
            contentLayout.addView(newCourseView);
            contentLayout.addView(recommendCourseView);
            contentLayout.addView(teacherView);
            contentLayout.addView(rulesView);
        }
    }



    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // The image URL is read from bannerList at the page position, and a default mipmap
        // resource is passed to ImageLoader along with it.
        ImageLoader.get(context, (ImageView) view, bannerList.get(position).imageUrl,R.mipmap.bundle_forum_club_banner_default);
    }


}
