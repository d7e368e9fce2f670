/*
 * Builds the forum's salon tab as one vertically stacked index: a top block with an operations
 * banner and four shortcut buttons, a hot-activity strip, a history strip and a tabbed activity
 * list, each inflated once and added to the IndexFrameLayout in that order. obtainAllDatas starts
 * four independent loads. The banner and activity types go through Tina, and hot and history go
 * through ForumModel Rx streams. Each load pushes its result into the view or holder that shows
 * it. Loading is reached from first display, view creation, pull-to-refresh and the global refresh
 * hook, and runs only while the fragment is attached and visible to the user.
 */
package com.alvatia.witkey.forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.stx.xhb.xbanner.XBanner;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.telnoren.platform.bean.WitkeyResult;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.rx.RxSubscribe;
import com.telnoren.platform.rx.SchedulersCompat;
import com.telnoren.platform.utils.GPSUtils;
import com.telnoren.platform.utils.Util;
import com.renratia.client.base.BaseFragment;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.circle.listActivityType.ListActivityTypeGet;
import com.alvatia.witkey.forum.salon.SalonListActivity;
import com.alvatia.witkey.forum.api.body.CommunityListActivityBody;
import com.alvatia.witkey.forum.bean.ListActivityAppRes;
import com.alvatia.witkey.forum.fragment.salon.SalonHorizontalScrollView;
import com.alvatia.witkey.forum.fragment.salon.SalonListContainer;
import com.alvatia.witkey.forum.mvp.model.ForumModel;
import com.alvatia.witkey.forum.widget.index.IndexFrameLayout;
import com.alvatia.witkey.rake.listRakeBanner.ListRakeBannerGet;
import com.alvatia.witkey.rake.listRakeBanner.RakeBannerDTO;

public class SalonFragment extends BaseFragment {
    public static SalonFragment getInstance() {
        return new SalonFragment();
    }

    /**
     * Shared by every load path: obtainAllDatas switches its spinner on, and only the
     * activity-type request's end callback switches it off.
     */
    private SwipeRefreshLayout bundle_forum_fragment_salon_root_refresh = null;

    private IndexFrameLayout bundle_forum_fragment_salon_root_container = null;

    /**
     * Assigned in initTop and read later by the banner request callback, so initView must run
     * before any load.
     */
    private XBanner bundle_forum_layout_salon_top_banner = null;
    private View hotView = null;
    private View historyView = null;

    /**
     * Holder for the hot and history strips; it creates their views in initHot/initHistory and
     * receives their data in obtainHotData/obtainHistoryData.
     */
    private SalonHorizontalScrollView shs = null;
    private SalonListContainer salonListContainer = null;
    /**
     * Created with the fragment and reused by every hot and history request.
     */
    private ForumModel forumModel = new ForumModel();

    /**
     * Delegates to obtainAllDatas, so its attached-and-visible guard decides whether anything
     * loads.
     */
    @Override
    protected void fullViewByDataForFrist() {
        obtainAllDatas();
    }

    @Override
    public void onGlobalRefresh() {
        // Shows the spinner and scrolls the stacked container back to the top before reloading.
        if (isAdded() && getUserVisibleHint()) {//必须进行可见性判断
            bundle_forum_fragment_salon_root_refresh.setRefreshing(true);
            bundle_forum_fragment_salon_root_container.goTop4Refresh();
            // Loading starts 1000 ms later on the main thread. obtainAllDatas repeats the isAdded
            // and visibility check when the delay expires, so a fragment detached within that
            // second loads nothing.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    obtainAllDatas();
                }
            }, 1000);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bundle_forum_fragment_salon_index, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both holders must exist before initView, because initHot, initHistory and initList take
        // their views from them.
        shs = new SalonHorizontalScrollView(getContext());
        salonListContainer = new SalonListContainer(getContext());
        // Looked up before obtainAllDatas runs, since that method calls setRefreshing on it
        // unconditionally.
        bundle_forum_fragment_salon_root_refresh = (SwipeRefreshLayout) view.findViewById(R.id.bundle_forum_fragment_salon_root_refresh);
        bundle_forum_fragment_salon_root_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainAllDatas();
            }
        });

        initView(view);
        // Loads immediately after the views are in place. The banner callback and the list holder
        // depend on fields that initView has just set.
        obtainAllDatas();
    }

    /**
     * The order of the init calls fixes the vertical order of the sections: top block, hot,
     * history, then list.
     */
    private void initView(View rootView) {
        bundle_forum_fragment_salon_root_container = (IndexFrameLayout) rootView.findViewById(R.id.bundle_forum_fragment_salon_root_container);

        initTop(bundle_forum_fragment_salon_root_container);

        initHot(bundle_forum_fragment_salon_root_container);

        initHistory(bundle_forum_fragment_salon_root_container);

        initList(bundle_forum_fragment_salon_root_container);

    }


    private void initTop(IndexFrameLayout bundle_forum_fragment_salon_root_container) {
        // Inflated without a parent, so the root's layout_* attributes are not applied.
        // add2Container at the end of this method inserts it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bundle_forum_fragment_salon_top_btns_layout, null);
        bundle_forum_layout_salon_top_banner = (XBanner) view.findViewById(R.id.bundle_forum_layout_salon_top_banner);
        Util.setBannerHeight(bundle_forum_layout_salon_top_banner);
        bundle_forum_layout_salon_top_banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView iv = (ImageView) view;
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Models are the RakeBannerDTO list that obtainBannerData passes to setData.
                final RakeBannerDTO dto = (RakeBannerDTO) model;
                ImageLoader.get(getContext(), iv, dto.imageUrl);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 1 and 2 open bannerUrl in the bridge web view. Type 3 opens a
                        // factory detail page only when jumpTypeId is 2. Any other combination
                        // navigates nowhere.
                        switch (dto.bannerType) {
                            case 1:
                            case 2:
                                ARouter.getInstance().build("/app/bridge_web_view")
                                        .withString("url", dto.bannerUrl)
                                        .withBoolean("is_have_url", true)
                                        .navigation();
                                break;
                            case 3:
                                switch (dto.jumpTypeId) {
                                    case 2:
                                        try {
                                            String value = dto.jumpValue;
                                            ARouter.getInstance().build("/space/factory/detail")
                                                    .withInt("factoryId", TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value)).navigation();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                                break;
                        }
                        // Click logging runs after every banner click, whether or not it
                        // navigated, with the banner id as the page value.
                        ZbjClickManager.getInstance().setPageValue(dto.bannerId + "");
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("top_banner", "顶部运营位"));
                    }
                });
            }
        });

        // The nearby button opens SalonListActivity with 1, the latest button with 3 and the hot
        // button with 2.
        view.findViewById(R.id.bundle_forum_layout_salon_header_view_nearby_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalonListActivity.open(v.getContext(), 1);
            }
        });
        view.findViewById(R.id.bundle_forum_layout_salon_header_view_latest_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalonListActivity.open(v.getContext(), 3);
            }
        });
        view.findViewById(R.id.bundle_forum_layout_salon_header_view_hot_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalonListActivity.open(v.getContext(), 2);
            }
        });
        view.findViewById(R.id.bundle_forum_layout_salon_header_view_schedule_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The schedule button routes to the forum calendar page rather than to
                // SalonListActivity.
                ARouter.getInstance().build("/bundle_forum/calendar").navigation();
            }
        });

        bundle_forum_fragment_salon_root_container.add2Container(view);
    }

    private void initHot(IndexFrameLayout bundle_forum_fragment_salon_root_container) {
        // The strip starts empty; obtainHotData fills it through refreshHotData.
        hotView = shs.getHotView(null);
        bundle_forum_fragment_salon_root_container.add2Container(hotView);
    }

    private void initHistory(IndexFrameLayout bundle_forum_fragment_salon_root_container) {
        // The strip starts empty; obtainHistoryData fills it through refreshHistoryData.
        historyView = shs.getHistoryView(null);
        bundle_forum_fragment_salon_root_container.add2Container(historyView);
    }

    private void initList(final IndexFrameLayout bundle_forum_fragment_salon_root_container) {
        // The list is added last, so it sits at the bottom of the stack, below both strips.
        View view = salonListContainer.getView();
        bundle_forum_fragment_salon_root_container.add2Container(view);

        bundle_forum_fragment_salon_root_container.setHoldLine(R.id.bundle_forum_fragment_salon_root_holdline, 0, view.getId());
        // Only the scroll-adjust callback does anything; tab changes and view-loaded events are
        // ignored here.
        salonListContainer.setOnSalonListListener(new SalonListContainer.OnSalonListListener() {
            @Override
            public void onTabChanged(String tabTitle) {
            }

            @Override
            public void onCurrentViewLoaded(int activityTypeId) {
            }

            @Override
            public void onAdjustScrollPostion(int distance) {
                // The scroll is corrected by the gap between the container's bottom edge and the
                // screen bottom. Example: heightPixels 1920, container height 1700, container top
                // at y=100 gives adjust 120, so a requested distance of 300 scrolls by 420. A
                // container touching the screen bottom gives adjust 0.
                int[] loc = new int[2];
                bundle_forum_fragment_salon_root_container.getLocationOnScreen(loc);
                DisplayMetrics dm = bundle_forum_fragment_salon_root_container.getContext().getResources().getDisplayMetrics();
                int adjust = dm.heightPixels - bundle_forum_fragment_salon_root_container.getHeight() - loc[1];
                bundle_forum_fragment_salon_root_container.scrollBy(0, distance + adjust);
            }
        });
    }

    private void obtainAllDatas() {
        // When the fragment is detached or hidden, nothing happens, and the spinner is neither
        // shown nor cleared.
        if (isAdded() && getUserVisibleHint()) {//必须进行可见性判断
            bundle_forum_fragment_salon_root_refresh.setRefreshing(true);
            // The four requests run in parallel with no ordering between their results. Each one
            // updates only its own section.
            obtainBannerData();
            obtainHistoryData();
            obtainHotData();
            obtainActivityTypeData();
        }
    }

    private void obtainBannerData() {
        ListRakeBannerGet.Request request = new ListRakeBannerGet.Request();
        request.bannerSourceType = 4;
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<ListRakeBannerGet>() {
                    @Override
                    public void onSuccess(ListRakeBannerGet response) {
                        // A null or empty list hides the banner. A failure leaves it exactly as it
                        // was.
                        if (response != null && response.list != null && !response.list.isEmpty()) {
                            bundle_forum_layout_salon_top_banner.setVisibility(View.VISIBLE);
                            bundle_forum_layout_salon_top_banner.setData(response.list, null);
                        } else {
                            bundle_forum_layout_salon_top_banner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {

                    }
                }).request();
    }

    private void obtainHotData() {
        CommunityListActivityBody body = new CommunityListActivityBody();
        // Asks for the first page of six activities near the current GPS position.
        body.setCurrentPage(1);
        body.setPageSize(6);
        body.setLon(GPSUtils.getLon());
        body.setLat(GPSUtils.getLat());
        body.setSort(2);//排序：最热
        // bindUntilEvent disposes the stream at fragment DESTROY, so a late response never reaches
        // shs after the fragment is gone.
        forumModel.getCommunityListActivity(body).compose(SchedulersCompat.INSTANCE.applyNetSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new RxSubscribe<WitkeyResult<ListActivityAppRes>>() {
                    @Override
                    public void call(WitkeyResult<ListActivityAppRes> listActivityAppResWitkeyResult) {
                        // Only a successful result replaces the strip's data. A failed one keeps
                        // what was shown before.
                        if (listActivityAppResWitkeyResult.isSuccess()) {
                            shs.refreshHotData(listActivityAppResWitkeyResult.getData().getList());
                        }
                    }

                });
    }

    private void obtainHistoryData() {
        forumModel.getCommunityListReviewActivity(0, 1, 6)
                .compose(SchedulersCompat.INSTANCE.applyNetSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new RxSubscribe<WitkeyResult<ListActivityAppRes>>() {
                    @Override
                    public void call(WitkeyResult<ListActivityAppRes> listActivityAppResWitkeyResult) {
                        // As with hot data, only a successful result reaches shs. Otherwise the
                        // previous history stays visible.
                        if (listActivityAppResWitkeyResult.isSuccess()) {
                            shs.refreshHistoryData(listActivityAppResWitkeyResult.getData().getList());
                        }
                    }
                });
    }

    private void obtainActivityTypeData() {
        ListActivityTypeGet.Request request = new ListActivityTypeGet.Request();
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<ListActivityTypeGet>() {
                    @Override
                    public void onSuccess(final ListActivityTypeGet response) {
                        // The type list is handed over only once the delivering thread's message
                        // queue has gone idle. Returning false removes the handler after that
                        // single run.
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {
                                salonListContainer.setRefreshTypeData(response.list);
                                // Type data must be set before initListData, which builds the list
                                // from it.
                                salonListContainer.initListData();
                                return false;
                            }
                        });
                    }

                    @Override
                    public void onFail(TinaException e) {

                    }
                }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                // Clearing the spinner is tied to this request alone. It can therefore stop while
                // the banner, hot or history loads are still pending, and before the idle handler
                // above has run.
                bundle_forum_fragment_salon_root_refresh.setRefreshing(false);
            }
        }).request();
    }
}
