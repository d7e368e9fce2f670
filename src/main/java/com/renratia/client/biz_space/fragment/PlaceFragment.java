/*
 * Loads a paged list of places into a RecyclerView, with pull-to-refresh, load-more, and a status
 * view for error and empty results. The host must be OfficeProductsListActivity, which supplies
 * the chosen community. Refresh and load-more both move the shared request and pageOffset together
 * and then call queryPlaceList; its callback either hands the result to updateListUi or rolls the
 * page back and calls showErrorUi. The fragment registers with EventBus on its first lazy load and
 * unregisters in onDestroyView. While registered, a CommunityChooseEvent reloads from the first
 * page.
 */
package com.renratia.client.biz_space.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.telnoren.platform.base.fragment.MvcFragment;
import com.telnoren.platform.view.MultipleStatusView;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.activity.OfficeProductsListActivity;
import com.renratia.client.biz_space.adapter.PlaceAdapter;
import com.renratia.client.biz_space.bean.CommunityInfo;
import com.renratia.client.biz_space.bean.OfficeProductsRequest;
import com.renratia.client.biz_space.bean.Place;
import com.renratia.client.biz_space.bean.PlaceList;
import com.renratia.client.biz_space.bean.PlaceRes;
import com.renratia.client.biz_space.event.CommunityChooseEvent;
import com.renratia.client.biz_space.logic.CommunityLogic;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaceFragment extends MvcFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;
    MultipleStatusView multipleStatusView;

    private CommunityLogic communityLogic = new CommunityLogic();
    private PlaceAdapter placeAdapter;
    private List<Place> places = new ArrayList<>();
    private OfficeProductsRequest request = new OfficeProductsRequest();
    /**
     * Counts pages loaded past the first so a failed load can rebuild the request's page. After
     * two load-mores it is 2; if the third fails it goes from 3 back to 2 and the request is reset
     * and advanced twice.
     */
    private int pageOffset;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.bundle_space_fragment_place;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        recyclerView = (RecyclerView) getViewById(R.id.recycler_view);
        smartRefresh = (SmartRefreshLayout) getViewById(R.id.smart_refresh);
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiple_status_view);
        // The adapter is built on the same places list, so changes to places appear after
        // notifyDataSetChanged.
        placeAdapter = new PlaceAdapter(places);
        //空view占位
        View view = getActivity().getLayoutInflater().inflate(R.layout.bundle_space_stub_view, null);
        // The empty header takes adapter position 0, so the divider colour provider gives position
        // 0 the colour 0 (fully transparent) and draws grey lines only between place rows.
        placeAdapter.setHeaderView(view);
        recyclerView.setAdapter(placeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .size(ScreenUtils.dip2px(getActivity(), 0.5f)).colorProvider(new FlexibleDividerDecoration.ColorProvider() {
                    @Override
                    public int dividerColor(int position, RecyclerView parent) {
                        return position > 0 ? Color.parseColor("#F0F1F2") : 0;
                    }
                }).margin(ScreenUtils.dip2px(getActivity(), 15))
                .build());
    }

    @Override
    protected void addListener() {
        super.addListener();
        smartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                nextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        placeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Place place = (Place) adapter.getItem(position);
                // Opens the tapped place's H5 url through the common web route.
                ARouter.getInstance().build("/bundle_platform/common_web")
                        .withString("url", place.getH5Url())
                        .navigation();
            }
        });
        //空view按钮点击
        multipleStatusView.setMultipleClick(new MultipleStatusView.MultipleClickAdapter() {
            @Override
            public void onChildClick(int status) {
                // The retry button on the error or empty view runs autoRefresh, which fires
                // onRefresh and so goes through refreshData.
                smartRefresh.autoRefresh(0);
            }
        });
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        EventBus.getDefault().register(this);
        // The first load uses the same onRefresh → refreshData path as a manual pull.
        smartRefresh.autoRefresh(0);
    }

    /**
     * Advances the request and the counter together so that the failure rollback in queryPlaceList
     * stays in step.
     */
    private void nextPage() {
        request.nextPage();
        pageOffset++;
        queryPlaceList();
    }

    private void refreshData() {
        request.resetPage();
        pageOffset = 0;
        queryPlaceList();
    }

    /**
     * 查询场地列表
     */
    public void queryPlaceList() {
        // Casts to the host activity, which throws a ClassCastException under any other host. If
        // no community is chosen, the spaceId from the previous query stays on the reused request.
        OfficeProductsListActivity activity = (OfficeProductsListActivity) getActivity();
        CommunityInfo communityInfo = activity.getChooseCommunityInfo();
        if (communityInfo != null) {
            request.setSpaceId(communityInfo.getSpaceId());
        }
        communityLogic.queryPlaceList(activity, request, new ZBJCallback<PlaceRes>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Both indicators are stopped whichever action started the query, so the spinner
                // never stays on after either result.
                smartRefresh.finishRefresh(0);
                smartRefresh.finishLoadmore(0);
                if (responseData.getResultCode() == 0) {
                    PlaceRes placeRes = (PlaceRes) responseData.getResponseInnerParams();
                    updateListUi(placeRes);
                } else {
                    // Undoes the page advance from nextPage so the next load-more asks for the
                    // same page again; a failed refresh has pageOffset 0 and is left alone.
                    if (pageOffset > 0) {
                        pageOffset--;
                        request.resetPage();
                        for (int i = 0; i < pageOffset; i++) {
                            request.nextPage();
                        }
                    }
                    showErrorUi();
                }
            }
        });
    }

    /**
     * 联网成功更新ui
     * @param placeRes
     */
    public void updateListUi(PlaceRes placeRes) {
        multipleStatusView.showContent();
        // A hidden list comes only from showEmptyUi; any successful response shows the list again
        // and turns load-more back on.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            smartRefresh.setEnableLoadmore(true);
        }
        PlaceList placeList = placeRes.getPlace();
        List<Place> data = placeList.getDataList();
        // Only a first-page result clears old rows. An empty first page shows the empty view, and
        // adding its empty data changes nothing.
        if (request.isFirstPage()) {
            places.clear();
            if (data.isEmpty()) {
                showEmptyUi();
            }
        }
        places.addAll(data);
        placeAdapter.notifyDataSetChanged();
        // Turns off further load-more once the server reports the last page.
        smartRefresh.setLoadmoreFinished(placeList.isLoadFinish());
    }

    /**
     * 联网失败更新ui
     */
    private void showErrorUi() {
        //第一页加载失败
        if (recyclerView.getVisibility() == View.GONE) {
            // The error view replaces the screen only while the list is hidden, which here follows
            // an empty first page. Otherwise a failure keeps the rows already shown.
            multipleStatusView.showError();
            smartRefresh.setEnableLoadmore(false);
        }
    }

    /**
     * 联网成功但是数据为空更新ui
     */
    private void showEmptyUi() {
        recyclerView.setVisibility(View.GONE);
        smartRefresh.setEnableLoadmore(false);
        multipleStatusView.showEmpty();
    }

    /**
     * Delivered on the main thread, because refreshData leads to view updates in the query
     * callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityChooseEvent(CommunityChooseEvent event) {
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onLazyLoadOnce.
        EventBus.getDefault().unregister(this);
    }
}
