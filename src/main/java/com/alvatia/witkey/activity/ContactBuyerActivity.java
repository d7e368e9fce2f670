/*
 * A screen where a worker contacts a task's owner within a time limit. onCreate reads the owner,
 * task and work ids from the intent and creates a UserSession with this activity as its result
 * listener. It then starts a 20-minute ExpireCountdownTimer, and showExpired switches the screen
 * to an eliminated state. Tapping contact asks UserSession for the owner's mobile. When request 69
 * succeeds, the number is read and an action sheet offers one call item, which starts a phone
 * call. onDestroy cancels the timer.
 */
package com.alvatia.witkey.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.controller.OnResultListener;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;

import java.util.ArrayList;

public class ContactBuyerActivity extends BaseActivity implements OnResultListener {
	private Button contactButton;
	unnamed.UserSession userManager;
	private View backView;
	private ImageView picView;
	private TextView titleText;
	private TextView hintText;
	String workId;
	String taskId;
	String ownerId;
	TextView statusText;
	String mobile; // 买家电话
	private CountDownTimer expireTimer;
	/**
	 * 20 * 60 * 1000 = 1,200,000 ms, the 20 minutes named in showExpired's text.
	 */
	private final long expireDuration = 20 * 60 * 1000;
	private final long tickInterval = 1000;

	private void initViews() {
		contactButton = (Button) this.findViewById(R.id.contact_buyer);
		picView = (ImageView) this.findViewById(R.id.contact_buyer_pic);
		backView = this.findViewById(R.id.back);
		titleText = (TextView) this.findViewById(R.id.tv_1);
		statusText = (TextView) this.findViewById(R.id.tv_2);
		hintText = (TextView) this.findViewById(R.id.tv_3);
	}

	private void bindListeners() {
		contactButton.setOnClickListener(contactClickListener);
		backView.setOnClickListener(backClickListener);
	}

	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// getString returns null for missing keys, and all three ids stay null without extras.
			ownerId = bundle.getString("ownerId");
			taskId = bundle.getString("taskId");
			workId = bundle.getString("workId");
		}
	}

	private View.OnClickListener contactClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The number comes back later through onSuccess with request type 69, not as a return
			// value.
			userManager.requestBuyerMobile(ownerId);
		}

	};

	final void showCallDialog() {
		// A single-element array, so the sheet lists exactly one call item.
		String[] data = {"呼叫" + mobile};
		com.alvatia.witkey.views.ActionSheetDialog2 dialog = new com.alvatia.witkey.views.ActionSheetDialog2(this, data);
		dialog.setOnItemListener(dialogItemListener);
		dialog.setItemTextColor(getResources().getColor(R.color.button_blue));
		dialog.show(contactButton);
	}

	private com.alvatia.witkey.views.ConfirmDialog.ConfirmListener dialogItemListener = new com.alvatia.witkey.views.ConfirmDialog.ConfirmListener() {

		@Override
		public void scbscribe() {

		}

		@Override
		public ArrayList<String> edit() {
			return null;
		}

		@Override
		public void del(int position) {
			String mobile = ContactBuyerActivity.this.mobile;
			phoneCallIntent(mobile);
		}
	};

	private void startExpireTimer() {
		expireTimer = new ExpireCountdownTimer(this, expireDuration,
				tickInterval);
		expireTimer.start();
	}

	final void showExpired() {
		contactButton.setVisibility(View.GONE);
		picView.setBackgroundDrawable(getResources().getDrawable(R.drawable.contact_buyer_expired));
		hintText.setVisibility(View.GONE);
		titleText.setTextColor(getResources().getColor(R.color.black));
		titleText.setText(Html.fromHtml("您在<font color=\"#FF5851\">20分钟</font>内未联系雇主"));
		statusText.setText("系统已将您自动淘汰");
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_contact_buyer);
		// Created before listeners are bound, so a contact tap always finds userManager set.
		userManager = new unnamed.UserSession(this, this);
		initViews();
		readIntentExtras();
		bindListeners();
		startExpireTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A CountDownTimer keeps running until cancelled, so this stops it from ticking after the
		// screen is gone.
		if (expireTimer != null) {
			expireTimer.cancel();
		}
	}

	@Override
	public void onSuccess(int requestType) {
		switch (requestType) {
		case 69: // 获取电话号码成功
			// Reads the buyer info stored through the static accessor once request 69 has
			// succeeded.
			mobile = unnamed.UserSession.getBuyerInfo().getUsermobile();
			showCallDialog();
			break;
		default:
			break;
		}

	}
}
