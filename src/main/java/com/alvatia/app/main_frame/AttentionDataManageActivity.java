/*
 * Shows the user's chosen data groups in a vertical list. onCreate inflates the layout, wires the
 * title bar and an adapter that starts empty, then asks OrderLogic for the attention data. While
 * the request runs the loading view shows a spinner. On success it is hidden; on failure it
 * switches to a network-error state whose tap repeats the whole request. The title bar's right
 * icon opens a help web page, and both the back icon and the hardware back key log a "返回" click.
 */
package com.alvatia.app.main_frame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.app.main_frame.adapter.AttentionDataRecyclerViewAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.main_frame.AttentionData;
import com.alvatia.model.main_frame.AttentionDataItem;
import com.alvatia.model.main_frame.AttentionDataRequest;
import com.alvatia.model.main_frame.AttentionDataResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.ArrayList;

public class AttentionDataManageActivity extends ZbjBaseActivity {

    private TopTitleView mTopTitleView;
    private RecyclerView mRecyclerView;
    private ListLoadingView mLoadingView;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Holds the last successful response and is overwritten on each successful load.
     */
    private AttentionDataResponse mResponse;
    private AttentionDataRecyclerViewAdapter mAdapter;
    private OrderLogic mOrderLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_data_manage_layout);
        // Must be created before initData, which sends the request through it.
        mOrderLogic = new OrderLogic(this);
        initView();
        initData();
    }


    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.custom_module_toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.custom_module_recyclerView);
        mLoadingView = (ListLoadingView) findViewById(R.id.custom_module_loadingView);
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setMiddleText("数据设置");
        mTopTitleView.setRightImage(R.drawable.help_blue);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // Clears the click manager's page value before logging the back click and closing
                // the screen.
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // Opens the "/app/order_new_web" route and passes it the help page address, built
                // from Config.JAVA_WEB_BASE_RUL plus the target path, as the "url" extra.
                ARouter.getInstance().build("/app/order_new_web")
                        .withString("url", Config.JAVA_WEB_BASE_RUL + "html/bajiedata/target.html").navigation();

            }
        });

        // Starts with an empty list so the RecyclerView can be attached before any data arrives;
        // the loaded groups are swapped in later through setAttentionDataList.
        mAdapter = new AttentionDataRecyclerViewAdapter(this, new ArrayList<AttentionData>());
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Each call, including retries from the error view, resets the loading view to spinner-only
     * and sends a fresh request.
     */
    private void initData() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setLoadingVisible();
        mLoadingView.setNetWorkGone();

        mOrderLogic.queryAttentionData(new AttentionDataRequest(), new ZBJCallback<AttentionDataResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A null response or any non-zero result code takes the error branch.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    mLoadingView.setVisibility(View.GONE);
                    mLoadingView.setLoadingGone();

                    mResponse = (AttentionDataResponse) zbjResponseData.getResponseInnerParams();
                    // An empty item list keeps the adapter's current rows. On the first load that
                    // is the empty starting list, so the screen stays blank without showing the
                    // error view.
                    if (mResponse.getItems().size() > 0) {
                        mAdapter.setAttentionDataList(mResponse.getItems());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.setLoadingGone();
                    mLoadingView.setNetWorkVisible();
                    // A new listener replaces the old one on each failure, so one tap starts one
                    // retry.
                    mLoadingView.setNetWorkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }
        });

    }

    private AttentionDataResponse mockData() {
        AttentionDataResponse response = new AttentionDataResponse();
        AttentionDataItem item1 = new AttentionDataItem();
        item1.setFieldName("今日访客数");
        item1.setShowName("今日访客数");
        item1.setVaule("123");
        AttentionDataItem item2 = new AttentionDataItem();
        item2.setFieldName("今日中标数");
        item2.setShowName("今日中标数");
        item2.setVaule("230");
        ArrayList<AttentionDataItem> item1Arr = new ArrayList<>();
        item1Arr.add(item1);
        item1Arr.add(item2);
        AttentionData data1 = new AttentionData();
        data1.setShowData(item1Arr);
        data1.setGroupName("实时数据");

        AttentionDataItem item3 = new AttentionDataItem();
        item3.setFieldName("昨日访客数");
        item3.setShowName("昨日访客数");
        item3.setVaule("234");
        AttentionDataItem item4 = new AttentionDataItem();
        item4.setFieldName("昨日中标数");
        item4.setShowName("昨日中标数");
        item4.setVaule("340");
        ArrayList<AttentionDataItem> item2Arr = new ArrayList<>();
        item2Arr.add(item3);
        item2Arr.add(item4);
        AttentionData data2 = new AttentionData();
        data2.setShowData(item2Arr);
        data2.setGroupName("流量数据");
        ArrayList<AttentionData> attentionDatas = new ArrayList<>();
        attentionDatas.add(data1);
        attentionDatas.add(data2);
        response.setItems(attentionDatas);
        return response;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the adapter's current rows whenever the screen comes back to the foreground; no
        // new request is made.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only adds a log entry; returning the superclass result leaves the default back handling
        // in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
        }
        return super.onKeyDown(keyCode, event);
    }
}
