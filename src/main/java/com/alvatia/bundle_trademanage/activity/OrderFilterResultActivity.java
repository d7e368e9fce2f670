/*
 * Shows the orders that match a filter request handed over in the intent extras, with
 * pull-to-refresh and paged loading. onCreate binds views, reads the request, runs a first load in
 * refresh mode, then wires the back button, the retry tap on the loading view and the refresh and
 * load-more callbacks. Every load goes through getData, whose callback stops both list indicators,
 * then either replaces the rows (refresh) or appends them (load more) and keeps load-more enabled
 * only while full pages arrive. The shared mRequest carries the page cursor: refresh resets it and
 * loadMore advances it. Tapping a row of type 0 opens that order's detail screen.
 */
package com.alvatia.bundle_trademanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.bundle_trademanage.adapter.OrderListAdapter;
import com.alvatia.bundle_trademanage.logic.TradeManageLogic;
import com.alvatia.bundle_trademanage.model.OrderListData;
import com.alvatia.bundle_trademanage.model.OrderListRequest;
import com.alvatia.bundle_trademanage.model.OrderListResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * Implementing SelectListener lets OrderListAdapter report row taps back through select.
 */
public class OrderFilterResultActivity extends BaseActivity implements View.OnClickListener, OrderListAdapter.SelectListener {
    /**
     * Extras key under which callers put the serialized OrderListRequest that this screen queries
     * with.
     */
    public static final String ORDER_FILTER_REQUEST = "order_filter_request";
    private ImageView mBackImgBtn;
    private NoContentView mNoContentVie;
    private ListLoadingView mLoadingView;
    private ClimbListView mListView;
    private OrderListAdapter mAdapter;
    private OrderListRequest mRequest;
    private TradeManageLogic mOrderLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_result);
        iniView();
        initData();
        initListener();

    }

    private void iniView() {
        mBackImgBtn = (ImageView) findViewById(R.id.back_iv);
        mNoContentVie = (NoContentView) findViewById(R.id.order_search_no_result);
        mLoadingView = (ListLoadingView) findViewById(R.id.order_search_loading);
        mListView = (ClimbListView) findViewById(R.id.order_search_result);
        // The list must sit directly inside a SmartRefreshLayout, because its parent is cast to
        // one here.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
    }


    private void initData() {
        // Default request, replaced in getBundle whenever extras exist, so callers that pass
        // extras must store the request under ORDER_FILTER_REQUEST.
        mRequest = new OrderListRequest();
        getBundle();
        mOrderLogic = new TradeManageLogic(this);
        mAdapter = new OrderListAdapter(this, this);
        mListView.setAdapter(mAdapter);
        // Load-more stays off until a response shows a full page.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mNoContentVie.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_empty_e);
        mNoContentVie.setTextString("没有找到相关订单");
        // The first load runs in refresh mode, so an empty result shows the no-content view.
        getData(true);
    }


    private void initListener() {
        mBackImgBtn.setOnClickListener(this);
        // Tapping the loading view, which shows the network error after a failed load, retries in
        // refresh mode.
        mLoadingView.setOnClickListener(this);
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
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mRequest = (OrderListRequest) bundle.getSerializable(ORDER_FILTER_REQUEST);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
                break;
            case R.id.order_search_loading:
                mLoadingView.setNetWorkGone();
                mLoadingView.setLoadingVisible();
                getData(true);
                break;
        }
    }

    private void getData(final boolean isRefresh) {
        mOrderLogic.orderList(mRequest, new ZBJCallback<OrderListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Both indicators are stopped whatever the mode, so the one that was running
                // always ends.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Only a non-null response with result code 0 counts as success; anything else
                // takes the error branch.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    mLoadingView.setVisibility(View.GONE);
                    mLoadingView.setLoadingGone();
                    mLoadingView.setNetWorkGone();
                    OrderListResponse result = (OrderListResponse) zbjResponseData.getResponseInnerParams();
                    List<OrderListData> results = result.getList();
                    if (isRefresh) {
                        // An empty refresh clears old rows and shows the no-content view instead
                        // of the list.
                        if (results.size() <= 0) {
                            mLoadingView.setLoadingGone();
                            mLoadingView.setNetWorkGone();
                            mAdapter.clear();
                            mListView.setPullLoadEnable(false);
                            mNoContentVie.setVisibility(View.VISIBLE);
                        } else {
                            mNoContentVie.setVisibility(View.GONE);
                            mAdapter.clear();
                            mAdapter.addList(results);
                            // With a page size of 20, a page of 12 rows means no further page and
                            // disables load-more, while 20 rows keeps it enabled; a last page of
                            // exactly 20 needs one more empty load-more to disable it.
                            if (results.size() < mRequest.getSize()) {
                                mListView.setPullLoadEnable(false);
                            } else {
                                mListView.setPullLoadEnable(true);
                            }
                        }
                    } else {
                        if (results.size() < mRequest.getSize()) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        // Load-more appends to the existing rows instead of clearing them.
                        mAdapter.addList(results);
                    }
                } else {
                    // A failed load-more gives its page back, so the next load-more asks for it again.
                    if (!isRefresh) {
                        mRequest.setPage(mRequest.getPage() - 1);
                    }
                    mLoadingView.setLoadingGone();
                    // Both modes end in the network error view, whose tap handler retries.
                    mLoadingView.setNetWorkVisible();
                }
            }
        });
    }

    private void refresh() {
        // Refresh goes back to the start page before loading so the list is rebuilt from the top.
        mRequest.reSetPage();
        getData(true);
    }

    private void loadMore() {
        // The page is advanced before the request is sent, and stepped back if the request fails.
        mRequest.next();
        getData(false);
    }


    @Override
    public void select(int type, OrderListData item) {
        // Only type 0 opens a detail screen; other types and a null item do nothing.
        if (type == 0) {
            if (item != null) {
                toOrderDetail(item.getTaskId());
            }
        }
    }

    private void toOrderDetail(long taskId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, OrderDetailActivity.class);
        // The detail screen receives the task id as a string under the key task_id.
        bundle.putString("task_id", taskId + "");
        intent.putExtras(bundle);
        startActivity(intent);
        // The task id is also recorded as the page value before the click is logged.
        ZbjClickManager.getInstance().setPageValue(taskId + "");
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("order_list", "订单列表"));
    }
}
