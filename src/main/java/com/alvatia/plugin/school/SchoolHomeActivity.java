/*
 * Business-school home screen with two tabs whose content views come from SchoolFirstPage and
 * SchoolSecondPage and are shown in a ViewPagerNoScroll. Tab labels and underline images are kept
 * in two lists in the same index order as the pages, and selectTab recolors them by index. The
 * first page loads its data once in onCreate, and the second page reloads on every onResume.
 */
package com.alvatia.plugin.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.main_frame.version.adapter.ViewPagerAdapter;
import com.alvatia.widget.TopTitleView;
import com.alvatia.widget.ViewPagerNoScroll;

import io.rong.imkit.R;

import java.util.ArrayList;

/**
 * 商学院
 * 
 */
public class SchoolHomeActivity extends BaseActivity {

	ViewPagerNoScroll viewPager; // 视图滑动支持类
	private ArrayList<TextView> tabTextViews;// 保存tab label 控件
	private ArrayList<ImageView> tabImageViews;// 保存tab label 下方的分割线
	/**
	 * Must equal the number of views added to both lists in initViews, or the loops would index
	 * past them.
	 */
	private final int tabCount = 2; // tab 标签的数量
	private TopTitleView titleView; // 页面的顶部组件类
	private SchoolFirstPage firstPage; // 第一个tab页
	private SchoolSecondPage secondPage; // 第二个tab页

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// 初始化页面顶部组件
		titleView = (TopTitleView) findViewById(R.id.school_home_top_title);
		titleView.setMiddleText("商学院");
		titleView.setLeftImage(R.drawable.back);
		titleView.setOnBackListener(new SchoolTitleBackListener(this));

		// Index 0 is the left tab and index 1 the right one, matching the page order in the
		// ViewPager.
		tabTextViews.add((TextView) findViewById(R.id.school_home_left_tv));
		tabTextViews.add((TextView) findViewById(R.id.school_home_right_tv));

		tabImageViews.add((ImageView) findViewById(R.id.school_home_left_img));
		tabImageViews.add((ImageView) findViewById(R.id.school_home_right_img));

		for (int i = 0; i < tabCount; i++) {
			// Each click listener is given its tab index.
			tabTextViews.get(i).setOnClickListener(new SchoolTabClickListener(this,i));
		}

		// 内容
		viewPager = (ViewPagerNoScroll) findViewById(R.id.school_home_content_views);
		ArrayList<View> contentViews = new ArrayList<View>();
		// Page order must match the tab order, with the first page at index 0.
		contentViews.add(firstPage.getContentView());
		contentViews.add(secondPage.getContentView());
		ViewPagerAdapter adapter = new ViewPagerAdapter(contentViews);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new SchoolPageChangeListener(this));
	}

	/**
	 * 选择某个tab
	 */
	final void selectTab(int index) {
		// Highlights only the tab at index and dims the rest; selectTab(1) colors the right label
		// and shows the blue line under it, and gives the left tab the gray color and plain
		// divider.
		for (int i = 0; i < tabCount; i++) {
			if (i == index) {
				tabTextViews.get(i).setTextColor(
						getResources().getColor(R.color.topbar_3));
				tabImageViews.get(i).setImageResource(R.drawable.blueline_new);
			} else {
				tabTextViews.get(i).setTextColor(
						getResources().getColor(R.color.text_9));
				tabImageViews.get(i).setImageResource(R.drawable.fengexian);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_home);
		// The lists and both pages must exist before initViews, which fills the lists and asks the
		// pages for their content views.
		tabTextViews = new ArrayList<TextView>(0);
		tabImageViews = new ArrayList<ImageView>(0);
		firstPage = new SchoolFirstPage(this);
		secondPage = new SchoolSecondPage(this);
		initViews();
		boolean needLoading = true;
		firstPage.loadData(needLoading );

	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, including the first right after onCreate, so the second tab is
		// refreshed whenever the screen returns to the front.
		boolean needLoading = true;
		secondPage.loadData(needLoading );
	}
}
