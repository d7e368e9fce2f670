/*
 * Shows a paged, pull-to-refresh list of meeting rooms for the community chosen in the hosting
 * OfficeProductsListActivity; tapping a row opens that room's page in the common web route.
 * Refresh, status-view retry and community-change events reach refreshData, and load-more reaches
 * nextPage. Both end in queryBoardRoomList, whose callback fills the shared list or shows the
 * error or empty state. The loadMoreFailed flag, written by every failed callback and read by
 * nextPage, makes a failed later page get requested again.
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
import com.renratia.client.biz_space.adapter.MeetingRoomAdapter;
import com.renratia.client.biz_space.bean.CommunityInfo;
import com.renratia.client.biz_space.bean.MeetingRoom;
import com.renratia.client.biz_space.bean.MeetingRoomList;
import com.renratia.client.biz_space.bean.MeetingRoomRes;
import com.renratia.client.biz_space.bean.OfficeProductsRequest;
import com.renratia.client.biz_space.event.CommunityChooseEvent;
import com.renratia.client.biz_space.logic.CommunityLogic;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingRoomFragment extends MvcFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;
    MultipleStatusView multipleStatusView;

    private CommunityLogic communityLogic = new CommunityLogic();
    private MeetingRoomAdapter meetingRoomAdapter;
    /**
     * Adapter's backing list, mutated in place and then followed by notifyDataSetChanged.
     */
    private List<MeetingRoom> meetingRooms = new ArrayList<>();
    /**
     * One request reused by every query, carrying the page number and space id.
     */
    private OfficeProductsRequest request = new OfficeProductsRequest();
    /**
     * Set by a failed callback and cleared by nextPage and refreshData, so it only affects the
     * very next load-more.
     */
    private boolean loadMoreFailed = false;



    @Override
    protected int getRootLayoutResID() {
        return R.layout.bundle_space_fragment_meeting_room;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        recyclerView = getViewById(R.id.recycler_view);
        smartRefresh = getViewById(R.id.smart_refresh);
        multipleStatusView = getViewById(R.id.multiple_status_view);

        meetingRoomAdapter = new MeetingRoomAdapter(meetingRooms);
        // The stub header takes adapter position 0, where the divider is transparent.
        View view = getActivity().getLayoutInflater().inflate(R.layout.bundle_space_stub_view, null);
        meetingRoomAdapter.setHeaderView(view);
        recyclerView.setAdapter(meetingRoomAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .size(ScreenUtils.dip2px(getActivity(), 0.5f))
                .colorProvider(new FlexibleDividerDecoration.ColorProvider() {

                    @Override
                    public int dividerColor(int position, RecyclerView parent) {
                        // Grey divider for rows after the header only.
                        return position > 0 ? Color.parseColor("#F0F1F2") : Color.TRANSPARENT;
                    }
                })
                .margin(ScreenUtils.dip2px(getActivity(), 15f))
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

        // Unlike the other product lists, the whole row is the tap target here, and it opens the
        // room's general page URL.
        meetingRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeetingRoom meetingRoom = (MeetingRoom) adapter.getItem(position);
                ARouter.getInstance().build("/bundle_platform/common_web")
                        .withString("url", meetingRoom.getH5Url())
                        .navigation();
            }
        });

        multipleStatusView.setMultipleClick(new MultipleStatusView.MultipleClickAdapter() {
            @Override
            public void onChildClick(int statusCode) {
                // Retry from the status view starts a refresh without delay, which calls
                // refreshData through the refresh listener.
                smartRefresh.autoRefresh(0);
            }
        });
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // Community-change events arrive only after the first lazy load.
        EventBus.getDefault().register(this);
        smartRefresh.autoRefresh(0);
    }

    private void nextPage() {
        // After a failed load-more the page number is already at the failed page, so it is not
        // advanced again.
        if(!loadMoreFailed) {
            request.nextPage();
        }
        loadMoreFailed = false;
        queryBoardRoomList();
    }

    private void refreshData() {
        // A refresh drops any pending retry, because it restarts from the first page.
        loadMoreFailed = false;
        request.resetPage();
        queryBoardRoomList();
    }

    public void queryBoardRoomList() {
        // Requires OfficeProductsListActivity as the host, or this cast fails.
        OfficeProductsListActivity activity = (OfficeProductsListActivity) getActivity();
        CommunityInfo communityInfo = activity.getChooseCommunityInfo();
        // If no community is chosen, the request's previous space id is reused.
        if(communityInfo != null) {
            request.setSpaceId(communityInfo.getSpaceId());
        }
        communityLogic.queryBoardRoomList(activity, request, new ZBJCallback<MeetingRoomRes>() {
            @Override
            public void onComplete(ZBJResponseData<MeetingRoomRes> responseData) {
                // Ends both indicators, since either a refresh or a load-more may be pending.
                smartRefresh.finishRefresh(0);
                smartRefresh.finishLoadmore(0);
                if(responseData.getResultCode() == 0) {
                    MeetingRoomRes meetingRoomRes = responseData.getResponseInnerParams();
                    updateListUi(meetingRoomRes);
                } else {
                    // A failed later page is asked for again on the next load-more.
                    loadMoreFailed = !request.isFirstPage();
                    showErrorUi();
                }
            }
        });
    }

    public void updateListUi(MeetingRoomRes meetingRoomRes) {
        multipleStatusView.showContent();
        // After an empty first page hid the list, new data shows it again and re-enables
        // load-more.
        if(recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            smartRefresh.setEnableLoadmore(true);
        }
        MeetingRoomList meetingRoomList = meetingRoomRes.getBoardRoom();
        List<MeetingRoom> data = meetingRoomList.getDataList();

        // The first page replaces the list; others append to it.
        if(request.isFirstPage()) {
            meetingRooms.clear();
            if(data.isEmpty()) {
                // Called after showContent, so the empty view is what remains for an empty first
                // page.
                showEmptyUi();
            }
        }

        meetingRooms.addAll(data);
        meetingRoomAdapter.notifyDataSetChanged();
        // Stops further load-more when the server marks the last page.
        smartRefresh.setLoadmoreFinished(meetingRoomList.isLoadFinish());
    }

    private void showErrorUi() {
        // The error view shows only when no list is visible; otherwise the loaded rooms stay.
        if(recyclerView.getVisibility() == View.GONE) {
            multipleStatusView.showError();
            smartRefresh.setEnableLoadmore(false);
        }
    }

    private void showEmptyUi() {
        recyclerView.setVisibility(View.GONE);
        smartRefresh.setEnableLoadmore(false);
        multipleStatusView.showEmpty();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityChooseEvent(CommunityChooseEvent chooseEvent) {
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
