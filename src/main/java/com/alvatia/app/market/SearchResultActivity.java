/*
 * Searches tasks by the keyword and trade mode passed in the intent and shows them in a paged
 * pull-to-refresh list. Every request goes through doSearchWork. The first load and a refresh
 * reset to page 0 and replace the list, while load-more moves to the next page and appends. A page
 * of fewer than 10 items turns load-more off. listDatas backs the adapter, so it is changed in
 * place and followed by notifyDataSetChanged. Tapping a row opens task detail, and tapping the
 * keyword returns to the search input screen.
 */
package com.alvatia.app.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.alvatia.app.market.adapter.DemandHallAdapter;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.screen.SearchTask;
import com.alvatia.model.screen.SearchTaskResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SearchResultActivity extends ZbjBaseActivity implements View.OnClickListener, ClimbListView.IXListViewListener {

    private ImageView mBackBtn;

    private TextView mSearchText;

    private ImageView mRefresh;

    private ClimbListView mListView;

    private DemandHallAdapter mAdapter = null;

    private FrameLayout mContentFrameLayout;

    private NoContentView mSearchNoContent;

    private String searchKeyWord;

    private ListLoadingView mLoadingView;

    /**
     * Read from the "tradeMod" extra; a value of 2 is mapped to 1 before use.
     */
    private int tradeMode;

    /**
     * The same list instance is handed to DemandHallAdapter, so it must be mutated, never
     * reassigned.
     */
    private List<SearchTask> listDatas = null;

    private TaskLogic taskLogic;

    /**
     * Single-element list holding tradeMode, sent with every search request.
     */
    private List<Integer> mModes = new ArrayList<Integer>();

    /**
     * Zero-based page index managed only by doSearchWork.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_result);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mBackBtn = (ImageView)findViewById(R.id.search_result_back);
        mSearchText = (TextView)findViewById(R.id.search_result_task_key);
        mRefresh = (ImageView)findViewById(R.id.search_result_main_refresh);
        mListView = (ClimbListView)findViewById(R.id.search_result_task_list);
        mContentFrameLayout = (FrameLayout)findViewById(R.id.search_result_content_layout);
        mSearchNoContent = (NoContentView)findViewById(R.id.search_result_no_requirement_content);
        mLoadingView = (ListLoadingView)findViewById(R.id.search_result_show_loading);

        taskLogic = new TaskLogic(this);

        // The refresh icon, whose click opens showDebugDialog, starts hidden.
        mRefresh.setVisibility(View.GONE);
    }

    private void initListener() {
        mBackBtn.setOnClickListener(this);
        mSearchText.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mLoadingView.setOnClickListener(this);

        // Requires the list's direct parent in the layout to be a SmartRefreshLayout, or this cast
        // throws ClassCastException.
        mListView.setRefreshLayout((SmartRefreshLayout)mListView.getParent());
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page of 10 or more items.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts header views, so they are subtracted first: position 3
                // with one header gives adapter item 2. A negative result, from a tap on a header,
                // falls back to the raw position.
                int realPositon = 0;
                if ((position - mListView.getHeaderViewsCount()) < 0) {
                    realPositon = position;
                } else {
                    realPositon = (position - mListView.getHeaderViewsCount());
                }

                SearchTask searchTaskTmp = null;
                // A failed adapter lookup is logged and the tap does nothing.
                try {
                    searchTaskTmp = mAdapter.getItem(realPositon);
                } catch (Exception e) {
                    Log.e("get item data error", "error parse task detail obj");
                }

                if (searchTaskTmp != null) {
                    SearchTask searchTask = searchTaskTmp;

                    ZbjClickManager.getInstance().insertNormalLog(
                            new ClickElement("task_list", "" + searchTask.getTaskId()));


                    //跳转到任务详情
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("task_id", ""+searchTask.getTaskId());
                    intent.setClass(SearchResultActivity.this,
                            OrderDetailActivity.class);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        // Without extras the keyword stays null and tradeMode stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchKeyWord = bundle.getString("keyWord");
            tradeMode = bundle.getInt("tradeMod");


            // Mode 2 is searched as mode 1, and the search screen also receives 1 as its trade
            // type.
            if (tradeMode == 2) {
                tradeMode = 1;
            }
        }
        mSearchText.setText(searchKeyWord);
        mModes.add(tradeMode);

        mSearchNoContent.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_empty_e);
        mSearchNoContent.setTextString("没有找到相关需求");

        listDatas = new ArrayList<SearchTask>();
        mAdapter = new DemandHallAdapter(this, listDatas);

        mListView.setAdapter(mAdapter);

        doSearchWork(false);
    }

    /**
     * The page changes before the request: a first load followed by two load-mores requests pages
     * 0, 1 and 2. The loading view appears only when the list is empty, so a refresh keeps
     * existing rows visible.
     */
    private void doSearchWork(final boolean isNext) {
        if (isNext) {
            page++;
        } else {
            page = 0;
        }
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setNetWorkGone();
            mLoadingView.setLoadingVisible();
        }
        // Only mModes, page and searchKeyWord vary here; the other positional arguments are fixed
        // for this screen.
        taskLogic.doSearchTask(false, null, null, null, false, -1, -1, -1, mModes, page, searchKeyWord, false,
                new ZBJCallback<SearchTaskResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        // Both pull indicators stop on every reply, success or not, so neither
                        // keeps spinning.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                            mLoadingView.setVisibility(View.GONE);
                            mLoadingView.setLoadingGone();
                            mLoadingView.setNetWorkGone();
                            SearchTaskResponse response = (SearchTaskResponse)zbjResponseData
                                    .getResponseInnerParams();
                            if (response != null && response.getTaskInfos() != null
                                    && response.getTaskInfos().size() >= 0) {
                                // Appended pages have no empty-state handling; an empty page only
                                // turns load-more off.
                                if (isNext) {
                                    if (response.getTaskInfos().size() < 10) {
                                        mListView.setPullLoadEnable(false);
                                    } else {
                                        mListView.setPullLoadEnable(true);
                                    }
                                    listDatas.addAll(response.getTaskInfos());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page shows the no-content view instead of
                                    // rows.
                                    if (response.getTaskInfos().size() <= 0) {
                                        mLoadingView.setLoadingGone();
                                        mLoadingView.setNetWorkGone();
                                        mSearchNoContent.setVisibility(View.VISIBLE);

                                    } else {
                                        mSearchNoContent.setVisibility(View.GONE);
                                        listDatas.clear();
                                        listDatas.addAll(response.getTaskInfos());
                                        mAdapter.notifyDataSetChanged();
                                        // 10 is the full-page threshold: 7 results turn load-more
                                        // off and 10 turn it on.
                                        if (response.getTaskInfos().size() < 10) {
                                            mListView.setPullLoadEnable(false);
                                        } else {
                                            mListView.setPullLoadEnable(true);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A failed or null reply shows the network-error state. Tapping the
                            // loading view retries from page 0.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.setLoadingGone();
                            mLoadingView.setNetWorkVisible();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_result_back :
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("button", "返回"));
                finish();
                break;
            case R.id.search_result_task_key :
                // Opens SearchListActivity with the mapped trade mode as "trade_type" and closes
                // this screen, so going back skips these results.
                Intent intent = new Intent(this, SearchListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("trade_type", tradeMode);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.search_result_main_refresh :
                showDebugDialog();
                break;
            case R.id.search_result_show_loading :
                mLoadingView.setNetWorkGone();
                mLoadingView.setLoadingVisible();
                doSearchWork(false);
                break;
            default :
                break;
        }
    }

    @Override
    public void onRefresh() {
        doSearchWork(false);
    }

    @Override
    public void onLoadMore() {
        doSearchWork(true);
    }

    /**
     * Builds a dialog in code with a text field and a "go" button. The button opens
     * OrderDetailActivity with the typed text as "task_id", and the dialog stays open afterwards.
     */
    private void showDebugDialog() {
        Dialog d = new Dialog(this);
        LinearLayout l = new LinearLayout(this);
        l.setOrientation(LinearLayout.VERTICAL);
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        et.setLayoutParams(new LinearLayout.LayoutParams(ConvertUtils.dip2px(this, 200), LinearLayout.LayoutParams.WRAP_CONTENT));
        l.addView(et);
        Button btn = new Button(this);
        btn.setText("go");
        btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //跳转到任务详情
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("task_id", et.getText().toString());
                intent.setClass(SearchResultActivity.this, OrderDetailActivity.class);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        l.addView(btn);
        d.setContentView(l);
        d.show();
    }

}
