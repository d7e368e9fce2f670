/*
 * Shows the user's balance above a transaction list and uses a server withdraw state to enable or
 * disable the withdraw button and to pick the notice shown under it. Each onResume requests the
 * balance and the state again. The balance reply fills the amount text and mYuE, which the
 * withdraw click passes on. The state reply goes to setRichClick, which can start a countdown that
 * reruns the same loading when it ends. Vertical swipes over the balance block or the list header
 * hide or show that block, but only when the list has entries.
 */
package com.alvatia.app.paymentdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.user.CheckRealNameActivity;
import com.alvatia.witkey.mine.activity.BindPhoneActivity;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.GetMoneyStateResponse;
import com.alvatia.bundle_userinfo.model.UserBalanceRequest;
import com.alvatia.bundle_userinfo.model.UserBalanceResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.PaymentDetailView;
import com.alvatia.widget.RichTextView;
import com.alvatia.witkey.R;
import com.telnoren.platform.utils.Util;

import java.text.DecimalFormat;

public class PaymentDetailListActivity extends BaseActivity {
	private UserInfoLogic mUserInfoLogic;
	private View mBack;
	private TextView mYueText;
	private RichTextView mRichTextView;
	private RelativeLayout mRichRelative;
	private PaymentDetailView paymentDetailView;
	private TextView mGetMoneyTextView;

	private LinearLayout paymentDetailViewHeaderLayout;

	private LinearLayout yueDisplayLayout;

	/**
	 * Groups digits in threes and keeps at most two decimals, dropping trailing zeros and using
	 * DecimalFormat's default half-even rounding: 1234567.456 becomes "1,234,567.46" and 1234567.5
	 * becomes "1,234,567.5".
	 */
	private DecimalFormat df = new DecimalFormat("##,###,###.##");

	/**
	 * Stays 0 until a balance reply succeeds; a failed reply leaves the previous value in place.
	 */
	private double mYuE = 0;

	/**
	 * Non-null only while a countdown started by setTime may still be running; onPause cancels it
	 * and clears it.
	 */
	private CountDownTimer mCountDownTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserInfoLogic = new UserInfoLogic(this);
		setContentView(R.layout.activity_payment_detail_list);
		// initView must run before initListener, which attaches listeners to the views it looks
		// up. Loading is left to onResume so that it repeats each time the screen comes back.
		initView();
		initListener();
	}

	private void initView() {
		mBack = findViewById(com.telnoren.platform.R.id.back);
		mRichRelative = (RelativeLayout) findViewById(R.id.yue_rich_relative);
		mYueText = (TextView) findViewById(R.id.yue_text);

		paymentDetailView = (PaymentDetailView) findViewById(R.id.paymentDetailView);
		// The header is looked up inside the list widget so that swipes on it can also toggle the
		// balance block.
		paymentDetailViewHeaderLayout = (LinearLayout) paymentDetailView.findViewById(R.id.header_layout);

		yueDisplayLayout = (LinearLayout) findViewById(R.id.yue_display_layout);

		mGetMoneyTextView = (TextView) findViewById(R.id.yue_get_money_text);
		mRichTextView = (RichTextView) findViewById(R.id.yue_rich_text);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the phone binding, real-name or withdraw screens therefore shows a fresh
		// balance and state.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the ticks and the reload in onFinish while the screen is hidden. The next onResume
		// fetches the state again and, for 500, starts a new timer.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
	}

	private void initData() {
		UserBalanceRequest request =  new UserBalanceRequest();
		mUserInfoLogic.doGetUserBalance(request, new ZBJCallback<UserBalanceResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				if (responseData.getResultCode() == 0) {
					UserBalanceResponse responseParams = (UserBalanceResponse)responseData.getResponseInnerParams();
					updateUI(responseParams);
				} else {
					// Only the text is reset here; mYuE, and so the amount sent to the withdraw
					// screen, is not touched.
					mYueText.setText(Util.getRMBUnit() + "0");
				}
			}
		});

		// Runs alongside the balance request without waiting for it; the two replies update
		// different views, so their order does not matter.
		getMoneyState();
	}

	private void getMoneyState() {
		mUserInfoLogic.getMoneyState(new ZBJCallback<GetMoneyStateResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// On a non-zero code nothing changes, so the button and notice keep what the last
				// successful state set.
				if (zbjResponseData.getResultCode() == 0) {
					GetMoneyStateResponse item = (GetMoneyStateResponse) zbjResponseData.getResponseInnerParams();
					setRichClick(item);
				}
			}
		});
	}

	private void initListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement(
								"button", "返回"));
				finish();
			}
		});
		
		mGetMoneyTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement(
						"button", "提现"));
				Intent intent = new Intent(PaymentDetailListActivity.this, GetMoneyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("yu_e", mYuE);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Both areas share one listener, and so one pair of y1 and y2 values.
		yueDisplayLayout.setOnTouchListener(touchListener);
		paymentDetailViewHeaderLayout.setOnTouchListener(touchListener);
	}

	private void setRichClick(GetMoneyStateResponse item) {
		String checkStr = "";
		String introduce = "";
		// A no-op span is the default so that setCustomString still gets a click target for states
		// that have no link.
		ClickableSpan click = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
			}
		};

		// withdraw state codes from the server; 500 counts down until withdrawing is possible again
		int stateNum = Integer.parseInt(item.getWithdrawState()); 
		// Read for every state but used only by case 500, where it is the number of seconds handed
		// to setTime.
		long time = item.getNowithdrawTime();
		switch (stateNum) {
		// Only state 0 enables the withdraw button. Every other branch, default included, disables
		// it.
		case 0:
			mRichRelative.setVisibility(View.GONE);
			checkStr = "";
			introduce = "";
			setGetMoneyVisibile(true);
			break;
		// The notice is hidden, yet the button still stays disabled.
		case 100:
			mRichRelative.setVisibility(View.GONE);
			checkStr = "";
			introduce = "";
			setGetMoneyVisibile(false);
			break;
		// 手机号绑定
		case 200:
			// The link text in the notice opens BindPhoneActivity.
			mRichRelative.setVisibility(View.VISIBLE);
			checkStr = "手机认证";
			introduce = "未通过手机认证";
			setGetMoneyVisibile(false);
			click = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement(
							"button", "[手机认证]"));
					Intent bindIntent = new Intent(PaymentDetailListActivity.this, BindPhoneActivity.class);
					startActivity(bindIntent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					ds.setColor(getResources().getColor(R.color.text_14));
				}
			};
			break;
		// Cases 302 and 306 to 313 show a fixed message that carries the code, with no link.
		// checkStr is empty, so the no-op span is passed.
		case 302:
			introduce = "状态异常，请移步网站操作(302)";
			checkStr = "";
			mRichRelative.setVisibility(View.VISIBLE);
			setGetMoneyVisibile(false);
			break;
		case 303:
			checkStr = "实名认证";
			introduce = "未通过实名认证";
			mRichRelative.setVisibility(View.VISIBLE);
			setGetMoneyVisibile(false);
			// Unlike case 600, this link runs the face-based check in realName, which fetches the
			// state again after a success.
			click = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement(
							"button", "[实名认证]"));
					realName();
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					ds.setColor(getResources().getColor(R.color.text_14));
				}
			};
			break;
		case 304:
			introduce = "实名认证已过期，请移步网站操作";
			checkStr = "";
			mRichRelative.setVisibility(View.VISIBLE);
			setGetMoneyVisibile(false);
			break;
		case 305:
			introduce = "实名认证审核中，暂不能提现";
			checkStr = "";
			mRichRelative.setVisibility(View.VISIBLE);
			setGetMoneyVisibile(false);
			break;
		case 306:
			introduce = "状态异常，请移步网站操作(306)";
			checkStr = "";
			mRichRelative.setVisibility(View.VISIBLE);
			setGetMoneyVisibile(false);
			break;
		case 307:
			introduce = "状态异常，请移步网站操作(307)";
			checkStr = "";
			mRichRelative.setVisibility(View.VISIBLE);
			setGetMoneyVisibile(false);
			break;
		case 310:
			introduce = "状态异常，请移步网站操作(310)";
			checkStr = "";
			mRichRelative.setVisibility(View.VISIBLE);
			setGetMoneyVisibile(false);
			break;
		case 311:
			introduce = "状态异常，请移步网站操作(311)";
			checkStr = "";
			mRichRelative.setVisibility(View.VISIBLE);
			setGetMoneyVisibile(false);
			break;

		case 312:
			introduce = "状态异常，请移步网站操作(312)";
			checkStr = "";
			mRichRelative.setVisibility(View.VISIBLE);
			setGetMoneyVisibile(false);
			break;
		case 313:
			introduce = "状态异常，请移步网站操作(313)";
			checkStr = "";
			mRichRelative.setVisibility(View.VISIBLE);
			setGetMoneyVisibile(false);
			break;
		case 400:
			mRichRelative.setVisibility(View.VISIBLE);
			introduce = "请在电脑上绑定银行卡";
			checkStr = "";
			setGetMoneyVisibile(false);
			break;
		// No static text is set here; the timer's ticks write the message.
		case 500:
			mRichRelative.setVisibility(View.VISIBLE);
			introduce = "";
			checkStr = "";
			setGetMoneyVisibile(false);
			setTime(time);
			break;
		case 600:
			mRichRelative.setVisibility(View.VISIBLE);
			introduce = "您第一次提现，请验证实名认证";
			checkStr = "实名认证";
			setGetMoneyVisibile(false);
			// This link opens CheckRealNameActivity directly and logs no click.
			click = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent realIntent = new Intent(PaymentDetailListActivity.this, CheckRealNameActivity.class);
					startActivity(realIntent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					ds.setColor(getResources().getColor(R.color.text_14));
				}
			};
			break;
			// An unrecognised code leaves checkStr and introduce empty and hides the notice.
			default:
				mRichRelative.setVisibility(View.GONE);
				setGetMoneyVisibile(false);
				break;
		}
		
		mRichTextView.setCustomString(checkStr, click);
		// For 500, skipping setText keeps the empty introduce from replacing the message that the
		// timer writes.
		if (stateNum != 500) {
			mRichTextView.setText(introduce);
		}
		mRichTextView.showText();
	}

	/**
	 * Counts down from time seconds, ticking every second. When it finishes, it hides the message
	 * and reloads the balance and state. Each call replaces any running timer.
	 */
	private void setTime(long time) {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		// time * 1000 turns seconds into milliseconds, with one tick per second. With time 0 or
		// less, start() calls onFinish at once and the data reloads.
		CountDownTimer cd = new CountDownTimer(time * 1000, 1000){
			@Override
			public void onTick(long millisUntilFinished) {
				long now = millisUntilFinished;
				String str = "";
				// Example: 3,725,000 ms left gives 01 hours, leaving 125,000 ms, which gives 02
				// minutes, leaving 5,000 ms, which gives 05 seconds, so "01:02:05". Hours have no
				// cap, so 100 hours prints "100".
				str += String.format("%02d", (now / (60*60*1000))) + ":";
				now = now % (60*60*1000);
				str += String.format("%02d", (now / (60*1000))) + ":";
				now = now % (60*1000);
				str += String.format("%02d", now / 1000);
				// Each tick replaces the whole text, with the remaining time coloured by an HTML
				// font tag.
				mRichTextView.setText(Html.fromHtml("您在登录账户时连续3次输错密码, 24小时不能提现, 请<font color=\"#ffd940\">" + str + "</font>后再次发起申请"));
			}
			
			@Override
			public void onFinish() {
				mRichRelative.setVisibility(View.GONE);
				// Hides the notice, then fetches the balance and state again so that the button
				// and notice follow the server's new answer.
				initData();
			}
		};
		// Kept in the field before start so that onPause and the next setTime can cancel it.
		mCountDownTimer = cd;
		cd.start();
	}
	
	/**
	 * Disabling also stops the click listener, not just the look; the enabled flag and both
	 * visuals always change together.
	 */
	private void setGetMoneyVisibile(boolean isCanClick) {
		if (isCanClick) {
			mGetMoneyTextView.setEnabled(true);
			mGetMoneyTextView.setBackgroundResource(R.drawable.an);
			mGetMoneyTextView.setTextColor(getResources().getColor(com.just.library.R.color.white));
		} else {
			mGetMoneyTextView.setEnabled(false);
			mGetMoneyTextView.setBackgroundResource(R.drawable.an_lan);
			mGetMoneyTextView.setTextColor(getResources().getColor(R.color.text_13));
		}
	}

	private void moveUp() {
		// When the list has no entries, both moveUp and moveDown do nothing, so the balance block
		// stays visible.
		if (paymentDetailView.getListDataCount() != 0) {
			if (yueDisplayLayout.getVisibility() != View.GONE) {
				yueDisplayLayout.setVisibility(View.GONE);
			}
		}
	}

	private void moveDown() {
		if (paymentDetailView.getListDataCount() != 0) {
			if (yueDisplayLayout.getVisibility() != View.VISIBLE) {
				yueDisplayLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private float y1 = 0;
	private float y2 = 0;

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int position = (int) event.getY();
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// Only the press and release points count; ACTION_MOVE events are ignored.
				y1 = event.getY();
				break;

			case MotionEvent.ACTION_UP:
				y2 = event.getY();
				// A 30-pixel threshold: pressing at y=200 and releasing at y=150 gives 50 > 30, an
				// upward swipe that hides the block. A difference within ±30 changes nothing.
				if (y1 - y2 > 30) {
					moveUp();
				}
				if (y1 - y2 < -30) {
					moveDown();
				}
				break;
			}
			// Returning true consumes every event, so these views' own touch handling never sees
			// them.
			return true;
		}
	};
	
	private void updateUI(UserBalanceResponse balanceResponse) {
		// The balance arrives as a string and is turned into a double by StringUtils.parseDouble.
		double balance = StringUtils.parseDouble(balanceResponse.getBalance());
		mYueText.setText(Util.getRMBUnit() + df.format(balance));
		mYuE = balance;
	}

	private void refreshRealNameStatus() {
		getMoneyState();
	}
	
	private void realName() {
		ZBJRealNameUtils.getInstance().doZBJRealName(PaymentDetailListActivity.this, new IZBJFaceCallback() {

			@Override
			public void onSuccess() {
				//刷新实名认证状态
				UserInfo user = UserCache.getInstance().getUser();
				// After a successful check, the cached user's real-name status is set to 2
				// locally; when no user is cached, this step is skipped. The state is fetched
				// again either way.
				if (user != null) {
					user.setRealstatus(2);
				}
				refreshRealNameStatus();
			}

			@Override
			public void onFailed(int i) {

			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onSessionIDInvalid() {
			}
		});
	}
}
