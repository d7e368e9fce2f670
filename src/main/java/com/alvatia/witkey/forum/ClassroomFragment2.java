/*
 * Builds the classroom home screen from three sections: a banner carousel, a row of navigation
 * entries and a list of course or teacher modules. Each section is fetched by its own asynchronous
 * ClassroomLogic call. initData starts all three calls and runs from view creation, the first-data
 * hook, pull-to-refresh and global refresh, but only while the fragment is added and visible. Each
 * callback fills its own section. The navigation callback is the one that stops the refresh
 * spinner, and the module callback finally scrolls the search bar out of sight. Taps on banners or
 * navigation entries record a click and then open either a web page or the classroom list screen.
 */
package com.alvatia.witkey.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.stx.xhb.xbanner.XBanner;
import com.telnoren.platform.config.ClickElement;
import com.renratia.client.base.BaseFragment;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.forum.activity.ClassRoomListActivity;
import com.alvatia.witkey.forum.activity.ClassRoomSearchHistoryActivity;
import com.alvatia.witkey.forum.entity.BannerEntity;
import com.alvatia.witkey.forum.entity.ClassRoomListRequest;
import com.alvatia.witkey.forum.entity.ClassroomIndexModuleEntity;
import com.alvatia.witkey.forum.entity.NavigationEntity;
import com.alvatia.witkey.forum.fragment.classroom.ClassroomContainer;
import com.alvatia.witkey.forum.logic.ClassroomLogic;

import java.util.List;

public class ClassroomFragment2 extends BaseFragment {
    /**
     * Scrolled to the top on global refresh, and scrolled down past the search bar after modules
     * are rebuilt.
     */
    private ScrollView bundle_forum_fragment_classroom_scrollview = null;
    /**
     * Builds the course and teacher module views. It is created in onViewCreated before any data
     * arrives, because fullModule depends on it.
     */
    private ClassroomContainer classroomContainer = null;
    private ClassroomLogic classroomLogic = null;

    private LinearLayout bundle_forum_fragment_classroom_module_container;
    private SwipeRefreshLayout bundle_forum_fragment_classroom_refresh;
    private RelativeLayout bundle_forum_fragment_classroom_scrollview_container;
    private LinearLayout bundle_forum_fragment_classroom_navigation_container;
    private RelativeLayout bundle_forum_fragment_classroom_search;
    private XBanner bundle_forum_fragment_classroom_banner;


    /**
     * Holds the latest module list. The first response's list object is kept, and later responses
     * clear it and refill it in place.
     */
    private List<ClassroomIndexModuleEntity.Module> datas = null;

    /**
     * Pull-to-refresh reloads all three sections, subject to the same added-and-visible guard in
     * initData.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initData();
        }
    };

    @Override
    protected void fullViewByDataForFrist() {
        super.fullViewByDataForFrist();
        initData();

    }

    /**
     * Takes no arguments and sets no Bundle; all content comes from the network after creation.
     */
    public static ClassroomFragment2 getInstance() {
        return new ClassroomFragment2();
    }

    @Override
    public void onGlobalRefresh() {
        // Runs only when attached and visible: it jumps to the top, shows the spinner, then
        // reloads after 1000 ms. Because initData re-checks both conditions, a fragment that
        // becomes hidden or detached during the delay loads nothing.
        if (isAdded() && getUserVisibleHint()) {
            bundle_forum_fragment_classroom_scrollview.smoothScrollTo(0, 0);
            bundle_forum_fragment_classroom_refresh.setRefreshing(true);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 1000);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bundle_forum_fragment_classroom, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both helpers must exist before initView and initData, since the request callbacks use
        // classroomLogic and fullModule uses classroomContainer.
        classroomContainer = new ClassroomContainer();
        classroomLogic = new ClassroomLogic();
        initView(view);
        initData();
    }

    private void initView(View view) {
        bundle_forum_fragment_classroom_scrollview = view.findViewById(R.id.bundle_forum_fragment_classroom_scrollview);
        bundle_forum_fragment_classroom_module_container = view.findViewById(R.id.bundle_forum_fragment_classroom_module_container);
        bundle_forum_fragment_classroom_refresh = view.findViewById(R.id.bundle_forum_fragment_classroom_refresh);
        bundle_forum_fragment_classroom_scrollview_container = view.findViewById(R.id.bundle_forum_fragment_classroom_scrollview_container);
        bundle_forum_fragment_classroom_navigation_container = view.findViewById(R.id.bundle_forum_fragment_classroom_navigation_container);
        bundle_forum_fragment_classroom_search = view.findViewById(R.id.bundle_forum_fragment_classroom_search);
        bundle_forum_fragment_classroom_banner = view.findViewById(R.id.bundle_forum_fragment_classroom_banner);

        // The spinner shows during the first load and is cleared only by the navigation callback.
        bundle_forum_fragment_classroom_refresh.setRefreshing(true);
        bundle_forum_fragment_classroom_refresh.setOnRefreshListener(onRefreshListener);

        bundle_forum_fragment_classroom_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("bar", "搜索框"));
                // Clears the page value before opening search, unlike banner clicks, which store
                // their target URL.
                ZbjClickManager.getInstance().setPageValue("");//本页面置空
                startActivity(new Intent(getActivity(), ClassRoomSearchHistoryActivity.class));
            }
        });
        // Each banner model is cast to BannerEntity.Banner, so fullBanner must pass a list of
        // those objects to setData.
        bundle_forum_fragment_classroom_banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView iv = (ImageView) view;
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final BannerEntity.Banner dto = (BannerEntity.Banner) model;
                ImageLoader.get(getContext(), iv, dto.getBanner());
                // The listener captures this banner's dto, so each image opens its own target.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(dto);
                    }
                });

            }
        });
    }

    private void initData() {
        // Skips loading when detached or not visible. Callers also depend on this guard for the
        // delayed and pull-to-refresh reloads.
        if (!isAdded()) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }

        // The three requests are independent and may complete in any order. Each one only touches
        // its own container.
        obtainBanner();
        obtainNavigation();
        obtainModule();
    }

    private void fullBanner(List<BannerEntity.Banner> list) {
        // An empty or missing banner list hides the carousel instead of showing a blank strip.
        if (list == null || list.isEmpty()) {
            bundle_forum_fragment_classroom_banner.setVisibility(View.GONE);
        } else {
            bundle_forum_fragment_classroom_banner.setVisibility(View.VISIBLE);
            bundle_forum_fragment_classroom_banner.setData(list, null);
        }
    }

    private void fullNavigation(final List<NavigationEntity.Navigation> navDatas) {
        // An empty or missing list returns early, so entries from an earlier load stay on screen.
        if (navDatas == null || navDatas.isEmpty()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // Clears earlier entries so a refresh replaces the row instead of appending to it.
        if (bundle_forum_fragment_classroom_navigation_container.getChildCount() > 0) {
            bundle_forum_fragment_classroom_navigation_container.removeAllViews();
        }
        for (int i = 0; i < navDatas.size(); i++) {
            NavigationEntity.Navigation nav = navDatas.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.bundle_forum_fragment_classroom_navigation_item, null);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 on every entry makes the entries share the container's space equally.
            ll.weight = 1;
            view.setLayoutParams(ll);
            ImageLoader.get(getContext(), (ImageView) view.findViewById(R.id.bundle_forum_fragment_classroom_navigation_item_img), nav.getNavUrl());
            TextView bundle_forum_fragment_classroom_navigation_item_name = view.findViewById(R.id.bundle_forum_fragment_classroom_navigation_item_name);
            bundle_forum_fragment_classroom_navigation_item_name.setText(nav.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation item is read from the view's tag at click time. The tag is
                    // set just below, before the view is added.
                    jump((NavigationEntity.Navigation) v.getTag());
                }
            });
            view.setTag(nav);
            bundle_forum_fragment_classroom_navigation_container.addView(view);
        }
    }

    private void fullModule() {
        // Nothing is rebuilt for an empty list or a detached fragment, so previously rendered
        // modules remain.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        if (getActivity() == null || getContext() == null) {
            return;
        }
        if (bundle_forum_fragment_classroom_module_container.getChildCount() > 0) {
            bundle_forum_fragment_classroom_module_container.removeAllViews();
        }
        for (int i = 0; i < datas.size(); i++) {
            // Type 1 becomes a course view and type 2 a teacher view; any other type is skipped.
            // For example, types [1, 3, 2] produce a course view followed by a teacher view.
            int type = datas.get(i).getModulType();
            switch (type) {
                case 1:
                    bundle_forum_fragment_classroom_module_container.addView(classroomContainer.getCourse(getActivity(), datas.get(i)));
                    break;
                case 2:
                    bundle_forum_fragment_classroom_module_container.addView(classroomContainer.getTeacher(getActivity(), datas.get(i)));
                    break;
                default:
                    break;
            }

        }
        // Runs after every rebuild, so each refresh leaves the search bar scrolled just out of
        // view.
        hideSearchView();
    }

    /**
     * 隐藏搜索框
     */
    private void hideSearchView() {
        // Posted so the scroll happens after layout, when the search bar's height is known.
        // Scrolling by that height hides the bar while leaving it reachable by scrolling up.
        bundle_forum_fragment_classroom_module_container.post(new Runnable() {
            @Override
            public void run() {
                bundle_forum_fragment_classroom_scrollview.scrollTo(0, bundle_forum_fragment_classroom_search.getHeight());
            }
        });

    }

    /**
     * 获取banner  header
     */
    private void obtainBanner() {
        classroomLogic.getBanner(getActivity(), new ZBJCallback<BannerEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A failed or missing response leaves the current banners as they are.
                if (zbjResponseData == null || zbjResponseData.getResultCode() != 0) {
                    return;
                }
                BannerEntity entity = (BannerEntity) zbjResponseData.getResponseBSData().getData();
                if (entity == null) {
                    return;
                }
                fullBanner(entity.getBannerList());
            }
        });
    }

    /**
     * 获取nav模块
     */
    private void obtainNavigation() {
        classroomLogic.getNavigation(getActivity(), new ZBJCallback<NavigationEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Only a successful response changes the row. A null entity hides the container
                // only when nothing was shown before.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    NavigationEntity entity = (NavigationEntity) zbjResponseData.getResponseBSData().getData();
                    if (entity == null) {
                        if (bundle_forum_fragment_classroom_navigation_container.getChildCount() <= 0) {
                            bundle_forum_fragment_classroom_navigation_container.setVisibility(View.GONE);
                        }
                    } else {
                        fullNavigation(entity.getNavData());
                        // Made visible even when fullNavigation returned early on an empty list,
                        // so earlier entries reappear if the row was hidden.
                        bundle_forum_fragment_classroom_navigation_container.setVisibility(View.VISIBLE);
                    }
                }
                // The spinner stops whether or not the request succeeded, even if the banner or
                // module requests are still pending.
                bundle_forum_fragment_classroom_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * 获取module模块
     */
    private void obtainModule() {
        classroomLogic.getModel(getActivity(), new ZBJCallback<ClassroomIndexModuleEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A failed response or a missing module list keeps the current modules unchanged.
                if (zbjResponseData == null || zbjResponseData.getResultCode() != 0) {
                    return;
                }
                ClassroomIndexModuleEntity entity = (ClassroomIndexModuleEntity) zbjResponseData.getResponseBSData().getData();
                if (entity == null || entity.getModulData() == null) {
                    return;
                }
                // On later loads the list is refilled in place instead of being replaced.
                if (datas == null) {
                    datas = entity.getModulData();
                } else {
                    datas.clear();
                    datas.addAll(entity.getModulData());
                }
                fullModule();
            }
        });
    }

    /**
     * banner点击跳转
     */
    private void jump(BannerEntity.Banner banner) {
        // Type 1 opens the banner's URL field and type 2 its H5 field, both through the same web
        // route. Other types do nothing and record no click.
        switch (banner.getType()) {
            case 1:
                ZbjClickManager.getInstance().setPageValue(banner.getBannerJumpToUrl());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", "顶部广告位"));
                ARouter.getInstance().
                        build("/bundle_forum/classroom_detail_web_event")
                        .withString("url", banner.getBannerJumpToUrl())
                        .navigation();
                break;
            case 2:
                ZbjClickManager.getInstance().setPageValue(banner.getBannerJumpToH5());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", "顶部广告位"));
                ARouter.getInstance().
                        build("/bundle_forum/classroom_detail_web_event")
                        .withString("url", banner.getBannerJumpToH5())
                        .navigation();
                break;
            default:
                break;
        }
    }

    /**
     * nav点击跳转
     */
    private void jump(NavigationEntity.Navigation navigation) {
        // The click is recorded before the switch, so unsupported jump types are still logged.
        ZbjClickManager.getInstance().setPageValue("");
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", navigation.getTitle()));
        switch (navigation.getJumpType()) {
            // Type 0 opens jumpUrl in the web route. Type 1 copies jumpReq into a list request and
            // opens the classroom list; other types do nothing.
            case 0:
                ARouter.getInstance().
                        build("/bundle_forum/classroom_detail_web_event")
                        .withString("url", navigation.getJumpUrl())
                        .navigation();
                break;
            case 1:
                ClassRoomListRequest re = new ClassRoomListRequest();
                re.setCategory(navigation.getJumpReq().getCategory());
                re.setSubCategory(navigation.getJumpReq().getSubCategory());
                re.setSelectedthirdLevelCategory(navigation.getJumpReq().getSelectedthirdLevelCategory());
                // currentLevelId and tagTag are converted to text by string concatenation, since
                // the request stores them as strings.
                re.setCurrentLevelId(navigation.getJumpReq().getCurrentLevelId() + "");
                re.setTagTag(navigation.getJumpReq().getTagTag() + "");
                re.setOrderBy(navigation.getJumpReq().getOrderBy());
                ClassRoomListActivity.startActivity(getContext(), re);
                break;
            default:
                break;
        }
    }
}
