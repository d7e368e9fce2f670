/*
 * A screen that lists topics in pages of 20 from ListTopicGet, with pull-to-refresh and load-more.
 * Tapping a topic posts that Topic on the default EventBus and closes the screen. currentPage and
 * the single request object are shared by refresh, load-more and the failure rollback, and
 * dataList is the list the adapter shows. initView must run before initData, because the first
 * response writes to mListView and mAdapter.
 */
package com.alvatia.witkey.plaza.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.renratia.client.base.utils.CommonUtils;
import com.alvatia.witkey.plaza.R;
import com.alvatia.witkey.plaza.adapter.ChooseTopicListAdapter;
import com.alvatia.witkey.rake.listTopic.ListTopicGet;
import com.alvatia.witkey.rake.listTopic.Topic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 选择话题列表
 */
@Route(path = "/community/topic/list")
public class ChooseTopicListActivity extends ZbjBaseActivity {
    private ClimbListView mListView;
    private View footerView;
    private TopTitleView mTitleView;
    private List<Topic> dataList = new ArrayList<>();
    private ChooseTopicListAdapter mAdapter;
    /**
     * A 1-based page number that is copied into request.currentPage before each call.
     */
    private int currentPage = 1;
    private final int PAGE_SIZE = 20;
    private ListTopicGet.Request request;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_plaza_activity_cs_tp_list);
        CommonUtils.setStatusBarFontDark(this, true);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.bundle_plaza_topic_list_bom_view, null);
        mListView = (ClimbListView) findViewById(R.id.bundle_plaza_choose_topic_listview);
        mTitleView = (TopTitleView) findViewById(R.id.bundle_plaza_choose_topic_toolbar);
        mTitleView.setLeftImage(R.mipmap.bundle_platform_gray_back);
        mTitleView.setMiddleText("选话题");

        // The list's direct parent must be a SmartRefreshLayout, or this cast throws.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        mAdapter = new ChooseTopicListAdapter(this, dataList);
        mListView.setAdapter(mAdapter);
        mListView.addFooterView(footerView);
    }

    private void initData() {
        request = new ListTopicGet.Request();
        request.currentPage = currentPage;
        request.pageSize = PAGE_SIZE;
        getTopicList(true);
    }

    private void initListener() {
        mTitleView.setTopTitleCloseListener(view -> finish());
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The row id is bounds-checked before it is used as a dataList index, so ids outside
            // the list, such as the footer's, are ignored.
            if (l >= 0 && l < dataList.size()) {
                EventBus.getDefault().post(dataList.get((int) l));
                finish();
            }
        });
        mTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        mListView.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1, and the success handler clears the old rows.
                currentPage = 1;
                request.currentPage = currentPage;
                getTopicList(true);
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the call; onFail rolls it back if the load fails.
                request.currentPage = ++currentPage;
                getTopicList(false);
            }
        });
    }

    private void getTopicList(boolean isRefresh) {
        Tina.build().callBack(new TinaSingleCallBack<ListTopicGet>() {
            @Override
            public void onSuccess(ListTopicGet response) {
                // A null or empty response keeps the current rows and only sets a "no data" empty
                // view, even during load-more.
                if (null != response && !response.list.isEmpty()) {
                    if (isRefresh) {
                        dataList.clear();
                    }
                    dataList.addAll(response.list);
                    mAdapter.notifyDataSetChanged();

                    // For example, with totalPage 3, once page 3 is loaded further load-more is
                    // disabled.
                    if (currentPage >= response.totalPage) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                } else {
                    TextView tv = new TextView(ChooseTopicListActivity.this);
                    tv.setText("暂无数据");
                    mListView.setEmptyView(tv);
                }
            }

            @Override
            public void onFail(TinaException e) {
                // Only a failed load-more is undone. If page 2 fails, currentPage returns to 1, so
                // the next load-more asks for page 2 again.
                if (!isRefresh && currentPage > 1) {
                    currentPage--;
                }
            }
        }).endCallBack(() -> {
            // Both indicators are stopped, because either a refresh or a load-more may have
            // started this call.
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }).call(request).request();
    }
}
