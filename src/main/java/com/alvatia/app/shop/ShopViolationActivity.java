/*
 * Shows the current user's shop violations in a paged, pull-to-refresh list, with a header view
 * above the rows. If the cached user is not activated, the list is hidden and a no-content view
 * offers a button to the new-task route. Otherwise initData builds one QueryViolationsRequest,
 * which is reused and changed only in its page number. loadData's callback either replaces the
 * rows (refresh) or appends them (load more), sets currentPage from the response, and turns
 * load-more on or off from the page's row count. onRefresh and onLoadMore from ClimbListView set
 * the page to request, and header timers are cancelled on refresh and on destroy.
 */
package com.alvatia.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.shop.adapter.ShopViolationBaseAdapter;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.model.shop.QueryViolationsRequest;
import com.alvatia.model.shop.QueryViolationsResponse;
import com.alvatia.model.shop.ShopViolationInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺违规
 */

@Route(path = "/app/shopviolation")
public class ShopViolationActivity extends ZbjBaseActivity implements ClimbListView.IXListViewListener {
    private ShopViolationHeaderView mHeaderView;
    private ClimbListView mListView;
    /**
     * Passed by reference to the adapter, so it is always cleared and refilled in place and then
     * followed by notifyDataSetChanged.
     */
    private List<ShopViolationInfo> mShopViolationInfos;
    private ShopViolationBaseAdapter mAdapter;
    private QueryViolationsRequest mRequest;
    private ZBJLoadingProgress mProgress;
    /**
     * Sent as the page size; loadData compares row counts with the literal 10, which matches this
     * value.
     */
    private final int PAGE_SIZE = 10;
    private TopTitleView mTopTitleView;
    private ShopLogic mShopLogic;
    /**
     * Next page to request on load-more; it is overwritten from each successful response's page
     * number.
     */
    private int currentPage = 0;
    private SmartRefreshLayout refreshLayout;
    private NoContentView noContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_violation);
        ARouter.getInstance().inject(this);
        initView();
        // With no cached user, initView shows the list area but no request is made, so mRequest
        // and mShopLogic stay null.
        if (UserCache.getInstance().getUser() != null && UserCache.getInstance().getUser().isActivatedZbj()) {
            initData();
        }
    }

    private void initView() {
        mHeaderView = new ShopViolationHeaderView(this);
        mProgress = ZBJLoadingProgress.getLoadingObject(this);
        mTopTitleView = (TopTitleView) findViewById(R.id.shop_violation_titleBar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.shop_violation_refresh_layout);
        noContentView = (NoContentView)findViewById(R.id.shop_violation_no_content_view);
        mListView = (ClimbListView) findViewById(R.id.shop_violation_list);
        mListView.addHeaderView(mHeaderView);
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setMiddleText("我的违规");
        mTopTitleView.setRightTextColor(ContextCompat.getColor(this, R.color.blue_bg01));
        mTopTitleView.setRightText("违规记录");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                Intent startViolationListAct = new Intent(ShopViolationActivity.this, ShopViolationListActivity.class);
                ShopViolationActivity.this.startActivity(startViolationListAct);
            }
        });

        // A cached but not activated user gets the no-content view, whose button navigates to the
        // route /plaza/new_task_web.
        if (UserCache.getInstance().getUser() != null && !UserCache.getInstance().getUser().isActivatedZbj()) {
            refreshLayout.setVisibility(View.GONE);
            noContentView.setVisibility(View.VISIBLE);
            noContentView.setImageResource(R.drawable.hot_no_data);
            noContentView.setTextString("请先完成新手任务");
            noContentView.setBtnString("立即完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/plaza/new_task_web")
                            .navigation();
                }
            });
        } else {
            noContentView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }


    private void initData() {
        mShopLogic = new ShopLogic(this);
        mRequest = new QueryViolationsRequest();
        mRequest.setPageSize(PAGE_SIZE);
        mRequest.setPageNum(currentPage);
        mRequest.setEndTime(null);
        mRequest.setStartTime(null);
        mRequest.setIsDone(0);
        mShopViolationInfos = new ArrayList<ShopViolationInfo>(0);
        // The request starts before the adapter exists; the adapter then wraps the same list
        // instance, so rows added by the callback appear after notifyDataSetChanged.
        loadData(true);
        mAdapter = new ShopViolationBaseAdapter(this, mShopViolationInfos);
        mListView.setAdapter(mAdapter);
        mListView.setRefreshLayout(refreshLayout);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a refresh returns a full page of at least 10 rows.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
    }

    private void loadData(final boolean isRefresh) {
        mProgress.showLoading();
        mShopLogic.queryShopViolations(mRequest, new ZBJCallback<QueryViolationsResponse>() {
            @Override
            public void onComplete(ZBJResponseData result) {
                mProgress.dismisLoading();
                if (result != null && result.getResultCode() == 0) {
                    QueryViolationsResponse response = (QueryViolationsResponse) result.getResponseInnerParams();
                    if (response != null) {
                        // The next page comes from the server's page number, incremented unless it
                        // is past totalPage: page 1 of 3 gives 2, and page 3 of 3 gives 4.
                        currentPage = response.getPage();
                        if (currentPage <= response.getTotalPage()) {
                            currentPage++;
                        }
                        if (response.getDataList() != null) {
                            if (isRefresh) {
                                // A full page suggests more rows: 10 rows enable load-more and 7
                                // disable it.
                                if (response.getDataList().size() >= 10) {
                                    mListView.setPullLoadEnable(true);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }
                                // The header shows response.getTotal(), the server's overall
                                // count, not the number of rows on this page; an empty first page
                                // shows the no-violation tips instead.
                                if (response.getDataList().size() > 0) {
                                    mHeaderView.getShopViolationNumberView().setText(response.getTotal() + "");
                                    mHeaderView.getShopViolationNumberView().setVisibility(View.VISIBLE);
                                    mHeaderView.getNoViolationTips().setVisibility(View.GONE);
                                } else {
                                    mHeaderView.getShopViolationNumberView().setVisibility(View.GONE);
                                    mHeaderView.getNoViolationTips().setVisibility(View.VISIBLE);

                                }
                                // Replacing the rows in place keeps the adapter's list reference;
                                // adding at index 0 of a cleared list is the same as appending.
                                mShopViolationInfos.clear();
                                mShopViolationInfos.addAll(0, response.getDataList());
                                mAdapter.notifyDataSetChanged();
                                mListView.stopRefresh();
                            } else {
                                // Only a short page turns load-more off, so a full last page
                                // leaves it on until the next request returns fewer rows.
                                if (response.getDataList().size() < 10) {
                                    mListView.setPullLoadEnable(false);
                                }
                                mShopViolationInfos.addAll(response.getDataList());
                                mAdapter.notifyDataSetChanged();
                                mListView.stopLoadMore();
                            }
                        }
                    }
                } else {
                    // A null result or non-zero code stops both indicators and keeps the rows
                    // already shown.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Header timers and pending what-1 messages are stopped before mHeaderView.refreshData
        // runs.
        cancelTimer();
        mHeaderView.refreshData();
        // Refresh always restarts at page 0; currentPage is then reset from the response.
        mRequest.setPageNum(0);
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // currentPage already points past the last loaded page, as set by the previous callback.
        mRequest.setPageNum(currentPage);
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        // Stops header timers and removes what-1 messages from the header's handler before the
        // activity is torn down.
        cancelTimer();
        super.onDestroy();
    }

    private void cancelTimer() {
        // Each timer and the handler are checked for null because the header may not have created
        // them.
        if (mHeaderView.getToExamTimer() != null) {
            mHeaderView.getToExamTimer().cancel();
        }
        if (mHeaderView.getToPayDepositTimer() != null) {
            mHeaderView.getToPayDepositTimer().cancel();
        }
        if (mHeaderView.getHandler() != null) {
            mHeaderView.getHandler().removeMessages(1);
        }
    }
}
