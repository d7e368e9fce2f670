/*
 * Shows a paged list of circles of one type, with pull-to-refresh and load-more. onViewCreated
 * reads the type from the arguments and loads page 1. A refresh resets curPage to 1 and replaces
 * the adapter's items, while load-more moves curPage forward first and then appends. Both requests
 * ask for 10 items per page, and load-more rolls curPage back when a page brings nothing.
 */
package com.alvatia.witkey.forum.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.devin.refreshview.MarsRefreshView;
import com.devin.refreshview.VenusOnLoadListener;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.alvatia.witkey.circle.circleLists.CircleListsGet;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.ClubListAdapter;

/**
 * 圈子 - 最热 列表Fragment
 */
@Deprecated
public class ClubFragmentHot extends Fragment {

    /**
     * Circle type read from the arguments in onViewCreated and sent as circleType on every
     * request.
     */
    private int type;

    private MarsRefreshView refreshView;

    private ClubListAdapter clubListAdapter;

    private View emptyView;

    /**
     * 1-based index of the last page asked for; refresh sets it to 1 and load-more raises it
     * before requesting.
     */
    private int curPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.bundle_forum_club_list_fragment_hot, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs an arguments bundle; Bundle.getInt gives 0 when the key is missing, and a null
        // bundle throws here.
        type = getArguments().getInt("type");
        refreshData();
    }

    private void initView(View view) {
        refreshView = view.findViewById(R.id.module_forum_club_list_fragment_recycleview);
        refreshView.setLinearLayoutManager();
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_layout_empty, null);
        refreshView.setEmptyView(emptyView, false);
        clubListAdapter = new ClubListAdapter(getActivity());
        refreshView.setAdapter(clubListAdapter);

        // The page is passed by value, so the listener gets curPage as it is at this call (1 on
        // first creation), not later changes.
        refreshView.setVenusOnLoadListener(curPage, new VenusOnLoadListener() {
            @Override
            public void onRefresh(int i) {
                curPage = 1;
                refreshData();
            }

            @Override
            public void onLoadMore(int i) {
                ++curPage;
                loadMoreData();
            }
        });
    }

    /**
     * Fetches page curPage and replaces the list. A null or empty response shows the empty view,
     * and so does any failure. The end callback stops the refresh indicator after either outcome.
     */
    private void refreshData(){
        CircleListsGet.Request circleListsReq = new CircleListsGet.Request();
        circleListsReq.circleType = type;
        circleListsReq.currentPage = curPage;
        circleListsReq.pageSize = 10;
        circleListsReq.countTotal = 1;
        Tina.build()
                .callBack(new TinaSingleCallBack<CircleListsGet>() {
                    @Override
                    public void onSuccess(CircleListsGet response) {
                        if (response != null && response.list.size() > 0) {
                            clubListAdapter.resetDatas(response.list);
                        } else {
                            refreshView.showEmptyView();
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        refreshView.showEmptyView();
                    }
                })
                .endCallBack(new TinaEndCallBack() {
                    @Override
                    public void end() {
                        refreshView.setRefreshing(false);
                    }
                })
                .call(circleListsReq).request();
    }

    /**
     * Fetches page curPage and appends it. A null or empty page, or a failure, steps curPage back,
     * so if page 3 fails the next load-more asks for page 3 again.
     */
    private void loadMoreData(){
        CircleListsGet.Request circleListsReq = new CircleListsGet.Request();
        circleListsReq.circleType = type;
        circleListsReq.currentPage = curPage;
        circleListsReq.pageSize = 10;
        circleListsReq.countTotal = 1;
        Tina.build()
                .callBack(new TinaSingleCallBack<CircleListsGet>() {
                    @Override
                    public void onSuccess(CircleListsGet response) {
                        if (response != null && response.list.size() > 0) {
                            clubListAdapter.addItems(response.list);
                        } else {
                            --curPage;
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        --curPage;
                    }
                })
                .call(circleListsReq).request();
    }

}
