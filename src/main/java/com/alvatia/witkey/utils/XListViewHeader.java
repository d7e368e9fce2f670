/*
 * Pull-to-refresh header whose visible height grows as the user drags, and whose arrow, progress
 * bar and hint text follow three states. The list calls setVisibleHeight with the drag distance
 * and setState as thresholds are crossed. updateState first swaps the arrow and progress bar, then
 * animates the arrow and sets the text, using a custom hint text in place of the stock strings
 * when one is set.
 */
package com.alvatia.witkey.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private LinearLayout headerLayout;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintView;
	private LinearLayout timeLayout;

	private int state = STATE_NORMAL;

	private Animation rotateUp;
	private Animation rotateDown;

	/**
	 * Duration in milliseconds of both arrow rotations.
	 */
	private final int animDuration = 180;

	private boolean locked = false;

	private String hintText;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// The inner layout starts at height 0, so the header stays invisible until
		// setVisibleHeight grows it.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		headerLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.xlistview_header, null);
		addView(headerLayout, lp);
		// Bottom gravity anchors the inner layout to this view's bottom edge.
		setGravity(Gravity.BOTTOM);

		// These lookups on this view reach into the inner layout, which was added just above.
		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		timeLayout = (LinearLayout) findViewById(R.id.xlistview_header_time_textview);

		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(animDuration);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(animDuration);
		rotateDown.setFillAfter(true);
	}

	public void setState(int state) {
		updateState(state, false);
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
		updateState(state, true);
	}
	
	private void updateState(int state, boolean force) {
		if (state != this.state || force) {
			// While locked, requests are dropped and the stored state is left unchanged.
			if (locked) {
				return;
			}
			if (state == STATE_LOADING) {
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
			}
			switch (state) {
			case STATE_NORMAL:
				// Rotating back down is only needed when READY left the arrow flipped; coming from
				// LOADING, the arrow just has its animation cleared.
				if (this.state == STATE_READY) {
					arrowImage.startAnimation(rotateDown);
				}
				if (this.state == STATE_LOADING) {
					arrowImage.clearAnimation();
				}
				if (TextUtils.isEmpty(hintText)) {
					hintView.setText(R.string.xlistview_header_hint_normal);
				} else {
					hintView.setText(hintText);
					timeLayout.setVisibility(View.GONE);
				}
				break;
			case STATE_READY:
				// Guards against restarting the flip; as a result, a forced refresh while in READY
				// leaves the hint text as it was.
				if (this.state != STATE_READY) {
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateUp);
					if (TextUtils.isEmpty(hintText)) {
						hintView.setText(R.string.xlistview_header_hint_ready);
					} else {
						hintView.setText(hintText);
						timeLayout.setVisibility(View.GONE);
					}
				}
				break;
			case STATE_LOADING:
				if (TextUtils.isEmpty(hintText)) {
					hintView.setText(R.string.xlistview_header_hint_loading);
				} else {
					hintView.setText(hintText);
					timeLayout.setVisibility(View.GONE);
				}
				break;
			default:
			}

			this.state = state;
		}
	}
	
	public void setVisibleHeight(int height) {
		// Negative drag distances are clamped to 0; e.g. -15 becomes 0 and the header stays
		// hidden.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) headerLayout.getLayoutParams();
		lp.height = height;
		headerLayout.setLayoutParams(lp);
	}

	/**
	 * Current laid-out height of the inner layout, which is 0 before the first layout pass.
	 */
	public int getHeaderHeight() {
		return headerLayout.getHeight();
	}
}
