/*
 * Shows the screen for taking orders: initView binds the views, starts a frame animation and sends
 * taps to onClick, which opens other screens or logs a click. onCreate builds orderLogic and
 * userInfoLogic before initView, and onClick depends on userInfoLogic for its privilege checks. A
 * receiver is registered in onCreate for the same action string that sendBroadCastForUpdateHome
 * then broadcasts, and onDestroy unregisters it. The order-record and off-work taps each need
 * their own privilege code, and a failed check shows a no-permission message.
 */
package com.alvatia.app.main_frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.grab.GrabOrderActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.widget.CommonLoginWebActivity;
import com.alvatia.witkey.R;

public class WorkStatusActivity extends BaseActivity implements View.OnClickListener {
	private TextView currentDateTextView;// 当前时间
	private TextView onlineTimeTextView;// 在线时间
	private TextView waitOthoerTextView; // 等对方
	private TopTitleView mTopTitleView;
	private Button mGrabOrderNoteButton;// 接单记录
	private ImageView readyGrabOrderWorking;
	private Button offWorkButton;// 下班
	private OrderLogic orderLogic;
	private UserInfoLogic userInfoLogic;

	/**
	 * Kept so that onDestroy can unregister this same instance. It is set to null afterwards, so
	 * the null check there skips a receiver that is already gone.
	 */
	private WorkStatusBroadcastReceiver receiver = null;

	private class WorkStatusBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.alvatia.app.main_frame$WorkStatusBroadcastReceiver")) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ready_grab_order);
		orderLogic = new OrderLogic(this);
		userInfoLogic = new UserInfoLogic(this);
		initView();

		// Registered before sendBroadCastForUpdateHome runs, so this activity's own receiver is
		// one of those matching the action it sends.
		receiver = new WorkStatusBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alvatia.app.main_frame$WorkStatusBroadcastReceiver");
		registerReceiver(receiver, filter);
		sendBroadCastForUpdateHome();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private void initView() {
		currentDateTextView = (TextView) findViewById(R.id.current_date_text_view);
		onlineTimeTextView = (TextView) findViewById(R.id.online_time_text_view);
		waitOthoerTextView = (TextView) findViewById(R.id.wait_othoer_text_view);

		// 如果开店 则等对方 隐藏掉
		// 如果没有开店 则显示
		if (UserCache.getInstance().getUser() != null
				&& UserCache.getInstance().getUser().isOpenShopInTianpeng()) {
			// Both calls to getUser are checked, so when no user is cached the link stays visible.
			waitOthoerTextView.setVisibility(View.GONE);
		}

		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mGrabOrderNoteButton = (Button) findViewById(R.id.grab_order_note_button);
		readyGrabOrderWorking = (ImageView) findViewById(R.id.ready_grab_order_working);
		offWorkButton = (Button) findViewById(R.id.no_work_button);

		mTopTitleView.setMiddleText("接单");
		mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

			@Override
			public void onRightClick(View v) {
			}

			@Override
			public void onLeftClick(View v) {
				// The back tap is logged before finish closes the screen.
				ZbjClickManager
						.getInstance()
						.insertNormalLog(
								new ClickElement("button", "返回"));
				finish();
			}
		});
		waitOthoerTextView.setOnClickListener(this);
		mGrabOrderNoteButton.setOnClickListener(this);
		offWorkButton.setOnClickListener(this);
		// The drawable must be the animation resource set here, or the cast to AnimationDrawable
		// fails. start then runs its frames.
		readyGrabOrderWorking.setImageResource(R.drawable.grab_working);
		AnimationDrawable animationDrawable = (AnimationDrawable) readyGrabOrderWorking
				.getDrawable();
		animationDrawable.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wait_othoer_text_view:// 等对方
			// 开店
			Intent intent = new Intent();
			intent.setClass(this, CommonLoginWebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("login_type", 1);
			bundle.putString("url", Config.TEMP_TRADING_CENTER);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.grab_order_note_button:// 接单记录
			// A failed check returns before anything is logged, so only permitted taps are
			// recorded.
			if (!userInfoLogic.checkPrivilege("dp1-dd1-jd1-003")) {
				this.showNoPermissionMessage();
				return;
			}
			ZbjClickManager
					.getInstance()
					.insertNormalLog(
							new ClickElement("button", "接单记录"));
			Intent intent2 = new Intent(this, GrabOrderActivity.class);
			startActivity(intent2);
			break;
		case R.id.no_work_button:// 下班
			if (!userInfoLogic.checkPrivilege("dp1-dd1-jd1-002")) {
				this.showNoPermissionMessage();
				return;
			}
			// The tap is recorded twice: once as a TCAgent event and once as a ZbjClickManager
			// click log.
			TCAgent.onEvent(this, "下班");
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "下班"));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Broadcasts the action that the receiver registered in onCreate listens for.
	 */
	private void sendBroadCastForUpdateHome() {
		Intent intent = new Intent("com.alvatia.app.main_frame$WorkStatusBroadcastReceiver");
		sendBroadcast(intent);
	}
}
