/*
 * Navigation bar view that inflates a fixed layout into itself and exposes its back, close, right
 * and title views. init looks up the four views, sends back-button taps to this view's onClick and
 * styles the bar from the app's version code. The back button runs a supplied listener or finishes
 * the host Activity. The other setters attach listeners or change visibility and text, and they
 * assume init found the views.
 */
package com.telnoren.finance.wallet.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.common.Defaults;
import com.telnoren.finance.wallet.util.ResourceUtil;

public class WalletActionBar extends FrameLayout implements View.OnClickListener {

	View barView = null;
	ImageView leftButton = null;
	ImageView rightButton = null;
	TextView closeButton = null;
	TextView titleView = null;
	OnClickListener clickListener = null;

	private View.OnClickListener backClickListener = null;
	
	public WalletActionBar(Context context) {
		super(context);
		init(context);
	}

	public WalletActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WalletActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context) {
		int version = Defaults.getVersionCode();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		if(inflater != null) {
			// Passing this as root with attachToRoot false gives the layout's root FrameLayout
			// parameters without attaching it; addView then adds it once.
			barView = inflater.inflate(getResource(), this, false);
			addView(barView);
			leftButton = (ImageView)barView.findViewById(R.id.nav_left);
			closeButton = (TextView) barView.findViewById(R.id.nav_close);
			rightButton = (ImageView)barView.findViewById(R.id.nav_right);
			titleView = (TextView) barView.findViewById(R.id.nav_title);
			// Only the back button is routed to onClick here; the right and close buttons get
			// listeners through the setters. A version code other than 0 or 1 keeps the layout's
			// own styling.
			leftButton.setOnClickListener(this);
			// 0: 白色样式, 1: 橙色样式
			if (version == 0) {
				applyWhiteStyle();
			} else if(version == 1) {
				applyOrangeStyle();
			}
		}
	}

	private int getResource(){
		return R.layout.default_navtionbar_layout;
	}

	private void applyOrangeStyle() {
		barView.setBackgroundResource(R.drawable.layout_bg_orange);
		leftButton.setImageResource(R.mipmap.nav_back_white);
		titleView.setTextColor(ResourceUtil.getColor(getContext(), R.color.white_text));
	}
	
	private void applyWhiteStyle(){
		barView.setBackgroundResource(R.drawable.layout_bg_white);
		leftButton.setImageResource(R.mipmap.nav_back_black);
		titleView.setTextColor(ResourceUtil.getColor(getContext(), R.color.black_text));
	}

	public void onClick(View btn) {
		if (leftButton == btn) {
			if (clickListener != null) {
				clickListener.onClick(btn);
			} else {
				// With no listener set, back finishes the Activity only when the button's context
				// is itself an Activity; otherwise the tap does nothing.
				if (btn.getContext() instanceof Activity) {
					((Activity) btn.getContext()).finish();
				}
			}
		}
	}
	
	public void setClick(OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setTextClick(OnClickListener listener) {
		// A null listener is ignored and leaves the right button's visibility as the layout set
		// it.
		if (listener != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(listener);
		}
	}

	public void setCloseClick(OnClickListener listener) {
		// Only attaches the listener; visibility is controlled by showCloseButton and
		// hideCloseButton.
		if (listener != null) {
			closeButton.setOnClickListener(listener);
		}
	}

	public void showCloseButton(){
		closeButton.setVisibility(View.VISIBLE);
	}

	public void hideCloseButton(){
		closeButton.setVisibility(View.GONE);
	}
	
	public void setTitle(String title) {
		// titleView stays null when no inflater was available in init.
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	public static void clear() {
	}
}
