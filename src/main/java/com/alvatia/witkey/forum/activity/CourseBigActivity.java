/*
 * Shows a paged list in CourseBigAdapter filled with placeholder objects, not fetched data: each
 * page load waits one second on the main thread and then appends ten empty Objects.
 * Pull-to-refresh comes from EvolutionSwipeRefreshLayout and calls initData, which restarts at
 * page 1. Load-more comes from the SmartRefreshLayout, whose own refresh is disabled, and calls
 * obtainData with the next page. full ends the indicators of both layouts after each load.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.CourseBigAdapter;
import com.alvatia.witkey.forum.widget.EvolutionSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseBigActivity extends ZbjBaseActivity {

    private SmartRefreshLayout bundle_forum_activity_course_big_list_loadmore = null;
    private EvolutionSwipeRefreshLayout bundle_forum_activity_course_big_list_refresh = null;
    private ImageView bundle_forum_activity_course_big_list_bg = null;
    private ListView bundle_forum_activity_course_big_list_list = null;
    private CourseBigAdapter adapter = null;
    /**
     * Shared with the adapter, which is built over this same list, so changes here only need
     * notifyDataSetChanged.
     */
    private List<Object> datas = new ArrayList<Object>();
    /**
     * Current page; incremented before each load-more and reset to 1 by initData.
     */
    private int pageNo = 1;

    public static void open(Context context) {
        Intent intent = new Intent(context, CourseBigActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_activity_course_big_list);
        initView();
        initData();
    }

    private void initView() {
        bundle_forum_activity_course_big_list_loadmore = findViewById(R.id.bundle_forum_activity_course_big_list_loadmore);
        bundle_forum_activity_course_big_list_refresh = findViewById(R.id.bundle_forum_activity_course_big_list_refresh);
        bundle_forum_activity_course_big_list_bg = findViewById(R.id.bundle_forum_activity_course_big_list_bg);
        bundle_forum_activity_course_big_list_list = findViewById(R.id.bundle_forum_activity_course_big_list_list);
        bundle_forum_activity_course_big_list_loadmore.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pre-increment so the next page number is both stored and passed on, for example
                // 1 becomes 2.
                obtainData(++pageNo);
            }
        });
        bundle_forum_activity_course_big_list_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        findViewById(R.id.bundle_forum_activity_course_big_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bundle_forum_activity_course_big_list_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        adapter = new CourseBigAdapter(CourseBigActivity.this, datas);
        bundle_forum_activity_course_big_list_list.setAdapter(adapter);
        // Refresh is disabled on the SmartRefreshLayout so that only the swipe layout handles
        // pull-to-refresh and this one handles load-more.
        bundle_forum_activity_course_big_list_loadmore.setEnableRefresh(false);
        bundle_forum_activity_course_big_list_refresh.setHandleView(bundle_forum_activity_course_big_list_list);
    }

    private void initData() {
        // Shows the swipe indicator for the initial load as well as for pulls, and full hides it.
        bundle_forum_activity_course_big_list_refresh.setRefreshing(true);
        pageNo = 1;
        obtainData(pageNo);
    }

    private void obtainData(final int pageNo) {
        // Page 1 or lower clears the list first, so a refresh replaces the data instead of
        // appending to it.
        if (pageNo <= 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        //延迟一秒后填充占位数据
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                full(null);
            }
        },1000);
    }

    /**
     * 接收到数据，填充到界面
     *
     * @param response
     */
    private void full(Object response) {
        // Appends ten items per call whatever the page, so every load-more grows the list by ten.
        for (int i = 0;i < 10;i++){
            datas.add(new Object());
        }
        adapter.notifyDataSetChanged();
        // Stops both SmartRefreshLayout indicators and the swipe indicator, because any of them
        // may have started this load.
        bundle_forum_activity_course_big_list_loadmore.finishRefresh();
        bundle_forum_activity_course_big_list_loadmore.finishLoadmore();
        bundle_forum_activity_course_big_list_refresh.setRefreshing(false);
    }
}
