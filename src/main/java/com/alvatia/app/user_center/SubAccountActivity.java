/*
 * Shows a paged list of sub-accounts fetched through UserInfoLogic. Pull-to-refresh reloads page
 * 0, and load-more asks for the next page. One request object is reused across calls, so its page
 * number carries from one load to the next, and a failed next-page load rolls that number back. A
 * local UPDATE_POSITION broadcast also reloads from page 0. The receiver is registered in
 * initListener and unregistered in onDestroy.
 */
package com.alvatia.app.user_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.adapter.SubAccountListAdapter;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.GetSubAccountsRequest;
import com.alvatia.bundle_userinfo.model.GetSubAccountsResponse;
import com.alvatia.bundle_userinfo.model.SubAccountItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.List;

public class SubAccountActivity extends BaseActivity {
    private UserInfoLogic mUserLogic;
    /**
     * Action name of the local broadcast that makes this list reload from page 0;
     * SubAccountPrivilegeActivity also listens for it.
     */
    public static final String UPDATE_POSITION = "update_position";//修改子账号岗位

    private TopTitleView mTopTitleView;
    private ClimbListView mSubAccountList;
    private NoContentView noContentView;
    private SubAccountListAdapter mAdapter;
    /**
     * Created on the first non-paged load and then reused, so its page number tracks the last page
     * requested.
     */
    private GetSubAccountsRequest request;
    private LocalBroadcastManager mBroadcastManager;
    /**
     * Built in a field initializer with this activity as its argument, so it exists before
     * onCreate runs.
     */
    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_account);
        mUserLogic = new UserInfoLogic(this);
        // initView must run first because it sets mBroadcastManager, which initListener uses to
        // register the receiver.
        initView();
        initListener();
        getData(false);
    }

    private void initView() {
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        this.mSubAccountList = (ClimbListView) findViewById(R.id.sub_account_list);
        noContentView = (NoContentView)this.findViewById(R.id.no_content_layout);
        noContentView.setImageResource(com.telnoren.platform.R.drawable.noshujujiazaishibai);
        noContentView.setTextString("还没有子账号");
        mTopTitleView = (TopTitleView)findViewById(R.id.top_title);
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setMiddleText("子账号");
        // The cast requires the list's parent in the layout to be a SmartRefreshLayout, which the
        // list uses for its pull gestures.
        mSubAccountList.setRefreshLayout((SmartRefreshLayout) mSubAccountList.getParent());
    }

    private void initListener() {
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                SubAccountActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        mSubAccountList.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData(false);
            }

            @Override
            public void onLoadMore() {
                getData(true);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_POSITION);
        mBroadcastManager.registerReceiver(mReceiver,filter);
    }

    /**
     * isNext true asks for the page after the current one; false resets to page 0 with page size
     * 10, and the first such call creates the request.
     */
    private void getData(boolean isNext) {
        if(isNext){
            // Example: after pages 0 and 1 have loaded, the page is 1 and this sends 2.
            request.setPage(request.getPage() + 1);
        }else{
            if (request == null) {
                request = new GetSubAccountsRequest();
            }
            request.setPage(0);
            request.setPageSize(10);
        }
        mProgress.showLoading();
        mUserLogic.getSubAccounts(request, new ZBJCallback<GetSubAccountsResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                mProgress.dismisLoading();
                if(zbjResponseData.getResultCode() == 0) {
                    GetSubAccountsResponse result = (GetSubAccountsResponse)zbjResponseData.getResponseInnerParams();
                    updateUIWhenLoadSuccess(result, isNext);
                } else {
                    // Undoes the increment so the next load-more retries the same page, e.g. a
                    // failed page 2 sets the counter back to 1.
                    if (isNext) {
                        request.setPage(request.getPage() - 1);
                    }
                    mSubAccountList.stopLoadMore();
                    mSubAccountList.stopRefresh();
                }
            }
        });
    }

    /**
     * Stops both pull indicators, switches between the list and the empty view, allows load-more
     * only after a full page, then fills or extends the adapter.
     */
    private void updateUIWhenLoadSuccess(GetSubAccountsResponse sub_response, boolean isNext) {
        this.mSubAccountList.stopLoadMore();
        this.mSubAccountList.stopRefresh();

        List<SubAccountItem> list = null;
        if(sub_response != null){
            list = sub_response.getList();
        }

        if(list != null && list.size() > 0){
            mSubAccountList.setVisibility(View.VISIBLE);
            noContentView.setVisibility(View.GONE);

            // A short page means no more data: with page size 10, seven items disable load-more
            // while ten keep it enabled.
            if(list.size() < request.getPageSize()){
                mSubAccountList.setPullLoadEnable(false);
            }else{
                mSubAccountList.setPullLoadEnable(true);
            }
        }else{
            // An empty next page leaves the rows already shown in place; only an empty first page
            // swaps in the empty view.
            if(!isNext) {
                mSubAccountList.setVisibility(View.GONE);
                noContentView.setVisibility(View.VISIBLE);
            }

            mSubAccountList.setPullLoadEnable(false);
        }

        if(list != null && list.size() > 0){
            // The first non-empty result builds the adapter from this list; later results clear it
            // on refresh and then append.
            if(mAdapter == null){
                mAdapter = new SubAccountListAdapter(this,list);
                mSubAccountList.setAdapter(mAdapter);
            } else {
                if(!isNext){
                    mAdapter.removeAllListData();
                }
                mAdapter.addListItems(list);
            }
        }

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads from page 0 so a changed position appears in the list.
            if (UPDATE_POSITION.equals(action)) {
                getData(false);
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initListener so the receiver stops getting broadcasts
        // after the activity is gone.
        mBroadcastManager.unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
