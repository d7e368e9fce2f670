/*
 * Sets up the same grid layout as CourseExcellentActivity, but with a plain swipe-to-refresh
 * layout, a back button and a CourseExcellentAdapter over the datas list, and no load-more.
 * onCreate loads nothing; data loading starts only from the refresh gesture, which calls initData
 * and then obtainData for page 1. obtainData and full have empty bodies, so datas stays empty.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.CourseExcellentAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseExcellentActivity2 extends ZbjBaseActivity {
	public static void open(Context context) {
		Intent intent = new Intent(context, CourseExcellentActivity2.class);
		context.startActivity(intent);
	}
	/**
	 * This is the support SwipeRefreshLayout rather than the custom one used in
	 * CourseExcellentActivity.
	 */
	private SwipeRefreshLayout bundle_forum_activity_course_excellent_grid_refresh = null;
	private ImageView bundle_forum_activity_course_excellent_grid_bg = null;
	private TextView bundle_forum_activity_course_excellent_grid_title = null;
	private TextView bundle_forum_activity_course_excellent_grid_sub_title = null;
	private GridView bundle_forum_activity_course_excellent_grid_list = null;
	
	private CourseExcellentAdapter adapter = null;
	private List<Object> datas = new ArrayList<Object>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bundle_forum_activity_course_excellent_grid);
		initView();
	}
	
	private void initView() {
		
		bundle_forum_activity_course_excellent_grid_refresh = findViewById(R.id.bundle_forum_activity_course_excellent_grid_refresh);
		bundle_forum_activity_course_excellent_grid_bg = findViewById(R.id.bundle_forum_activity_course_excellent_grid_bg);
		bundle_forum_activity_course_excellent_grid_list = findViewById(R.id.bundle_forum_activity_course_excellent_grid_list);
		
		// The refresh gesture is the only path into initData in this class.
		bundle_forum_activity_course_excellent_grid_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
		adapter = new CourseExcellentAdapter(this, datas);
		bundle_forum_activity_course_excellent_grid_list.setAdapter(adapter);
	}
	
	private void initData() {
		// The spinner is switched on before page 1 is requested, and no method in this class
		// switches it off.
		bundle_forum_activity_course_excellent_grid_refresh.setRefreshing(true);
		obtainData(1);
	}
	
	private void obtainData(int pageNo) {
		
	}
	
	private void full(Object object) {
		
	}
}
