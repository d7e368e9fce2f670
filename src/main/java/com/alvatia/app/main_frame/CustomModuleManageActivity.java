/*
 * Lists all bench tools, grouped by module. One ModuleBean is created before the adapter and
 * handed to it, so filling that bean's module groups from the OrderLogic bench-home response and
 * notifying the adapter is all it takes to update the list. The loading view is shown while the
 * request runs and hidden when the reply comes. It is shown again as a network error with
 * tap-to-retry if the reply is missing or carries a non-zero code.
 */
package com.alvatia.app.main_frame;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.app.main_frame.adapter.ModuleRecyclerViewAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.main_frame.ManageBenchHomeResponse;
import com.alvatia.model.main_frame.ModuleBean;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

public class CustomModuleManageActivity extends ZbjBaseActivity{

    private TopTitleView mTopTitleView;
    private RecyclerView mRecyclerView;
    private ListLoadingView mLoadingView;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;

    private ManageBenchHomeResponse mResponse;
    /**
     * The adapter receives this same object, so it must be created before initView builds the
     * adapter.
     */
    private ModuleBean mModuleBean;
    private ModuleRecyclerViewAdapter mAdapter;
    private OrderLogic mOrderLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, which passes it to the adapter constructor.
        mModuleBean = new ModuleBean();
        setContentView(R.layout.activity_custom_module_manage_layout);
        mOrderLogic = new OrderLogic(this);
        initView();
        initData();
    }


    private void initView() {

        mTopTitleView = (TopTitleView) findViewById(R.id.custom_module_toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.custom_module_recyclerView);
        mLoadingView = (ListLoadingView) findViewById(R.id.custom_module_loadingView);
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setMiddleText("全部工具");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View view) {
            }
        });

        mAdapter = new ModuleRecyclerViewAdapter(this, mModuleBean);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void initData() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setLoadingVisible();
        mLoadingView.setNetWorkGone();

        mOrderLogic.queryBenchHomePages(new ZBJCallback<ManageBenchHomeResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Hidden on every reply; the failure branch below turns it back on.
                mLoadingView.setVisibility(View.GONE);
                mLoadingView.setLoadingGone();
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    mResponse = (ManageBenchHomeResponse) zbjResponseData.getResponseInnerParams();
                    // Replaces the shared bean's groups with the response's homepage list, which
                    // the adapter then reads.
                    mModuleBean.setModuleGroup(mResponse.getHomepage());
                    // The adapter is notified only when at least one group arrived.
                    if (mModuleBean.getModuleGroup().size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.setLoadingGone();
                    mLoadingView.setNetWorkVisible();
                    mLoadingView.setNetWorkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying resets the spinner and sends the whole request again.
                            initData();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the shared bean whenever the screen returns to the foreground, without a
        // new request.
        mAdapter.notifyDataSetChanged();
    }
}
