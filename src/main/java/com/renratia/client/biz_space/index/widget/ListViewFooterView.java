/*
 * A list footer row, 48 dp tall, that switches between a loading state with spinner and text, a
 * "no more" message, and an error message that returns to the loading look when tapped. The
 * no-more and error states are applied half a second later through a main-thread handler, while
 * onLoadingMore applies at once.
 */
package com.renratia.client.biz_space.index.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renratia.client.base.utils.MeasureUtils;
import com.renratia.client.biz_space.R;

public class ListViewFooterView extends FrameLayout {
	
	private View view;
	private ProgressBar progressBar;
	private TextView mText;
	
	public static final int DELAY_TIME = 500;
	/**
	 * Shared by every footer instance and bound to the main looper, so the delayed updates run on
	 * the UI thread.
	 */
	public static Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Set immediately by onNoMore, before its delayed visual change runs; nothing in this class
	 * resets it.
	 */
	public boolean noMore;
	
	public ListViewFooterView(Context context) {
		super(context);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

		view = LayoutInflater.from(getContext()).inflate(R.layout.module_base_layout_footer_view, null);
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, MeasureUtils.dp2px(48));
		view.setLayoutParams(params);
		addView(view);

		progressBar = (ProgressBar) view.findViewById(R.id.footer_view_progressbar);
		mText = (TextView) view.findViewById(R.id.footer_view_tv);
		mText.setText("疯狂加载中");
	}
	
	public void onLoadingMore(){
		setVisible(true);
		progressBar.setVisibility(View.VISIBLE);
		mText.setVisibility(View.VISIBLE);
		mText.setText("疯狂加载中");
		// Removing the listener makes taps during loading do nothing and drops the retry handler
		// set by onError.
		view.setOnClickListener(null);
	}

	/*设置底部视图是否可见*/
	public void setVisible(boolean visible) {
		if(visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	public void showText(){
		progressBar.setVisibility(View.GONE);
		mText.setVisibility(View.VISIBLE);
	}
	
	//已经加载完所有数据 没有更多数据了
	public void onNoMore(){
		noMore=true;
		mHandler.postDelayed(new Runnable(){

			@Override
			public void run() {
				setVisible(true);
				showText();
				// 居中
				mText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				mText.setText("-- 没有更多了 --");
				view.setOnClickListener(null);
			}
		}, DELAY_TIME);
	}
	
	public void onError(){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setVisible(true);
				showText();
				mText.setText("--  出错了  --");
				// Tapping the error footer only switches it back to the loading look; it does not
				// start a request itself.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onLoadingMore();
					}
				});
			}
		}, DELAY_TIME);
	}
}
