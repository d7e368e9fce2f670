/*
 * Shows a three-tab list of requirement items in a ViewPager, with an advert banner header above
 * each list and one loading view and one empty view shared by all tabs. Tab swipes, title taps,
 * pull gestures, retry clicks and filter changes all lead to reloadCurrentTab. That method
 * rebuilds the filter fields from SharedPreferences, then loadRequirements asks OrderApi for one
 * page, and the callback passes the reply to showList, which builds or extends that tab's adapter.
 * All tabs share one currentPage counter, so each tab keeps its own next page in savedPageTabN and
 * its own tabNLoaded flag, which decides whether the next request is sent as load-more. The first
 * load runs when the fragment first becomes visible, and it needs the views from onCreateView to
 * exist already.
 */
package com.alvatia.app.main_frame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.main_frame.version.adapter.ViewPagerAdapter;
import com.alvatia.app.order.NewOrderFinalActivity;
import com.alvatia.config.Config;
import com.alvatia.log.Log;
import com.alvatia.model.ad.NewAdverSpace;
import com.alvatia.model.ad.NewAdvertisement;
import com.alvatia.model.screen.NewFilterItem;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.ClimbListView;
import com.alvatia.widget.ListLoadingView;
import com.alvatia.widget.NewBannerLayout;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.AdverApi;
import unnamed.BidApi;
import unnamed.OrderApi;
import unnamed.PendingTaskHolder;
import unnamed.RecommendApi;

/**
 * 新的首页
 */
public class NewRequirementFragment extends Fragment implements OnClickListener {

    /**
     * Indicator line under the three titles. It is only moved by animateIndicator's fill-after
     * translations, never by changing its layout.
     */
    private ImageView slidingLine;
    private TextView titleLeft;
    private TextView titleMiddle;
    private TextView titleRight;
    /**
     * Indicator width in pixels (120dp). tabMargin is its left margin, which centres it inside one
     * third of the screen width.
     */
    private int tabWidth;
    private int tabMargin;
    /**
     * One loading view serves all three tabs. Its retry buttons are routed to this fragment's
     * onClick.
     */
    ListLoadingView loadingView;
    ClimbListView listTab0;
    ClimbListView listTab1;
    ClimbListView listTab2;
    LinearLayout advertLayoutOne;
    LinearLayout advertLayoutTwo;
    LinearLayout advertLayoutThree;
    /**
     * Index 0..2 of the selected page. onCreate sets it to 0, and after that only switchTab
     * changes it.
     */
    int currentTab;
    /**
     * Set true after a successful reply for that tab. reloadCurrentTab passes the flag as the
     * loadMore argument, and almost every user action clears it before reloading.
     */
    boolean tab0Loaded;
    boolean tab1Loaded;
    boolean tab2Loaded;
    /**
     * Each banner created by AdvertCallback is added here and released only in onDestroy.
     */
    List<NewBannerLayout> bannerLayouts = new ArrayList<NewBannerLayout>();
    private TextView filterButton;
    private ImageView refreshButton;
    ViewPager contentPager;
    Activity hostActivity = null;
    private BidApi bannerApi;
    private OrderApi requirementApi;
    private RecommendApi recommendApi;
    private AdverApi adverApi;
    private TextView scanButton;
    private View rootView;

    /**
     * Number of pages. initSlidingLine divides the screen width by it to size each indicator slot.
     */
    private static final int PAGE_COUNT = 3;

    /**
     * Records a resumeLoading call made before the lists existed, so onViewCreated can replay it.
     */
    private boolean pendingRefresh = false;
    /**
     * Each tab adapter stays null until that tab gets its first non-empty reply. The null checks
     * across the file use this to tell "never shown anything" apart from "has items".
     */
    com.alvatia.app.main_frame.adapter.RequirementListAdapter tabAdapter0 = null;
    com.alvatia.app.main_frame.adapter.RequirementListAdapter tabAdapter1 = null;
    com.alvatia.app.main_frame.adapter.RequirementListAdapter tabAdapter2 = null;
    private boolean refreshed = true; // 是否还需要首次刷新

    /**
     * 收藏接收广播
     */
    private BroadcastReceiver favorityReceiver = new FavorityReceiver(this);
    /**
     * Created once and reused. initViews attaches them to the filter and debug refresh buttons.
     */
    private OnClickListener filterClickListener = new FilterClickListener();
    private OnClickListener refreshClickListener = new RefreshClickListener();

    /**
     * Called after animateIndicator from onPageSelected. It returns early on the same tab.
     * Otherwise it resets all three title colours, and it reloads only when the new tab has no
     * adapter or an empty one. A tab that already shows items is left as it was.
     */
    private void switchTab(int newTab) {
        if (currentTab == newTab) {
            return;
        }
        currentTab = newTab;
        titleLeft.setTextColor(getResources().getColor(R.color.black_87));
        titleRight.setTextColor(getResources().getColor(R.color.black_87));
        titleMiddle.setTextColor(getResources().getColor(R.color.black_87));

        switch (newTab) {
            case 0:
                // 数据为空时重新载入，否则隐藏空页面
                if (tabAdapter0
                        == null
                        || tabAdapter0.isEmpty()) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showLoading();
                    loadingView.startAnimation();
                    // savedPageTab0 must be zeroed before reloadCurrentTab, because
                    // readSavedFilter copies it into currentPage. That makes the request ask for
                    // page 0.
                    tab0Loaded = false;
                    savedPageTab0 = 0;
                    reloadCurrentTab();
                } else {
                    hideEmptyView();
                }
                break;
            case 1:
                if (tabAdapter1
                        == null
                        || tabAdapter1.isEmpty()) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showLoading();
                    loadingView.startAnimation();
                    tab1Loaded = false;
                    savedPageTab1 = 0;
                    reloadCurrentTab();
                } else {
                    hideEmptyView();
                }
                break;
            case 2:
                if (tabAdapter2
                        == null
                        || tabAdapter2.isEmpty()) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showLoading();
                    loadingView.startAnimation();
                    tab2Loaded = false;
                    savedPageTab2 = 0;
                    reloadCurrentTab();
                } else {
                    hideEmptyView();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Requests one page for whichTab using the shared filter fields. The callback only touches
     * whichTab's list and adapter, so a reply that arrives after a tab switch still updates the
     * tab that asked for it.
     */
    private void loadRequirements(final int whichTab, final boolean loadMore) {
        // Captured before the async call because the success callback increments currentPage. For
        // example, a request for page 0 leaves requestedPage at 0 while currentPage becomes 1, so
        // the callback still knows this reply is a first page.
        final int requestedPage = currentPage;
        requirementApi
                .requestRequirements(pageSize, currentPage, keyword, categoryIds, minPrice, maxPrice, taskTypeCode,
                        trustFilter, loadMore, new OrderApiCallback() {

                            @Override
                            public void onSuccess(int tabArg) {
                                List<NewFilterItem> orderItems = requirementApi.getNewFilterItems();
                                // Only a success moves the page forward. A failed request leaves
                                // currentPage and savedPageTabN unchanged, so the same page is
                                // asked for next time.
                                currentPage += 1;
                                if (whichTab == 0) {
                                    tab0Loaded = true;
                                    savedPageTab0 = currentPage;
                                    listTab0.onRefreshComplete();
                                    // A first-page reply replaces the list rather than extending
                                    // it. A null reply clears nothing and shows nothing.
                                    if (requestedPage == 0 && tabAdapter0 != null && orderItems != null) {
                                        tabAdapter0.clearItems();
                                    }
                                    showList(orderItems, 0);
                                } else if (whichTab == 1) {
                                    tab1Loaded = true;
                                    savedPageTab1 = currentPage;
                                    listTab1.onRefreshComplete();
                                    if (requestedPage == 0 && tabAdapter1 != null && orderItems != null) {
                                        tabAdapter1.clearItems();
                                    }
                                    showList(orderItems, 1);
                                } else if (whichTab == 2) {
                                    tab2Loaded = true;
                                    savedPageTab2 = currentPage;
                                    listTab2.onRefreshComplete();
                                    if (requestedPage == 0 && tabAdapter2 != null && orderItems != null) {
                                        tabAdapter2.clearItems();
                                    }
                                    showList(orderItems, 2);
                                }
                            }

                            @Override
                            public void onFail(int tabArg, int errno) {
                                // The loader is hidden on any failure. The empty view appears only
                                // when the tab has never had an adapter and this was not a
                                // load-more, so existing items stay visible after a failed
                                // refresh.
                                loadingView.setVisibility(View.GONE);
                                loadingView.stopAnimation();
                                if (whichTab == 0) {
                                    if (tabAdapter0 == null && loadMore == false) {
                                        showEmptyView();
                                    }
                                    listTab0.onRefreshComplete();
                                } else if (whichTab == 1) {
                                    if (tabAdapter1 == null && loadMore == false) {
                                        showEmptyView();
                                    }
                                    listTab1.onRefreshComplete();
                                } else if (whichTab == 2) {
                                    if (tabAdapter2 == null && loadMore == false) {
                                        showEmptyView();
                                    }
                                    listTab2.onRefreshComplete();
                                }
                            }
                        }, false, whichTab);
    }

    /**
     * 初始化View
     */
    private void initViews(View rootView) {

        // The manual refresh button is shown only when Config.DEBUG is set.
        refreshButton = (ImageView) rootView.findViewById(R.id.main_refresh);
        refreshButton.setOnClickListener(refreshClickListener);

        titleLeft = (TextView) rootView.findViewById(R.id.title_left);
        titleMiddle = (TextView) rootView.findViewById(R.id.title_middle);
        titleRight = (TextView) rootView.findViewById(R.id.title_right);

        scanButton = (TextView) rootView.findViewById(R.id.main_scan_img);
        scanButton.setOnClickListener(new ScanClickListener());

        // Each title tap only selects the page and clears its loaded flag. Any load comes from
        // PageChangeListener calling switchTab.
        titleLeft.setOnClickListener(new TitleLeftClickListener());
        titleMiddle.setOnClickListener(new TitleMiddleClickListener());
        titleRight.setOnClickListener(new TitleRightClickListener());

        if (!Config.DEBUG) {
            refreshButton.setVisibility(View.GONE);
        } else {
            refreshButton.setVisibility(View.VISIBLE);
        }

        filterButton = (TextView) rootView.findViewById(R.id.main_filter);
        filterButton.setOnClickListener(filterClickListener);

        loadingView = (ListLoadingView) rootView.findViewById(R.id.show_loading_main);
        // Retry clicks land in this fragment's onClick, which tells the buttons apart by view id.
        loadingView.setOnRetryClickListener(this);

        initViewPager(rootView);
        initSlidingLine(rootView);
    }

    /**
     * Hides the loader, then updates the given tab. A null list changes nothing else. An empty
     * list turns off load-more, and it shows the empty view only if the tab displays nothing yet,
     * so an empty load-more reply keeps the items already shown.
     */
    private void showList(List<NewFilterItem> list, int tab) {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        if (list != null) {
            if (tab == 0) {
                if (list.size() == 0) {
                    listTab0.setLoadMoreEnabled(false);
                    if (tabAdapter0 == null || tabAdapter0.getCount() == 0) {
                        listTab0.setVisibility(View.GONE);
                        showEmptyView();
                    }
                } else {
                    // A reply of fewer than pageSize items is treated as the last page, so
                    // load-more is switched off.
                    if (list.size() < pageSize) {
                        listTab0.setVisibility(View.VISIBLE);
                        hideEmptyView();
                        listTab0.setLoadMoreEnabled(false);
                        Log.e("listsize", "" + list.size());
                    } else {
                        listTab0.setVisibility(View.VISIBLE);
                        listTab0.setLoadMoreEnabled(true);
                        hideEmptyView();
                    }
                    // The first reply creates the adapter around the reply list and sets it on the
                    // list view. Later replies are appended with addItems.
                    if (tabAdapter0 == null) {
                        tabAdapter0 = new com.alvatia.app.main_frame.adapter.RequirementListAdapter(hostActivity, list);
                        listTab0.setAdapter(tabAdapter0);
                    } else {
                        tabAdapter0.addItems(list);
                    }
                }
            } else if (tab == 1) {
                if (list.size() == 0) {
                    listTab1.setLoadMoreEnabled(false);
                    if (tabAdapter1 == null || tabAdapter1.getCount() == 0) {
                        listTab1.setVisibility(View.GONE);
                        showEmptyView();
                    }

                } else {
                    if (list.size() < pageSize) {
                        listTab1.setVisibility(View.VISIBLE);
                        hideEmptyView();
                        listTab1.setLoadMoreEnabled(false);
                        Log.e("listsize", "" + list.size());
                    } else {
                        listTab1.setVisibility(View.VISIBLE);
                        listTab1.setLoadMoreEnabled(true);
                        hideEmptyView();
                    }
                    if (tabAdapter1 == null) {
                        tabAdapter1 = new com.alvatia.app.main_frame.adapter.RequirementListAdapter(hostActivity, list);
                        listTab1.setAdapter(tabAdapter1);
                    } else {
                        tabAdapter1.addItems(list);
                    }
                }
            } else if (tab == 2) {
                if (list.size() == 0) {
                    listTab2.setLoadMoreEnabled(false);
                    if (tabAdapter2 == null || tabAdapter2.getCount() == 0) {
                        listTab2.setVisibility(View.GONE);
                        showEmptyView();
                    }
                } else {
                    if (list.size() < pageSize) {
                        listTab2.setVisibility(View.VISIBLE);
                        hideEmptyView();
                        listTab2.setLoadMoreEnabled(false);
                        Log.e("listsize", "" + list.size());
                    } else {
                        listTab2.setVisibility(View.VISIBLE);
                        listTab2.setLoadMoreEnabled(true);
                        hideEmptyView();
                    }
                    if (tabAdapter2 == null) {
                        tabAdapter2 = new com.alvatia.app.main_frame.adapter.RequirementListAdapter(hostActivity, list);
                        listTab2.setAdapter(tabAdapter2);
                    } else {
                        tabAdapter2.addItems(list);
                    }
                }
            }
        }
    }


    /**
     * Shows and animates the loading view only. It sends no request itself.
     */
    private class FilterClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
            loadingView.startAnimation();
        }

    }

    /**
     * Debug-only refresh, wired to refreshButton in initViews.
     */
    private class RefreshClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            refreshCurrentTab();
        }

    }

    private class ScanClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Selects page 0. Clearing tab0Loaded makes the next reload of this tab start as a
     * non-load-more request.
     */
    private class TitleLeftClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            contentPager.setCurrentItem(0);
            tab0Loaded = false;
        }

    }

    private class TitleMiddleClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            contentPager.setCurrentItem(1);
            tab1Loaded = false;
        }

    }

    private class TitleRightClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            contentPager.setCurrentItem(2);
            tab2Loaded = false;
        }

    }

    /**
     * Opens the detail screen for the tapped item. The code treats position 0 as the advert header
     * added in initViewPager, so list position 3 maps to adapter item 2.
     */
    private class TabZeroItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < 1) {
                return;
            }
            final NewFilterItem item = (NewFilterItem) tabAdapter0.getItem(position - 1);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("task_id", item.getTaskCode());
            // task_type carries the tab index, 0 here, 1 and 2 in the sibling listeners.
            bundle.putInt("task_type", 0);
            bundle.putString("isFav", item.getIsFav());
            intent.setClass(hostActivity, NewOrderFinalActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    private class TabOneItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < 1) {
                return;
            }
            final NewFilterItem item = (NewFilterItem) tabAdapter1.getItem(position - 1);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("task_id", item.getTaskCode());
            bundle.putInt("task_type", 1);
            bundle.putString("isFav", item.getIsFav());
            intent.setClass(hostActivity, NewOrderFinalActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    private class TabTwoItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < 1) {
                return;
            }
            final NewFilterItem item = (NewFilterItem) tabAdapter2.getItem(position - 1);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("task_id", item.getTaskCode());
            bundle.putInt("task_type", 2);
            bundle.putString("isFav", item.getIsFav());
            intent.setClass(hostActivity, NewOrderFinalActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * 改变指示线
     *
     * @param position
     */
    private void animateIndicator(int position) {
        if (currentTab == position) {
            return;
        }
        TranslateAnimation animation = null;
        // The width of one third of the screen. Example: a 1080px screen with tabWidth 240px gives
        // tabMargin (360 − 240) / 2 = 60, so lineWidth = 240 + 120 = 360, and moving from tab 0 to
        // tab 2 slides the line from 0 to 720px.
        int lineWidth = tabWidth + tabMargin * 2;
        switch (position) {
            case 0:
                if (currentTab == 1) {
                    animation = new TranslateAnimation(0, 0, 0, 0);
                } else if (currentTab == 2) {
                    animation = new TranslateAnimation(lineWidth, 0, 0, 0);
                } else {
                    animation = new TranslateAnimation(lineWidth, 0, 0, 0);
                }
                break;
            case 1:
                if (currentTab == 0) {
                    animation = new TranslateAnimation(0, lineWidth, 0, 0);
                } else if (currentTab == 2) {
                    animation = new TranslateAnimation(lineWidth * 2, lineWidth, 0, 0);
                } else {
                    animation = new TranslateAnimation(0, 0, 0, 0);
                }
                break;
            case 2:
                if (currentTab == 1) {
                    animation = new TranslateAnimation(lineWidth, lineWidth * 2, 0, 0);
                } else if (currentTab == 0) {
                    animation = new TranslateAnimation(0, lineWidth * 2, 0, 0);
                } else {
                    animation = new TranslateAnimation(0, 0, 0, 0);
                }
                break;
            default:
                break;
        }
        // Fill-after keeps the line drawn at the end offset. The next animation therefore starts
        // from the old tab's offset, such as lineWidth × 2 when leaving tab 2.
        animation.setFillAfter(true);
        animation.setDuration(300);
        slidingLine.startAnimation(animation);
    }

    /**
     * Swipes and setCurrentItem calls both arrive here. Scroll progress is ignored, so the
     * indicator only jumps when a page is selected.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Order matters: animateIndicator reads the old currentTab, and switchTab then
            // overwrites it.
            animateIndicator(position);
            switchTab(position);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(View rootView) {
        contentPager = (ViewPager) rootView.findViewById(R.id.requirement_list_pager);
        // 初始化ContentPager
        View contentOne = LayoutInflater.from(hostActivity)
                .inflate(R.layout.requirement_list_content_view, null);
        View contentTwo = LayoutInflater.from(hostActivity)
                .inflate(R.layout.requirement_list_content_view, null);
        View contentThree = LayoutInflater.from(hostActivity)
                .inflate(R.layout.requirement_list_content_view, null);

        //初始化广告位
        View advertOne = LayoutInflater.from(hostActivity)
                .inflate(R.layout.requirement_list_adver_view, null);
        advertLayoutOne = (LinearLayout) advertOne.findViewById(R.id.adver_layout);
        View advertTwo = LayoutInflater.from(hostActivity)
                .inflate(R.layout.requirement_list_adver_view, null);
        advertLayoutTwo = (LinearLayout) advertTwo.findViewById(R.id.adver_layout);
        View advertThree = LayoutInflater.from(hostActivity)
                .inflate(R.layout.requirement_list_adver_view, null);
        advertLayoutThree = (LinearLayout) advertThree.findViewById(R.id.adver_layout);

        listTab0 = (ClimbListView) contentOne.findViewById(R.id.requirement_list);
        listTab1 = (ClimbListView) contentTwo.findViewById(R.id.requirement_list);
        listTab2 = (ClimbListView) contentThree.findViewById(R.id.requirement_list);

        // Headers are attached before any adapter is set. The real adapters are set later, in
        // showList.
        listTab0.addHeaderView(advertOne);
        listTab1.addHeaderView(advertTwo);
        listTab2.addHeaderView(advertThree);

        listTab0.setOnRefreshListener(new TabZeroRefreshListener());
        listTab0.setLoadMoreEnabled(true);
        listTab1.setOnRefreshListener(new TabOneRefreshListener());
        listTab1.setLoadMoreEnabled(true);
        listTab2.setOnRefreshListener(new TabTwoRefreshListener());
        listTab2.setLoadMoreEnabled(true);

        listTab0.setAdapter(null);
        listTab1.setAdapter(null);
        listTab2.setAdapter(null);

        listTab0.setOnItemClickListener(new TabZeroItemClickListener());
        listTab1.setOnItemClickListener(new TabOneItemClickListener());
        listTab2.setOnItemClickListener(new TabTwoItemClickListener());

        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(contentOne);
        viewList.add(contentTwo);
        viewList.add(contentThree);

        ViewPagerAdapter contentPagerAdapter = new ViewPagerAdapter(viewList);
        contentPager.setAdapter(contentPagerAdapter);
        // setOnPageChangeListener replaces any earlier listener rather than adding one.
        contentPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 注册收藏接收广播
     */
    private void registerFavorityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.favority");
        hostActivity.registerReceiver(favorityReceiver, intentFilter);
    }

    /**
     * 初始化滑动指示线
     */
    private void initSlidingLine(View rootView) {
        slidingLine = (ImageView) rootView.findViewById(R.id.title_sliding_line);
        tabWidth = ConvertUtils.dip2px(hostActivity, 120.0F);
        tabMargin = ((BaseApplication.screenWidth / PAGE_COUNT) - tabWidth) / 2;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(tabWidth,
                ConvertUtils.dip2px(hostActivity, 2.0F));
        param.leftMargin = tabMargin;
        slidingLine.setLayoutParams(param);
    }

    /**
     * 注销收藏接收广播
     */
    private void unregisterFavorityReceiver() {
        try {
            hostActivity.unregisterReceiver(favorityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests exactly one advert space, chosen by currentTab. The id strings here must stay in
     * step with the ones AdvertCallback maps back to the three header layouts.
     */
    private void loadAdvertisements() {
        ArrayList<NewAdverSpace> spaces = new ArrayList<>();
        if (currentTab == 0) {
            spaces.add(new NewAdverSpace("29"));
        } else if (currentTab == 1) {
            spaces.add(new NewAdverSpace("30"));
        } else if (currentTab == 2) {
            spaces.add(new NewAdverSpace("31"));
        }
        adverApi.requestAdvertisements(spaces, new AdvertCallback(), false);
    }

    /**
     * Looks the view up in rootView on every call, so it only works after onCreateView. One empty
     * view is shared by all three tabs.
     */
    private void showEmptyView() {
        NoContentView noContent = (NoContentView) rootView.findViewById(R.id.no_requirement_content);
        noContent.setIcon(R.drawable.no_task_content)
                .setMessage("暂无符合条件的小差事");
        noContent.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        NoContentView noContent = (NoContentView) rootView.findViewById(R.id.no_requirement_content);
        noContent.setVisibility(View.GONE);
    }

    /**
     * Page size sent to the server and used by showList's last-page test. Its default is 6, and
     * applyFilter overwrites it with pageCount.
     */
    private int pageSize = 6;
    /**
     * Shared by all tabs. readSavedFilter reloads it from the savedPageTabN of the pager's current
     * item, and a successful reply increments it.
     */
    private int currentPage;
    private ArrayList<Integer> categoryIds;
    private int minPrice;
    private int maxPrice;
    private String taskTypeCode;
    private String trustFilter;
    /**
     * readSavedFilter never touches keyword, so a keyword set by applyFilter stays in effect for
     * later reloads. The other filter fields are rebuilt on every reload.
     */
    private String keyword;
    /**
     * Next page to request for each tab. onSuccess saves it and readSavedFilter restores it, which
     * keeps tabs from sharing one page position.
     */
    int savedPageTab0;
    int savedPageTab1;
    int savedPageTab2;

    /**
     * Rebuilds every filter field except keyword from a JSON string-to-string map stored under
     * "save_screen_data". If parsing throws, or the result is null, it continues with an empty
     * map, which means no trust, price or category filter.
     */
    private void readSavedFilter() {
        SharedPreferences preferences = hostActivity.
                getSharedPreferences("map", Context.MODE_PRIVATE);
        String saveScreenData = preferences
                .getString("save_screen_data", "");
        HashMap<String, String> dataHashMap = new HashMap<>();
        try {
            Type token = new ScreenDataTypeToken().getType();
            Gson gson = new GsonBuilder().create();
            dataHashMap = gson.fromJson(saveScreenData, token);
            if (dataHashMap == null) {
                dataHashMap = new HashMap<>();
            }
        } catch (Exception e) {
            Log.w("json", "json转换失败");
        }

        categoryIds = new ArrayList<>();
        minPrice = 0;
        maxPrice = 0;
        taskTypeCode = null;
        trustFilter = null;
        // The task type and the page come from the pager's current item, not from currentTab. The
        // two agree once onPageSelected has run.
        if (contentPager.getCurrentItem() == 0) {
            taskTypeCode = "13";
            currentPage = savedPageTab0;
        } else if (contentPager.getCurrentItem() == 1) {
            taskTypeCode = "10";
            currentPage = savedPageTab1;
        } else if (contentPager.getCurrentItem() == 2) {
            taskTypeCode = "9";
            currentPage = savedPageTab2;
        } else {
            taskTypeCode = null;
        }
        // Key "2" holds the trust choice: "0" means no filter, "1" gives "trusted", "2" gives
        // "none", and any other value is passed on unchanged.
        if (dataHashMap.get("2") != null) {
            trustFilter = dataHashMap.get("2");
            if (trustFilter.equals("0")) {
                trustFilter = null;
            } else if (trustFilter.equals("1")) {
                trustFilter = "trusted";
            } else if (trustFilter.equals("2")) {
                trustFilter = "none";
            }
        }
        // Key "3" selects a price bucket. For example, "2" gives 101..300 and "5" gives minimum
        // 10001 with maximum 0. Unknown values keep 0/0, the same as "0".
        if (dataHashMap.get("3") != null) {
            String priceKey = dataHashMap.get("3");
            if (priceKey.equals("0")) {
                minPrice = 0;
                maxPrice = 0;
            } else if (priceKey.equals("1")) {
                minPrice = 0;
                maxPrice = 100;
            } else if (priceKey.equals("2")) {
                minPrice = 101;
                maxPrice = 300;
            } else if (priceKey.equals("3")) {
                minPrice = 301;
                maxPrice = 1000;
            } else if (priceKey.equals("4")) {
                minPrice = 1001;
                maxPrice = 10000;
            } else if (priceKey.equals("5")) {
                minPrice = 10001;
                maxPrice = 0;
            }

        }
        // Every other key whose value is not "0" is parsed as a category id. Keys 1, 2 and 3 are
        // skipped. For example, {"2":"1","3":"2","15":"1","16":"0"} gives trusted, 101..300 and
        // categories [15]. The order follows HashMap iteration.
        Set<String> keySet = dataHashMap.keySet();
        if (keySet != null) {
            for (String key : keySet) {
                if (!dataHashMap.get(key).equals("0")) {
                    int keyInt = StringUtils.parseInt(key);
                    if (keyInt != 1 && keyInt != 2 && keyInt != 3) {
                        categoryIds.add(keyInt);
                    }

                }
            }
        }
    }

    /**
     * 重新加载当前Tab的内容
     */
    final void reloadCurrentTab() {
        boolean tabLoaded = false;
        // 读取筛选条件
        readSavedFilter();
        if (currentTab == 0) {
            if (!tab0Loaded) {
                savedPageTab0 = 0;
            }
            tabLoaded = tab0Loaded;
        } else if (currentTab == 1) {
            if (!tab1Loaded) {
                savedPageTab1 = 0;
            }

            tabLoaded = tab1Loaded;
        } else if (currentTab == 2) {
            if (!tab2Loaded) {
                savedPageTab2 = 0;
            }

            tabLoaded = tab2Loaded;
        }
        loadRequirements(currentTab, tabLoaded);
        loadAdvertisements();
    }

    /**
     * 显示加载状态并重新加载当前Tab的内容
     */
    final void refreshCurrentTab() {
        if (currentTab == 0) {
            tab0Loaded = false;
            if (tabAdapter0 != null) {
                loadingView.startAnimation();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading();
                loadingView.startAnimation();
            }
        } else if (currentTab == 1) {
            tab1Loaded = false;
            if (tabAdapter1 != null) {
                loadingView.startAnimation();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading();
                loadingView.startAnimation();
            }
        } else if (currentTab == 2) {
            tab2Loaded = false;
            if (tabAdapter2 != null) {
                loadingView.startAnimation();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading();
                loadingView.startAnimation();
            }
        }
        reloadCurrentTab();

    }

    /**
     * 首次加载首页数据
     */
    public void loadInitialData() {
        bannerApi.requestBids(null, false);
        recommendApi.requestRecommendations(null, false);

        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
        reloadCurrentTab();
    }

    /**
     * 应用筛选条件
     */
    public void applyFilter(ArrayList<Integer> categoryIds,
                            String keyword, int minPrice, int maxPrice, String taskTypeCode,
                            int pageCount, String trustFilter) {
        if (currentTab == 0) {
            tab0Loaded = false;
        } else if (currentTab == 1) {
            tab1Loaded = false;
        } else if (currentTab == 2) {
            tab2Loaded = false;
        }
        currentPage = 0;
        this.categoryIds = categoryIds;
        if (!"".equals(keyword)) {
            this.keyword = keyword;
        }
        if (!"".equals(taskTypeCode)) {
            this.taskTypeCode = taskTypeCode;
        }

        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.pageSize = pageCount;
        if (!"".equals(trustFilter)) {
            this.trustFilter = trustFilter;
        }
        currentPage = 0;
        // currentPage is 0 here, so the reply counts as a first page and showList's caller clears
        // the old items before showing the new ones.
        loadRequirements(currentTab, false);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    /**
     * When the list is at the top, the saved page is zeroed and the reply replaces the list.
     * Further down, savedPageTab0 still holds the next page, so the same reload fetches that page
     * and appends it.
     */
    class TabZeroRefreshListener implements ClimbListView.OnRefreshListener {
        public void onRefresh() {
            if (listTab0.getFirstVisiblePosition() == 0) {
                currentPage = 0;
                savedPageTab0 = 0;
            }
            tab0Loaded = false;
            reloadCurrentTab();
        }
    }

    class TabOneRefreshListener implements ClimbListView.OnRefreshListener {
        public void onRefresh() {
            if (listTab1.getFirstVisiblePosition() == 0) {
                currentPage = 0;
                savedPageTab1 = 0;
            }
            tab1Loaded = false;
            reloadCurrentTab();
        }
    }

    class TabTwoRefreshListener implements ClimbListView.OnRefreshListener {
        public void onRefresh() {
            if (listTab2.getFirstVisiblePosition() == 0) {
                currentPage = 0;
                savedPageTab2 = 0;
            }
            tab2Loaded = false;
            reloadCurrentTab();
        }
    }

    /**
     * Subclassing TypeToken keeps the HashMap<String, String> type argument at runtime so Gson can
     * build the right map.
     */
    class ScreenDataTypeToken extends TypeToken<HashMap<String, String>> {

    }

    /**
     * Puts the current tab's list into its refreshing state. If that list does not exist yet, the
     * request is stored in pendingRefresh and replayed by onViewCreated.
     */
    public void resumeLoading() {
        if (listTab0 != null && currentTab == 0) {
            listTab0.setRefreshing(true);
            pendingRefresh = false;
        } else if (listTab1 != null && currentTab == 1) {
            listTab1.setRefreshing(true);
            pendingRefresh = false;
        } else if (listTab2 != null && currentTab == 2) {
            listTab2.setRefreshing(true);
            pendingRefresh = false;
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.network_res) {
            boolean tabLoaded = false;
            if (currentTab == 0) {
                if (tabAdapter0 != null) {
                    tabAdapter0.clearItems();
                    tab0Loaded = false;
                    savedPageTab0 = 0;
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showLoading();
                    loadingView.startAnimation();
                    reloadCurrentTab();
                    return;
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showLoading();
                    loadingView.startAnimation();
                    if (!tab0Loaded) {
                        currentPage = 0;
                    }
                    tabLoaded = tab0Loaded;
                }

            } else if (currentTab == 1) {
                if (tabAdapter1 != null) {
                    tabAdapter1.clearItems();
                    tab1Loaded = false;
                    savedPageTab1 = 0;
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showLoading();
                    loadingView.startAnimation();
                    reloadCurrentTab();
                    return;
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showLoading();
                    loadingView.startAnimation();

                    if (!tab1Loaded) {
                        currentPage = 0;
                    }
                    tabLoaded = tab1Loaded;
                }
            } else if (currentTab == 2) {
                if (tabAdapter2 != null) {
                    tabAdapter2.clearItems();
                    tab2Loaded = false;
                    savedPageTab2 = 0;
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showLoading();
                    loadingView.startAnimation();
                    reloadCurrentTab();
                    return;
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showLoading();
                    loadingView.startAnimation();

                    if (!tab2Loaded) {
                        currentPage = 0;
                    }
                    tabLoaded = tab2Loaded;
                }
            }
            readSavedFilter();
            loadRequirements(currentTab, tabLoaded);

        } else if (v.getId() == R.id.network_set) {
            // Opens the system Wi-Fi settings screen.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        bannerApi = new BidApi((MainFragmentActivity) hostActivity);
        requirementApi = new OrderApi((MainFragmentActivity) hostActivity);
        recommendApi = new RecommendApi((MainFragmentActivity) hostActivity);
        adverApi = new AdverApi((MainFragmentActivity) hostActivity);
        final String taskId = PendingTaskHolder.getInstance().getTaskId();
        currentTab = 0;
        if (taskId != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("task_id", taskId);
            bundle.putInt("task_type", 0);
            bundle.putString("isFav", "0");
            intent.setClass(hostActivity, NewOrderFinalActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_main_new, container, false);
        initViews(rootView);
        registerFavorityReceiver();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterFavorityReceiver();
        if (bannerLayouts != null && !bannerLayouts.isEmpty()) {
            for (NewBannerLayout layout : bannerLayouts) {
                layout.release();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingRefresh) {
            resumeLoading();
            pendingRefresh = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //如果没有刷新过的才执行初始化刷新操作
        if (isVisibleToUser && refreshed) {
            refreshed = false;
            loadInitialData();
        }

    }

    /**
     * Fills the advert headers from adverApi's stored reply. Each returned space id picks one
     * header layout, which is emptied. A new NewBannerLayout is added only when that space has
     * adverts, so a space with none leaves its header empty.
     */
    private class AdvertCallback implements AdverApiCallback {

        @Override
        public void onSuccess() {
            List<NewAdverSpace> spaces = adverApi.getAdverSpaces();
            // An empty reply changes nothing, so the banners already shown stay in place.
            if (spaces.isEmpty()) {
                return;
            }
            // Only the header area of each returned space is cleared.
            LinearLayout adverLayout = null;
            for (NewAdverSpace adverSpace : spaces) {
                if (adverSpace.getSpaceId().equals("29")) {
                    adverLayout = advertLayoutOne;
                    adverLayout.removeAllViews();
                } else if (adverSpace.getSpaceId().equals("30")) {
                    adverLayout = advertLayoutTwo;
                    adverLayout.removeAllViews();
                } else if (adverSpace.getSpaceId().equals("31")) {
                    adverLayout = advertLayoutThree;
                    adverLayout.removeAllViews();
                }
                List<NewAdvertisement> adsList = adverSpace.getAdvertisements();
                if (adsList == null || adsList.isEmpty()) {
                    continue;
                }

                NewBannerLayout bannerLayout = new NewBannerLayout(hostActivity);
                bannerLayout.setAdertisements(adsList);
                bannerLayout.setVisibility(View.VISIBLE);
                // Tracked here so onDestroy can release the banner.
                bannerLayouts.add(bannerLayout);
                adverLayout.addView(bannerLayout);
            }
        }

        /**
         * On failure the headers keep whatever banners they already had.
         */
        @Override
        public void onFail() {

        }

    }
}
