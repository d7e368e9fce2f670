/*
 * Shows one tab of the order list as a FrameLayout. It inflates the list layout, builds an
 * OrderListRequest whose status comes from the tab mode, and loads pages into an OrderListAdapter
 * through TradeManageLogic.orderList. The constructor runs initView, initData and initListener in
 * that order, because the later steps use the views found in the first. Pull-to-refresh resets the
 * page and load-more advances it; both go through getData, which also stores the request in
 * mRequest. When the cache flag is set, a successful response is copied into cacheDataList, and
 * the retry banner reuses that copy instead of fetching again.
 */
package com.alvatia.bundle_trademanage.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.bundle_trademanage.adapter.OrderListAdapter;
import com.alvatia.bundle_trademanage.logic.TradeManageLogic;
import com.alvatia.bundle_trademanage.model.OrderListData;
import com.alvatia.bundle_trademanage.model.OrderListRequest;
import com.alvatia.bundle_trademanage.model.OrderListResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.CommonLoginWebActivity;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class OrderPageView extends FrameLayout implements View.OnClickListener {
    private final int TAB_MODE_ALL = 0;
    private final int TAB_MODE_HOSTED = 1;
    private final int TAB_MODE_FOLLOWED = 2;
    private final int TAB_MODE_CONFIRMED = 4;
    private final int TAB_MODE_COLLECTED = 5;


    private TextView listEmptyText;// 空视图，跳转按钮
    private TextView listEmptyToBid;
    private ImageView listEmptyImg;
    private ClimbListView mListView;//订单列表
    private OrderListAdapter mAdapter;


    //网络错误提示
    private LinearLayout loadFilure;

    /**
     * The tab mode doubles as the request status for modes 0, 1, 2, 4 and 5.
     */
    private int tabMode;

    /**
     * Stays null until getData assigns it; the refresh, load-more and retry handlers all read this
     * field.
     */
    private OrderListRequest mRequest;

    private TradeManageLogic mOrderLogic;

    /**
     * When true, the next successful response replaces cacheDataList; getData clears it after one
     * copy.
     */
    private boolean isNeedCache = true;
    /**
     * When false, getData skips the blocking progress dialog once and then sets this back to true.
     */
    private boolean shouldShowLoading = true;
    private List<OrderListData> cacheDataList = new ArrayList<>();
    private Context mContext;
    private RelativeLayout mNodataLayout;


    public OrderPageView(Context context, int tabMode) {
        super(context);
        this.mContext = context;
        this.tabMode = tabMode;
        init();
    }


    private void init() {
        initView();
        initData();
        initListener();

    }

    private void initView() {
        View rootView = View.inflate(mContext, R.layout.frg_order_list_hall, null);
        addView(rootView);

        listEmptyToBid = (TextView) rootView.findViewById(R.id.order_list_empty_demal_text);
        listEmptyText = (TextView) rootView.findViewById(R.id.order_list_empty_text);
        listEmptyImg = (ImageView) rootView.findViewById(R.id.order_list_empty_img);
        mListView = (ClimbListView) rootView.findViewById(R.id.order_list_listview);
        // Searched from this FrameLayout rather than rootView; this works only because rootView
        // was already added above.
        loadFilure = (LinearLayout) findViewById(R.id.network_ly);
        mNodataLayout=(RelativeLayout)rootView.findViewById(R.id.nodata_layout);

        // The layout must place the ClimbListView directly inside a SmartRefreshLayout, or this
        // cast throws.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
    }

    private void initData() {

        // The context must implement ZBJRequestHostPage, or this cast throws.
        mOrderLogic = new TradeManageLogic((ZBJRequestHostPage) mContext);

        ViewCompat.setNestedScrollingEnabled(mListView, true);

        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page.
        mListView.setPullLoadEnable(false);
        setEmptyAndList(false);

        mAdapter = new OrderListAdapter(mContext, new OrderListAdapter.SelectListener() {
            @Override
            public void select(int position, OrderListData model) {
                // Opens the detail screen only when the adapter reports position 0 with a non-null
                // model; other positions are ignored here.
                if (position == 0 && model != null) {
                    toOrderDetail(model.getTaskId());
                }
            }
        });
        mListView.setAdapter(mAdapter);

        // This is a local variable that shadows the field, so the field is set only when getData
        // runs.
        OrderListRequest mRequest = new OrderListRequest();
        mRequest.setTaskType(0);
        // Any other mode, such as 3, leaves the status unset on the request.
        switch (tabMode){
            case TAB_MODE_ALL:
                mRequest.setStatus(0);
                break;
            case TAB_MODE_HOSTED:
                mRequest.setStatus(1);
                break;
            case TAB_MODE_FOLLOWED:
                mRequest.setStatus(2);
                break;
            case TAB_MODE_CONFIRMED:
                mRequest.setStatus(4);
                break;
            case TAB_MODE_COLLECTED:
                mRequest.setStatus(5);
                break;
        }

        // Only the "all" tab fetches during construction; other tabs leave mRequest null until
        // getData is called from outside.
        if (tabMode == TAB_MODE_ALL) {
            // cacheDataList is still empty during construction, so this branch always fetches
            // here.
            if (cacheDataList.size() <= 0) {
                setNeedCache(true);
                getData(mRequest, true);
            } else {
                showCacheData();
            }
        }

    }

    private void initListener() {

        loadFilure.setOnClickListener(this);

        listEmptyToBid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the web page with login_type 1 and then finishes the host, so the context
                // must be an Activity.
                Intent intent = new Intent(mContext, CommonLoginWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("login_type", 1);
                bundle.putString("url", Config.TEMP_TRADING_CENTER);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });

        mListView.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh suppresses the progress dialog for this one request.
                shouldShowLoading = false;
                mRequest.reSetPage();
                // Only task type 0 refreshes the cache; other types just reload the list.
                if (mRequest.getTaskType() == 0) {
                    setNeedCache(true);
                }
                getData(mRequest, true);
            }

            @Override
            public void onLoadMore() {
                mRequest.next();
                getData(mRequest, false);
            }
        });
    }

    public void getData(OrderListRequest request, final boolean isRefresh) {
        mRequest=request;
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        // With isRefresh true and shouldShowLoading true the dialog shows. In any other case the
        // flag is reset to true, so a skipped dialog affects only one call.
        if (isRefresh && shouldShowLoading) {
            progress.showLoading();
        } else {
            shouldShowLoading = true;
        }
        mOrderLogic.orderList(request, new ZBJCallback<OrderListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // Both indicators are stopped before the result is checked, so they also end on
                // failure.
                mListView.stopLoadMore();
                mListView.stopRefresh();

                // A result code of 0 is treated as success; anything else, or a null response,
                // goes to the failure branch.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    OrderListResponse response = (OrderListResponse) zbjResponseData.getResponseInnerParams();
                    List<OrderListData> resultData = response.getList();
                    if (isNeedCache()) {
                        cacheDataList.clear();
                        cacheDataList.addAll(resultData);
                        // Hides the no-data view after the cache is filled; the refresh branch
                        // below may show it again when the list is empty.
                        setEmptyAndList(false);
                        setNeedCache(false);
                    }
                    // 空视图设置
                    if (isRefresh) {
                        if (resultData.size() <= 0) {
                            setEmptyAndList(true);
                        } else {
                            setEmptyAndList(false);
                            mAdapter.clear();
                            mAdapter.addList(resultData);
                            // Example: with a page size of 10, a response of 7 items means no
                            // further page, so load-more is turned off; exactly 10 turns it on.
                            if (resultData.size() < request.getSize()) {
                                mListView.setPullLoadEnable(false);
                            } else {
                                mListView.setPullLoadEnable(true);
                            }
                        }
                    } else {
                        // Load-more appends without clearing, and an empty page simply turns
                        // load-more off.
                        if (resultData.size() < request.getSize()) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        mAdapter.addList(resultData);
                    }
                } else {
                    // The network error banner appears only when nothing is cached, so a failed
                    // refresh after a successful load keeps the old rows visible.
                    if (cacheDataList.size() <= 0) {
                        loadFilure.setVisibility(View.VISIBLE);
                    }else{
                        loadFilure.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public void setEmptyAndList(boolean isShowEmpty) {
        if (isShowEmpty) {
            mNodataLayout.setVisibility(View.VISIBLE);
        } else {
            mNodataLayout.setVisibility(View.GONE);
        }
    }

    private void toOrderDetail(long orderId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(mContext, OrderDetailActivity.class);
        // The detail screen receives the order id as a decimal string under "task_id".
        bundle.putString("task_id", "" + orderId);

        intent.putExtras(bundle);
        mContext.startActivity(intent);
        // The click is logged after the start call, with the order id as the page value.
        ZbjClickManager.getInstance().setPageValue(orderId + "");
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("order_list", "需求"));
    }

    /**
     * Replaces the adapter contents with the cached rows without making a network request.
     */
    public void showCacheData() {
        mAdapter.clear();
        mAdapter.addList(cacheDataList);
    }

    public List<OrderListData> getCacheDataList() {
        return cacheDataList;
    }

    public boolean isNeedCache() {
        return isNeedCache;
    }

    public void setNeedCache(boolean needCache) {
        isNeedCache = needCache;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The retry banner hides itself, then refetches with the stored request if nothing is
            // cached or otherwise redisplays the cache.
            case R.id.network_ly:
                loadFilure.setVisibility(View.GONE);
                if (cacheDataList.size() <= 0) {
                    setNeedCache(true);
                    getData(mRequest,true);
                } else {
                    showCacheData();
                }
                break;
            default:break;
        }

    }
}
