/*
 * Bottom "load more" footer for a list, driven by three states: normal, ready and loading. Callers
 * call setState as the user drags, and updateState ignores repeats unless forced. With no hint
 * text it shows a plain hint line or a progress bar; with hint text set it hands off to
 * applyState, which shows a pull-hint row with a flipping arrow or the progress bar.
 * setBottomMargin and hideContent/showContent resize the content area without detaching the
 * footer.
 */
package com.alvatia.witkey.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private Context context;

	private View contentView;
	private View progressBar;
	private TextView hintView;
	private RelativeLayout pullHintLayout;
	private ImageView pullArrow;
	private TextView pullTextView;
	private RotateAnimation arrowAnimation;
	private String hintText;
	/**
	 * Last applied state; applyState reads it before overwriting it, so READY can tell whether it
	 * came from NORMAL.
	 */
	private int state = STATE_NORMAL;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setState(int state) {
		updateState(state, false);
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
		// Forced so that the new text shows even when the state is unchanged; e.g.
		// setHintText("x") while NORMAL reruns applyState(0) and puts "x" in the pull text.
		updateState(state, true);
	}

	private void updateState(int state, boolean force) {
		if (state != this.state || force) {
			// a custom hint text switches to the pull-hint layout
			if (!TextUtils.isEmpty(hintText)) {
				applyState(state);
			} else {
				hintView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				hintView.setVisibility(View.INVISIBLE);
				switch (state) {
				case STATE_NORMAL:
				// A value of 3 is rendered exactly like STATE_NORMAL.
				case 3:
					hintView.setVisibility(View.VISIBLE);
					hintView.setText(R.string.xlistview_footer_hint_normal);
					break;
				case STATE_READY:
					hintView.setVisibility(View.VISIBLE);
					hintView.setText(R.string.xlistview_footer_hint_ready);
					break;
				case STATE_LOADING:
					progressBar.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				this.state = state;
			}
		}
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		// Sets FILL_PARENT width with wrap-content height; these params are set after addView and
		// replace the ones the inflater left off because of the null root.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);

		pullTextView = (TextView) moreView.findViewById(R.id.demand_footer_pull_text);
		pullArrow = (ImageView) moreView.findViewById(R.id.demand_footer_pull_arrow);
		pullHintLayout = (RelativeLayout) moreView
				.findViewById(R.id.demand_footer_pull_hint);

		pullArrow.setMinimumWidth(70);
		pullArrow.setMinimumHeight(50);

		// Rotates the arrow 180 degrees counter-clockwise about its centre in 250 ms; fill-after
		// keeps it pointing the new way once the animation ends.
		arrowAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		arrowAnimation.setInterpolator(new LinearInterpolator());
		arrowAnimation.setDuration(250);
		arrowAnimation.setFillAfter(true);
	}

	private void applyState(int state) {
		switch (state) {
		case STATE_NORMAL:
			hintView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			pullTextView.setText(hintText);
			pullHintLayout.setVisibility(View.VISIBLE);
			break;
		case STATE_READY:
			// The arrow flip and the switch to the pull hint happen only on a NORMAL to READY
			// step; from any other state the views are left as they were, though the state is
			// still recorded.
			if (this.state == STATE_NORMAL) {
				hintView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				pullHintLayout.setVisibility(View.VISIBLE);
				pullArrow.clearAnimation();
				pullArrow.startAnimation(arrowAnimation);
			}
			break;
		case STATE_LOADING:
			hintView.setVisibility(View.GONE);
			pullHintLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			break;
		default:
			hintView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			pullHintLayout.setVisibility(View.GONE);
			break;
		}
		this.state = state;
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored, leaving the previous margin in place.
		if (height < 0) {
			return;
		}
		// The cast needs contentView to hold LinearLayout.LayoutParams, that is, to sit in a
		// LinearLayout.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * hide footer
	 */
	public void hideContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Height 0 collapses the content while the footer stays attached to the list; showContent
		// undoes it.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * show footer
	 */
	public void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
}
