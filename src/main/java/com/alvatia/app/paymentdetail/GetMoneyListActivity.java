/*
 * Shows a paged list of withdrawal records and opens a detail screen for a tapped row. onCreate
 * builds the views and then requests the first page. Later pages are requested through the list's
 * load-more callback, which calls the same getData. The shared mRequest carries the paging
 * position across calls, and the adapter accumulates every page received.
 */
package com.alvatia.app.paymentdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.paymentdetail.adapter.GetMoneyListAdapter;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.paymentdetails.GetMoneyListRequest;
import com.alvatia.model.paymentdetails.GetMoneyListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

/**
 * Desc: 提现列表
 */
public class GetMoneyListActivity extends BaseActivity {
    /**
     * Extra key shared with MoneyDetailActivity, which reads the selected item back with it.
     */
    public static final String SER_KEY = "MONEY_DETAIL";
    private ImageView mBackImg;
    private ClimbListView mListView;
    /**
     * Reused for every load. getData advances it only after a successful response, so a failed
     * page is requested again with the same values on the next load-more.
     */
    private GetMoneyListRequest mRequest = new GetMoneyListRequest();
    private GetMoneyListAdapter adapter;
    private TaskLogic mTaskLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money_list);
        mTaskLogic = new TaskLogic(this);
        initView();
        getData();
    }

    private void initView() {
        mBackImg = findViewById(com.telnoren.platform.R.id.back);
        mListView = findViewById(R.id.get_money_list_climblist);
        // The layout must place the list directly inside a SmartRefreshLayout; otherwise this cast
        // throws ClassCastException at startup.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "[返回]"));
                GetMoneyListActivity.this.finish();
            }
        });
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(new ClimbListView.IXListViewListener() {
            // Left empty because pull-to-refresh is disabled above, so only load-more fetches
            // data.
            @Override
            public void onRefresh() {}

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        if (adapter == null) {
            adapter = new GetMoneyListAdapter(this);
        }
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int headerViewsCount = mListView.getHeaderViewsCount();
                // Adapter positions exclude header views, so the list position is shifted back by
                // the header count before the item is looked up.
                position = position - headerViewsCount;
                Intent intent = new Intent(GetMoneyListActivity.this, MoneyDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(SER_KEY, adapter.getItem(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        mTaskLogic.getMoneyList(mRequest, new ZBJCallback<GetMoneyListResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Called before the result is checked, so the load-more indicator also stops on
                // failures.
                mListView.stopLoadMore();
                if (responseData.getResultCode() == 0) {
                    mRequest.next();
                    // The empty view appears only when this page is empty and nothing was loaded
                    // before. An empty later page keeps the existing rows visible.
                    if (((GetMoneyListResponse) responseData.getResponseInnerParams()).getWithdraws().size() <= 0 && adapter.getCount() == 0) {
                        findViewById(R.id.get_money_list_empty_relative).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.get_money_list_empty_relative).setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    adapter.addList(((GetMoneyListResponse) responseData.getResponseInnerParams()).getWithdraws());
                    // An empty page is taken as the end of the data and turns off further
                    // load-more. For example, pages of 10, 10 and 0 rows leave 20 appended rows
                    // and no more loading.
                    if (((GetMoneyListResponse) responseData.getResponseInnerParams()).getWithdraws().size() <= 0) {
                        mListView.setPullLoadEnable(false);
                    }
                }
            }
        }, true);
    }
}
