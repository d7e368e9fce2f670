/*
 * Shows the orders matching a keyword passed in the launching intent, fetched page by page through
 * TradeManageLogic and displayed by OrderListAdapter in a pull-to-refresh list. onCreate binds the
 * views first, then builds the shared OrderListRequest and starts the first load, then attaches
 * the listeners. Every load goes through getData, whether it is the first load, a pull-to-refresh,
 * a retry or a load-more. getData updates the list, the empty view and the network-error view from
 * the response. Tapping a row calls back into select, which opens the order detail screen; tapping
 * the search hint returns to the search input screen.
 */
package com.alvatia.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.alvatia.app.market.SearchListActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.bundle_trademanage.adapter.OrderListAdapter;
import com.alvatia.bundle_trademanage.logic.TradeManageLogic;
import com.alvatia.bundle_trademanage.model.OrderListData;
import com.alvatia.bundle_trademanage.model.OrderListRequest;
import com.alvatia.bundle_trademanage.model.OrderListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * 订单搜索结果页
 */
@Deprecated
public class OrderSearchResultActivity extends ZbjBaseActivity implements View.OnClickListener, OrderListAdapter.SelectListener {
    private ImageView mBackImgBtn; //返回键
    private TextView mSearchHinTex; //提示搜索
    private ListLoadingView mLoadingView; //显示网络加载中，和网络加载失败
    private NoContentView mNoContentVie; //没有搜索到相关订单
    private ClimbListView mListView; //显示搜索结果
    /**
     * A single request object is reused by every load. refresh resets its page, loadMore advances
     * it, and the keyword set in initData stays on it for the life of the screen.
     */
    private OrderListRequest mRequest;
    private TradeManageLogic mOrderLogic;
    private OrderListAdapter mAdapter;
    /**
     * 搜索的内容
     */
    private String searchContent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search_result);
        iniView();
        initData();
        initListener();

    }

    private void iniView() {
        mBackImgBtn = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        mSearchHinTex = (TextView) findViewById(R.id.search_hint_text);
        mNoContentVie = (NoContentView) findViewById(R.id.order_search_no_result);
        mLoadingView = (ListLoadingView) findViewById(R.id.order_search_loading);
        mListView = (ClimbListView) findViewById(R.id.order_search_result);


    }

    private void initData() {
        // This must run before the request is built so the keyword is known. With no extras the
        // keyword stays null, and the request is sent with a null condition.
        getBundle();
        mSearchHinTex.setText(searchContent);
        mRequest = new OrderListRequest();
        mRequest.setCondition(searchContent);
        mOrderLogic = new TradeManageLogic(this);
        mAdapter = new OrderListAdapter(this, this);
        mListView.setAdapter(mAdapter);
        // The list's direct parent in the layout must be a SmartRefreshLayout; otherwise this cast
        // throws ClassCastException when the screen opens.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        // Load-more stays off until a refresh returns a full page, while pull-to-refresh is always
        // available.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);

        mNoContentVie.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_empty_e);
        mNoContentVie.setTextString("没有找到相关订单");
        // The first load uses the refresh path, so the adapter is cleared and the empty view can
        // appear.
        getData(true);

    }

    private void initListener() {
        mBackImgBtn.setOnClickListener(this);
        mLoadingView.setOnClickListener(this);
        mSearchHinTex.setOnClickListener(this);
        // Pulling down resets to the first page; pulling up fetches the next one.
        mListView.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

    }

    private void getBundle() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.searchContent = bundle.getString("keyWord");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.telnoren.platform.R.id.back: //返回
                this.finish();
                break;
            // This view is shown after a failed load. Tapping it swaps the error state for the
            // loading state and reloads with isRefresh true, keeping the request's current page.
            case R.id.order_search_loading: //网络没加载成功
                this.mLoadingView.setNetWorkGone();
                this.mLoadingView.setLoadingVisible();
                getData(true);
                break;
            case R.id.search_hint_text: //搜索框
                // Opens the search input screen with isComeFromOrderHall set to true, then closes
                // this screen instead of leaving it underneath.
                Intent startSearchListAct = new Intent(OrderSearchResultActivity.this, SearchListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isComeFromOrderHall", true);
                startSearchListAct.putExtras(bundle);
                startActivity(startSearchListAct);
                finish();
                break;

        }

    }

    private void getData(final boolean isRefresh) {
        mOrderLogic.orderList(mRequest, new ZBJCallback<OrderListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Both indicators are stopped on every completion, success or failure, so neither
                // spinner is left running.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Success needs a non-null response with result code 0. Anything else shows the
                // network-error view and leaves the current rows as they are.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    mLoadingView.setVisibility(View.GONE);
                    mLoadingView.setLoadingGone();
                    mLoadingView.setNetWorkGone();
                    OrderListResponse response = (OrderListResponse) zbjResponseData
                            .getResponseInnerParams();
                    List<OrderListData> result = response.getList();
                    if (isRefresh) {
                        // An empty refreshed page clears the old rows, turns load-more off and
                        // shows the no-content view.
                        if (result.size() <= 0) {
                            mLoadingView.setLoadingGone();
                            mLoadingView.setNetWorkGone();
                            mAdapter.clear();
                            mListView.setPullLoadEnable(false);
                            mNoContentVie.setVisibility(View.VISIBLE);
                        } else {
                            mNoContentVie.setVisibility(View.GONE);
                            mAdapter.clear();
                            mAdapter.addList(result);
                            // A page shorter than the request size is taken as the last one. With
                            // a size of 20, a page of 20 rows enables load-more and a page of 12
                            // rows disables it.
                            if (result.size() < mRequest.getSize()) {
                                mListView.setPullLoadEnable(false);
                            } else {
                                mListView.setPullLoadEnable(true);
                            }
                        }
                    } else {
                        // Appended pages use the same size rule, and their rows are added after
                        // the existing ones without clearing.
                        if (result.size() < mRequest.getSize()) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        mAdapter.addList(result);
                    }
                } else {
                    mLoadingView.setLoadingGone();
                    mLoadingView.setNetWorkVisible();
                }
            }
        });

    }

    private void refresh() {
        // The page is changed on the shared request before getData sends it, so these two calls
        // must stay in this order.
        mRequest.reSetPage();
        getData(true);
    }

    private void loadMore() {
        // Advances to the next page and appends its rows instead of replacing the list.
        mRequest.next();
        getData(false);
    }

    @Override
    public void select(int type, OrderListData item) {
        // Only action type 0 is handled; other types and a null item do nothing.
        if (type == 0) { //去订单详情页面
            if (item != null) {
                toOrderDetail(item.getTaskId());
            }
        }

    }

    private void toOrderDetail(long task_id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, OrderDetailActivity.class);
        // The numeric task id is passed as a string under task_id, so 1234 becomes "1234".
        bundle.putString("task_id", task_id + "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
