/*
 * Lists the user's favorited tasks, with pull-to-refresh and load-more paging delegated to
 * TaskLogic through the isNext flag. The first page is requested on view creation when a user is
 * cached. Every successful response sets isNext, so later calls ask TaskLogic for the next page
 * until refresh resets it. A broadcast with FAVORITE_OPERATION_REFRESH triggers the same refresh,
 * and the receiver lives from onViewCreated to onDestroy. A privilege check decides whether the
 * link to the demand hall is visible.
 */
package com.alvatia.witkey.mine.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.FavoListAdapter;
import com.alvatia.witkey.mine.entity.FavoriteListResponse;
import com.alvatia.witkey.mine.entity.FavoriteTask;
import com.alvatia.witkey.mine.logic.TaskLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏需求
 */
public class MyFavoriteFragment extends Fragment implements ClimbListView.IXListViewListener {
    /**
     * Action that other screens broadcast to make this list reload from the first page.
     */
    public static final String FAVORITE_OPERATION_REFRESH = "com.alvatia.witkey.favorite.refresh";

    private View mRootView;
    private Activity mContext;
    private ZBJLoadingProgress mProgress;
    private TaskLogic taskLogic;
    private UserInfoLogic userLogic;
    private LinearLayout mNoDataView = null;
    private ClimbListView mDataView;// 数据列表
    /**
     * false means the next doFavList call fetches the first page; it is set true after every
     * successful response and reset by refresh.
     */
    private boolean isNext;
    private FavoListAdapter mAdapter = null;
    private TextView mRequirementListText;

    public static MyFavoriteFragment getInstance() {
        MyFavoriteFragment myFavoriteFragment = new MyFavoriteFragment();
        return myFavoriteFragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_favority, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext comes from onAttach and must be the host activity implementing
        // ZBJRequestHostPage, or the casts below throw ClassCastException.
        mProgress = ZBJLoadingProgress.getLoadingObject(mContext);
        mRootView = view;
        taskLogic = new TaskLogic((ZBJRequestHostPage) mContext);
        userLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
        initView();

        // The requirement-list link is shown only when the user holds this privilege code.
        if (userLogic.checkPrivilege("dp1-dd1-zb1-002")) {
            view.findViewById(R.id.requirement_list).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.requirement_list).setVisibility(View.GONE);
        }

        // initView must run first, because initListener and initData use the views it looks up.
        initListener();
        initData();
        initBroadcast();
    }


    /**
     * The favorites request is sent only when a user is cached, but the adapter and refresh layout
     * are attached either way.
     */
    private void initData() {
        if (UserCache.getInstance().getUser() != null) {
            doFavList();
        }
        mAdapter = new FavoListAdapter(mContext, new ArrayList<>(), taskLogic);
        mDataView.setAdapter(mAdapter);
        mDataView.setRefreshLayout((SmartRefreshLayout) mDataView.getParent());
    }


    private void initListener() {
        mRequirementListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the demand hall with trade_mode 2 and closes the hosting activity.
                ARouter.getInstance().build("/app/demand_hall_activity")
                        .withInt("trade_mode", 2)
                        .navigation();
                mContext.finish();
            }
        });
    }


    /**
     * Does nothing without a cached user; otherwise it restarts paging from the first page and
     * re-enables load-more, which a previous last page may have turned off.
     */
    private void refresh() {
        if (UserCache.getInstance().getUser() != null) {
            isNext = false;
            mDataView.setPullLoadEnable(true);
            doFavList();
        }
    }

    /**
     * Sends isNext to TaskLogic so it can choose the page. On success the rows go through updateUI
     * and isNext becomes true, so following calls fetch later pages. On failure the no-data layout
     * appears only when this was a first-page request. The refresh and load-more indicators are
     * stopped on every result.
     */
    private void doFavList() {
        mProgress.showLoading();
        taskLogic.doMyFavList(isNext, new ZBJCallback<FavoriteListResponse>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {
                mProgress.dismisLoading();
                if (responseData.getResultCode() == 0) {
                    FavoriteListResponse listResponse = (FavoriteListResponse) responseData.getResponseInnerParams();
                    updateUI(listResponse.getList());
                    isNext = true;
                } else {
                    if (!isNext) {
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                }
                mDataView.stopRefresh();
                mDataView.stopLoadMore();
            }
        }, false);
    }


    private void initView() {
        mNoDataView = (LinearLayout) mRootView.findViewById(R.id.nodata_layout);
        mDataView = (ClimbListView) mRootView.findViewById(R.id.list);
        mRequirementListText = (TextView) mRootView.findViewById(R.id.requirement_list);
        mDataView.setPullRefreshEnable(true);
        mDataView.setPullLoadEnable(true);
        mDataView.setXListViewListener(this);
    }

    /**
     * Handles an empty page and a page with rows differently. An empty first page clears the
     * adapter; any empty page shows the no-content view when no rows remain and turns load-more
     * off. A page with rows replaces the adapter's rows when it is the first page and is appended
     * otherwise.
     */
    private void updateUI(List<FavoriteTask> list) {
        if (list == null || list.size() == 0) {
            if (!isNext) {
                mAdapter.removeAllListData();
                mAdapter.notifyDataSetChanged();
            }
            // After an empty later page the earlier rows stay, so the no-content view is shown
            // only when the adapter is actually empty.
            if (mAdapter.getCount() == 0) {
                showNoContent();
            }
            mDataView.setPullLoadEnable(false);
            return;
        }

        if (!isNext) {
            mAdapter.removeAllListData();
        }
        hideNoContent();
        mAdapter.addListItems(list);
        mAdapter.notifyDataSetChanged();

        // total is page + size (10 on the first page); fewer rows than that means a short, last
        // page came back.
        int total = taskLogic.getFavReqCount();
        int count = mAdapter.getCount();
        // For example, a total of 20 against 16 rows turns load-more off, while 20 against 20
        // leaves it on.
        if (total > count) {
            mDataView.setPullLoadEnable(false);
        }
    }

    /**
     * Sets the image and text again on each call, then makes the whole no-data layout visible.
     */
    private void showNoContent() {
        View noContent = mRootView.findViewById(R.id.nodata_layout);
        NoContentView noFav = (NoContentView) noContent.findViewById(R.id.no_fav);
        noFav.setImageResource(R.drawable.bundle_platform_empty_f).setTextString("暂无收藏");
        noContent.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏未新任务提示
     */
    private void hideNoContent() {
        View noContent = mRootView.findViewById(R.id.nodata_layout);
        noContent.setVisibility(View.GONE);
    }


    /**
     * Load-more fetches only when rows already exist; otherwise it just stops both indicators so
     * they do not spin.
     */
    @Override
    public void onLoadMore() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            doFavList();
        } else {
            mDataView.stopLoadMore();
            mDataView.stopRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The indicators are stopped right after the request is sent; doFavList stops them again
        // when the response arrives.
        refresh();
        mDataView.stopLoadMore();
        mDataView.stopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in initBroadcast is removed while mContext is still set, because
        // mContext is nulled on the next line.
        mContext.unregisterReceiver(favoriteOperateRecevier);
        mContext = null;
    }

    BroadcastReceiver favoriteOperateRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (FAVORITE_OPERATION_REFRESH.equals(intent.getAction())) {
                refresh();
            }
        }
    };

    /**
     * Registered on the host activity, so the refresh broadcast reaches this fragment only while
     * onDestroy has not yet run.
     */
    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FAVORITE_OPERATION_REFRESH);
        mContext.registerReceiver(favoriteOperateRecevier, intentFilter);
    }

}
