/*
 * Shows the user's collected discovery items in a pull-to-refresh list with load-more paging.
 * getZworkCommunityList drives every load: page 0 for the first load, for refresh and for a resume
 * after another screen sets the static flag, and curPage + 1 for load-more. Page 0 clears the
 * adapter before rows are added, and a page shorter than 10 rows turns load-more off. The
 * no-content view and the list swap visibility depending on whether any rows exist.
 */
package com.alvatia.witkey.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MyCommunityAdapter;
import com.alvatia.witkey.mine.entity.GetZworkCollectListRequest;
import com.alvatia.witkey.mine.entity.GetZworkCollectListResponse;
import com.alvatia.witkey.mine.entity.ZworkCollectEntity;
import com.alvatia.witkey.mine.logic.PersonLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏发现
 */
public class MyCommunityListFragment extends Fragment implements ClimbListView.IXListViewListener {

    /**
     * Static, so it is shared by all instances; whoever sets it gets a page-0 reload on the next
     * onResume, which then clears it.
     */
    public static boolean needRefreshListBln = false;

    private View mRootView;
    private NoContentView noContentView;
    /**
     * Set in onAttach and cleared in onDestroy.
     */
    private Activity mContext;
    private ClimbListView mDataView;// 数据列表
    /**
     * Zero-based page index; load-more increments it before the request and a failed load-more
     * rolls it back.
     */
    int curPage = 0;
    private MyCommunityAdapter communityListAdapter;
    /**
     * Initial backing list handed to the adapter in initView.
     */
    private List<ZworkCollectEntity> mList = new ArrayList<>();

    private PersonLogic personLogic;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    public static MyCommunityListFragment getInstance() {
        MyCommunityListFragment communityListFragment = new MyCommunityListFragment();
        return communityListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bundle_mine_my_community_list_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        personLogic = new PersonLogic();
        mRootView = view;
        initView();
        getZworkCommunityList(false);
    }

    private void initView() {
        noContentView = (NoContentView) mRootView.findViewById(R.id.no_fav);
        mDataView = (ClimbListView) mRootView.findViewById(R.id.list);
        noContentView.setImageResource(R.drawable.bundle_platform_empty_f).setTextString("暂无收藏");
        mDataView.setPullRefreshEnable(true);
        mDataView.setPullLoadEnable(true);
        mDataView.setXListViewListener(this);

        communityListAdapter = new MyCommunityAdapter(getActivity(), mList);
        mDataView.setAdapter(communityListAdapter);
        // The list's direct parent in the layout must be a SmartRefreshLayout, or this cast throws
        // ClassCastException.
        mDataView.setRefreshLayout((SmartRefreshLayout) mDataView.getParent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs before the flag is cleared, so one set flag gives exactly one reload.
        if (needRefreshListBln) {
            getZworkCommunityList(false);
            needRefreshListBln = false;
        }
    }


    @Override
    public void onRefresh() {
        getZworkCommunityList(false);
    }

    @Override
    public void onLoadMore() {
        getZworkCommunityList(true);
    }

    /**
     * isNext true requests curPage + 1, and false resets to page 0. A new loading indicator is
     * shown for each call and dismissed in the callback, whatever the result. If a load-more
     * fails, curPage is decremented so the next attempt asks for the same page. For example, from
     * page 2 a failed load-more goes 2 -> 3 -> 2.
     */
    private void getZworkCommunityList(final boolean isNext) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(getActivity());
        progress.showLoading();
        if (isNext) {
            curPage++;
        } else {
            curPage = 0;
        }
        GetZworkCollectListRequest request = new GetZworkCollectListRequest();
        request.setPageNum(curPage);
        personLogic.getZworkCollectList(getActivity(), request, new ZBJCallback<GetZworkCollectListResponse>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                // The refresh and load-more indicators are stopped on every result.
                mDataView.stopLoadMore();
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                mDataView.stopRefresh();
                if (responseData.getResultCode() == 0) {
                    // Page 0 replaces the list, so old rows are dropped before the new ones are
                    // appended below.
                    if (curPage == 0 && communityListAdapter != null) {
                        communityListAdapter.removeAllListData();
                    }
                    GetZworkCollectListResponse listResponse = (GetZworkCollectListResponse) responseData.getResponseInnerParams();
                    if (listResponse != null) {
                        if (listResponse.getDataList() != null && listResponse.getDataList().size() > 0) {
                            noContentView.setVisibility(View.GONE);
                            mDataView.setVisibility(View.VISIBLE);
                            List<ZworkCollectEntity> list = listResponse.getDataList();
                            // A page shorter than 10 rows is treated as the last one; for example,
                            // 7 rows turns load-more off, and exactly 10 keeps it on.
                            if(list.size() < 10){
                                mDataView.setPullLoadEnable(false);
                            }else{
                                mDataView.setPullLoadEnable(true);
                            }
                            if(list.size() > 0){
                                if(communityListAdapter == null){
                                    communityListAdapter = new MyCommunityAdapter(getActivity(), listResponse.getDataList());
                                    mDataView.setAdapter(communityListAdapter);
                                }else{
                                    communityListAdapter.addList(listResponse.getDataList());
                                }
                            }

                        } else {
                            // An empty page shows the no-content view only when the adapter holds
                            // nothing; otherwise it marks the end of paging by turning load-more
                            // off.
                            if (communityListAdapter != null && communityListAdapter.getCount() <= 0) {
                                noContentView.setVisibility(View.VISIBLE);
                                mDataView.setVisibility(View.GONE);
                            } else {
                                mDataView.setPullLoadEnable(false);
                            }
                        }
                    }
                } else if (isNext) {
                    curPage--;
                }
            }

        });
    }

}
