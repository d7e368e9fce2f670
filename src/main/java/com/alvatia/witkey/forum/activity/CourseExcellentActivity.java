/*
 * Shows a paged grid in which pulling down on the EvolutionSwipeRefreshLayout reloads page 1 and
 * the SmartRefreshLayout's load-more asks for the next page, both through obtainData. The page
 * number lives in the pageNo field, and every row lives in the shared datas list that the adapter
 * is built over. obtainData clears that list for page 1 and then, after a one-second delay on the
 * main thread, runs full. full appends ten plain Object entries, calls notifyDataSetChanged and
 * stops every loading indicator.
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
import android.widget.GridView;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.CourseExcellentAdapter;
import com.alvatia.witkey.forum.widget.EvolutionSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseExcellentActivity extends ZbjBaseActivity {
	public static void open(Context context) {
		Intent intent = new Intent(context, CourseExcellentActivity.class);
		context.startActivity(intent);
	}
	private SmartRefreshLayout bundle_forum_activity_course_excellent_grid_loadmore = null;
	private EvolutionSwipeRefreshLayout bundle_forum_activity_course_excellent_grid_refresh = null;
	private ImageView bundle_forum_activity_course_excellent_grid_bg = null;
	private GridView bundle_forum_activity_course_excellent_grid_list = null;
	private CourseExcellentAdapter adapter = null;
	private List<Object> datas = new ArrayList<Object>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bundle_forum_activity_course_excellent_grid);
		initView();
		initData();
	}
	/**
	 * Page last requested: initData sets it back to 1, and each load-more increments it before the
	 * call, so the first load-more after a refresh asks for page 2.
	 */
	private int pageNo = 1;
	
	private void initView() {
		bundle_forum_activity_course_excellent_grid_loadmore = findViewById(R.id.bundle_forum_activity_course_excellent_grid_loadmore);
		bundle_forum_activity_course_excellent_grid_refresh = findViewById(R.id.bundle_forum_activity_course_excellent_grid_refresh);
		bundle_forum_activity_course_excellent_grid_bg = findViewById(R.id.bundle_forum_activity_course_excellent_grid_bg);
		bundle_forum_activity_course_excellent_grid_list = findViewById(R.id.bundle_forum_activity_course_excellent_grid_list);
	
		bundle_forum_activity_course_excellent_grid_loadmore.setOnLoadmoreListener(new OnLoadmoreListener() {
			// 上拉加载
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// Pre-increment: with pageNo at 1 this passes 2, and the field keeps 2 for the
				// next load-more.
				obtainData(++pageNo);
			}
		});
		bundle_forum_activity_course_excellent_grid_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			// 下拉刷新
			@Override
			public void onRefresh() {
				initData();
			}
		});
		findViewById(R.id.bundle_forum_activity_course_excellent_grid_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		bundle_forum_activity_course_excellent_grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			}
		});
		adapter = new CourseExcellentAdapter(this, datas);
		bundle_forum_activity_course_excellent_grid_list.setAdapter(adapter);
		// Pulling down is turned off on this layout, so only the EvolutionSwipeRefreshLayout
		// reacts to it and this layout is left with load-more alone.
		bundle_forum_activity_course_excellent_grid_loadmore.setEnableRefresh(false);
		bundle_forum_activity_course_excellent_grid_refresh.setHandleView(bundle_forum_activity_course_excellent_grid_list);
	}
	
	// 初始化数据
	private void initData() {
		// The spinner is shown before the request starts; full turns it off when the delayed fill
		// runs.
		bundle_forum_activity_course_excellent_grid_refresh.setRefreshing(true);
		pageNo = 1;
		obtainData(pageNo);
	}
	// 获取分页数据
	private void obtainData(int pageNo) {
		// Page 1 or lower replaces the list and higher pages append to it; the clear happens at
		// request time, a second before the new rows are added.
		if (pageNo <= 1) {
			datas.clear();
		}
		// The Runnable runs on the main looper after 1000 ms, so the adapter and view calls in
		// full stay on the UI thread.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				CourseExcellentActivity.this.full(null);
			}
		}, 1000);
	}
	// 填充视图
	private void full(Object object) {
		// Each call adds exactly ten items whatever the page, so a refresh followed by two
		// load-mores leaves 30 items in datas.
		for (int index = 0; index < 10; index++) {
			datas.add(new Object());
		}
		adapter.notifyDataSetChanged();
		
		// full cannot tell which gesture started the load, so it stops both SmartRefreshLayout
		// states and the swipe spinner.
		bundle_forum_activity_course_excellent_grid_loadmore.finishRefresh();
		bundle_forum_activity_course_excellent_grid_loadmore.finishLoadmore();
		bundle_forum_activity_course_excellent_grid_refresh.setRefreshing(false);
	}
}
