/*
 * Shows a paged list of user order tasks fetched through UserInfoLogic.checkUserOrder, ten per
 * page. onCreate builds the views and then calls getData(true); pull-to-refresh and the
 * network-retry button also call getData(true), while load-more calls getData(false). getData
 * keeps one UserOrderRequest in mRequest across calls and moves to the next page only while
 * isLoadOk is true. isLoadOk is set by a load that returned rows and cleared by an empty or failed
 * one. The response callback either passes rows to updateUI, which creates or extends the
 * UserOrderAdapter, or swaps the list for the no-content, blank or network-error view. Tapping a
 * row opens OrderDetailActivity for that task.
 */
package com.alvatia.app.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.market.adapter.UserOrderAdapter;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.UserOrderRequest;
import com.alvatia.bundle_userinfo.model.UserOrderStateResponse;
import com.alvatia.bundle_userinfo.model.UserOrderTaskItem;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.List;

public class UserOrderActivity  extends BaseActivity implements ClimbListView.IXListViewListener {

    private FrameLayout mDemandContentLayout;
    private TopTitleView mTopTitle;
    private NoContentView mNoContentView;
    private ClimbListView mListView;
    private UserOrderAdapter mAdapter = null;
    private ListLoadingView mLoadingLy;
    private View mBlankView;
    private RelativeLayout mBlankLayout;
    private TextView mBlankExplainTextView;
    /**
     * Paging request reused by every load-more; a refresh replaces it with a new one at page 0 and
     * size 10.
     */
    private UserOrderRequest mRequest;
    private UserInfoLogic userLogic;
    /**
     * Set true once mBlankView has been added to mDemandContentLayout.
     */
    private boolean mHasAddedBlankBln = false;
    /**
     * True at start and after a load that returned rows. getData moves to the next page only when
     * it is true, so after an empty or failed page a load-more asks for the same page number
     * again.
     */
    private boolean isLoadOk=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_layout);
        userLogic=new UserInfoLogic(this);
        // initViews must run before getData, because the response callback uses mListView,
        // mLoadingLy and the other views assigned there.
        initViews();
        getData(true);
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    private void initViews() {
        mTopTitle = (TopTitleView) findViewById(R.id.top_title);
        mTopTitle.setMiddleText("需求推荐");
        mTopTitle.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                UserOrderActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        mNoContentView = (NoContentView) findViewById(R.id.no_requirement_content);
        mNoContentView.setImageResource(R.drawable.no_xu_qiu_tui_jian);
        mNoContentView.setTextString("暂无符合条件的需求");
        mLoadingLy = (ListLoadingView) findViewById(R.id.show_loading_main);
        mListView = (ClimbListView) findViewById(R.id.mListView);
        mDemandContentLayout = (FrameLayout) findViewById(R.id.demand_content_layout);

        // Inflated without a parent and kept detached; getData adds it to the content layout only
        // on error code 9999.
        mBlankView = LayoutInflater.from(this).inflate(R.layout.view_blank_demand_hall, null);
        mBlankLayout = (RelativeLayout) mBlankView.findViewById(R.id.blankLayout);
        mBlankExplainTextView = (TextView) mBlankView.findViewById(R.id.blank_explain_tv);


        mLoadingLy.setNetWorkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingLy.setLoadingVisible();
                mLoadingLy.setNetWorkGone();
                if (mAdapter != null)
                {
                    mAdapter.removeAllListData();
                }
                // Passes true so the list is reloaded from page 0 after the rows are cleared.
                getData(true);
            }
        });


        // Casts the list's parent, so the layout must wrap mListView directly in a
        // SmartRefreshLayout, or this throws ClassCastException.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) //每项的点击事件，响应操作
            {
                final int realPositon;
                // Header rows shift adapter positions: with one header, list position 3 maps to
                // row 2. When subtracting the header count would go below zero, the raw position
                // is used.
                if ((position - mListView.getHeaderViewsCount()) < 0) {
                    realPositon = position;
                } else {
                    realPositon = position - mListView.getHeaderViewsCount();
                }
                UserOrderTaskItem searchTaskTmp = null;
                // getItem returns null past the end of the list. Any exception here, such as
                // mAdapter still being null, also leaves searchTaskTmp null, so the tap does
                // nothing.
                try {
                    searchTaskTmp = mAdapter.getItem(realPositon);
                }catch (Exception e){}
                if (searchTaskTmp != null) {
                    UserOrderTaskItem searchTask=searchTaskTmp;
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("task_list", searchTask.getTaskid() + ""));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // OrderDetailActivity receives the task id as a string extra under task_id.
                    bundle.putString("task_id", "" + searchTask.getTaskid());
                    intent.setClass(UserOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtras(bundle);
                    UserOrderActivity.this.startActivity(intent);
                }
            }
        });
    }

    private void getData(final boolean isRefresh) {
        // A refresh, or a call made before any request exists, starts over at page 0 with size 10.
        if (isRefresh||mRequest==null) {
            mRequest=new UserOrderRequest();
            mRequest.setPage(0);
            mRequest.setSize(10);
        }
        // Example: after page 0 returns rows, a load-more asks for page 1. If page 1 comes back
        // empty, isLoadOk becomes false, and the next load-more asks for page 1 again.
        if (!isRefresh && isLoadOk) {
            mRequest.setPage(mRequest.getPage()+1);
        }
        userLogic.checkUserOrder(mRequest, new ZBJCallback<UserOrderStateResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Both spinners are stopped on every response, whatever its outcome.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Result code 0 means success. A null response, or a failure without business
                // data, matches none of the branches, so apart from the stopped spinners the views
                // stay as they are.
                if (responseData != null && responseData.getResultCode() == 0) {
                    mLoadingLy.setVisibility(View.GONE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkGone();
                    UserOrderStateResponse response = (UserOrderStateResponse) responseData.getResponseInnerParams();
                    if (response != null && response.getTaskList() != null && response.getTaskList().size() > 0) {
                        isLoadOk=true;
                        mNoContentView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        // A refresh drops the old rows only once new ones have arrived, so a
                        // refresh that returns rows replaces the list instead of appending to it.
                        if (isRefresh)
                        {
                            if (mAdapter!=null)
                            {
                                mAdapter.removeAllListData();
                            }
                        }
                        updateUI(response.getTaskList());
                    }else{
                        // An empty page turns off load-more. Only a refresh turns off pull-to-refresh
                        // and swaps the list for the no-content view; an empty load-more keeps the
                        // rows already shown.
                        isLoadOk=false;
                        mListView.setPullLoadEnable(false);
                        if (isRefresh) {
                            mListView.setPullRefreshEnable(false);
                            mListView.setVisibility(View.GONE);
                            mNoContentView.setVisibility(View.VISIBLE);
                        }
                    }
                }else if(responseData != null && responseData.getResponseBSData() != null && 9999 == responseData.getResponseBSData().getErrCode()){
                    isLoadOk=false;
                    mListView.setVisibility(View.GONE);
                    mLoadingLy.setVisibility(View.GONE);
                    mBlankLayout.setVisibility(View.VISIBLE);
                    mBlankExplainTextView.setText("八戒悬赏升级中，8月见");
                    // the blank view may only be attached once
                    if (!mHasAddedBlankBln) {
                        mDemandContentLayout.addView(mBlankView);
                        mHasAddedBlankBln = true;
                    }
                } else if (responseData != null && responseData.getResponseBSData() != null){
                    isLoadOk=false;
                    mLoadingLy.setVisibility(View.VISIBLE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkVisible();
                }
            }
        });
    }


    private void updateUI(List<UserOrderTaskItem> list) {
        // The size check is always true, so any non-null list is applied, even an empty one.
        if (list != null && list.size() >= 0) {

            if (mAdapter == null) {
                // The adapter takes the first batch as its own list; later batches are appended to
                // it.
                mAdapter = new UserOrderAdapter(this, list);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.addListItems(list);
            }
            // Matches the page size of 10: a batch of 7 rows means there is no further page, so
            // load-more is turned off, while a full batch of 10 keeps it on.
            if (list.size() < 10) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(true);
            }

        }
    }
}
