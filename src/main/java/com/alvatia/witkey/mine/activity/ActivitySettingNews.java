/*
 * Shows and edits the message-notification preferences: the system notification permission state,
 * the voice and vibration switches, the choice between two ring sounds, and the private-letter
 * switch kept on the server. Voice, vibration and ring choices are read from and written directly
 * to WitkeySettings as the user changes them. The private-letter switch is loaded through
 * NoticeLogic in onCreate and sent back on each click, and it reverts if the update fails. The
 * permission state is re-read in onCreate and on every onResume, and it hides the business and
 * private panels while notifications are off. Leaving through the back key or the title-bar back
 * button calls sendBR before the screen closes.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.activity.PushCheckWindowActivity;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.GetNewMsgSetEntity;
import com.alvatia.witkey.mine.entity.GetPrivateLetterSwitchEntity;
import com.alvatia.witkey.mine.entity.SetPrivateLetterSwitchEntity;
import com.alvatia.witkey.mine.logic.NoticeLogic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so other modules can start it by route; open() starts it
 * directly by class.
 */
@Route(path = "/bundle_mine/MINE_SETTING_NOTICE_SWITCH")
public class ActivitySettingNews extends MineBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	private LinearLayout mine_setting_system_panel = null; // 系统消息通知开关面板
	private TextView mine_setting_system_switch = null; // 系统消息通知开关
	/**
	 * Holds the voice, vibration and ring rows; checkNoticeSwitch hides it while system
	 * notifications are disabled.
	 */
	private LinearLayout mine_notice_item_biz_panel = null;
	private Switch mine_notice_item_voice_switch = null;
	private Switch mine_notice_item_shake_switch = null;

	/**
	 * A disabled ring row marks the current choice: the chosen row's text and view are disabled
	 * and the other row's are enabled.
	 */
	private TextView mine_notice_item_bid_voice_text;
	private View mine_notice_item_bid_voice;
	private TextView mine_notice_item_default_voice_text;
	private View mine_notice_item_default_voice;

	private LinearLayout mine_setting_private_panel = null;
	private ImageView mine_setting_private_img = null;
	private TextView mine_setting_private_name = null;
	private TextView mine_setting_private_desc = null;
	private Switch mine_setting_private_switch = null;

	/**
	 * Clickable rows for picking a ring sound; they are visible only while the voice setting is
	 * not closed.
	 */
	private LinearLayout setting_bid_notification_ring;
	private LinearLayout setting_notification_default_ring;

	private GetNewMsgSetEntity getNewMsgSetEntity = null;
	private List<GetNewMsgSetEntity.NewMsgSetVo> datas = new ArrayList<GetNewMsgSetEntity.NewMsgSetVo>();
	/**
	 * Gate for sendBR: the settings-update broadcast goes out only while this is true.
	 */
	private boolean isChangeState = false;

	/**
	 * Shown only while notifications are off, as the cue that the system panel can be tapped.
	 */
	private ImageView arrow_iv;

	public static void open(Context context) {
		Intent intent = new Intent(context, ActivitySettingNews.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_mine_setting_news);

		ARouter.getInstance().inject(this);
		initViews();
		// Both branches call showBizPanel, whose final ring-row visibility comes from the saved
		// voice setting.
		if (UserCache.getInstance().isSubAccount()) {
			showBizPanel(true);
		}
		else {
			obtainData();
			showBizPanel(false);
		}

		// The private-letter state is fetched for sub-accounts and main accounts alike.
		obtainDataPrivate();
		/***
		 * 接管左上角返回事件，离开前发送消息设置变更广播
		 */
		setBackOtherClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendBR();
				finish();
			}
		});

	}

	@Override
	protected String fillTitle() {
		return "新消息通知";
	}

	private void initViews() {
		showBack();
		mine_setting_system_panel = (LinearLayout) findViewById(R.id.mine_setting_system_panel);
		mine_setting_system_switch = (TextView) findViewById(R.id.mine_setting_system_switch);

		mine_notice_item_biz_panel = (LinearLayout) findViewById(R.id.mine_notice_item_biz_panel);
		mine_notice_item_voice_switch = (Switch) findViewById(R.id.mine_notice_item_voice_switch);

		mine_notice_item_bid_voice_text = (TextView) findViewById(R.id.mine_notice_item_bid_voice_text);
		mine_notice_item_default_voice_text = (TextView) findViewById(R.id.mine_notice_item_default_voice_text);
		mine_notice_item_bid_voice = findViewById(R.id.mine_notice_item_bid_voice);
		mine_notice_item_default_voice = findViewById(R.id.mine_notice_item_default_voice);

		mine_notice_item_shake_switch = (Switch) findViewById(R.id.mine_notice_item_shake_switch);

		mine_setting_private_panel = (LinearLayout) findViewById(R.id.mine_setting_private_panel);
		mine_setting_private_img = (ImageView) findViewById(R.id.mine_setting_private_img);
		mine_setting_private_name = (TextView) findViewById(R.id.mine_setting_private_name);
		mine_setting_private_desc = (TextView) findViewById(R.id.mine_setting_private_desc);
		mine_setting_private_switch = (Switch) findViewById(R.id.mine_setting_private_switch);

		setting_bid_notification_ring = (LinearLayout) findViewById(R.id.setting_bid_notification_ring);
		setting_notification_default_ring = (LinearLayout) findViewById(R.id.setting_notification_default_ring);

		arrow_iv = (ImageView) findViewById(R.id.arrow_iv);
		// A click listener is used rather than a checked-change listener, so the programmatic
		// setChecked calls in fillPrivate and in the failure revert do not send another update.
		mine_setting_private_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updatePrivate();
			}
		});

		// These listeners are registered before the setChecked calls below, so restoring a checked
		// state also runs onCheckedChanged, which writes back the same setting and shows the ring
		// rows.
		mine_notice_item_voice_switch.setOnCheckedChangeListener(this);
		mine_notice_item_shake_switch.setOnCheckedChangeListener(this);
		setting_bid_notification_ring.setOnClickListener(this);
		setting_notification_default_ring.setOnClickListener(this);

		// The stored flags mean "closed", so each switch shows the negation: a closed value of
		// false gives a checked switch.
		mine_notice_item_shake_switch.setChecked(!WitkeySettings.isValSettingControlClose());
		// The ring whose stored flag is selected gets its row disabled, matching the state that
		// selecteVoice produces.
		if (WitkeySettings.isBidNotificationSettingSelected()) {
			mine_notice_item_bid_voice_text.setEnabled(false);
		} else {
			mine_notice_item_bid_voice_text.setEnabled(true);
		}

		mine_notice_item_bid_voice.setEnabled(!WitkeySettings.isBidNotificationSettingSelected());
		if (WitkeySettings.isDefaultNotificationSelected()) {
			mine_notice_item_default_voice_text.setEnabled(false);
		} else {
			mine_notice_item_default_voice_text.setEnabled(true);
		}
		mine_notice_item_default_voice.setEnabled(!WitkeySettings.isDefaultNotificationSelected());

		mine_notice_item_voice_switch.setChecked(!WitkeySettings.isVoiceSettingControlClose());

		mine_setting_system_panel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The result of the permission check is picked up when the screen returns, because
				// onResume calls checkNoticeSwitch.
				PushCheckWindowActivity.checkPushPermission(view.getContext());
			}
		});

		checkNoticeSwitch();
	}

	/**
	 * Sets the status text from the system notification permission; when notifications are off,
	 * the business and private panels are hidden and the arrow is shown.
	 */
	private void checkNoticeSwitch() {
		boolean enable = PushCheckWindowActivity.areNotificationsEnabled(this);
		if (enable) {
			mine_setting_system_switch.setText("已开启");
			arrow_iv.setVisibility(View.GONE);
			mine_notice_item_biz_panel.setVisibility(View.VISIBLE);
			mine_setting_private_panel.setVisibility(View.VISIBLE);
		} else {
			mine_setting_system_switch.setText("未开启");
			arrow_iv.setVisibility(View.VISIBLE);
			mine_notice_item_biz_panel.setVisibility(View.GONE);
			mine_setting_private_panel.setVisibility(View.GONE);
		}
	}

	private void obtainData() {

	}

	/**
	 * Expects a non-null entity; any non-zero getHasOpen value checks the switch.
	 */
	private void fillPrivate(GetPrivateLetterSwitchEntity get) {
		ImageLoader.get(this, mine_setting_private_img, get.getIcon());
		mine_setting_private_desc.setText(get.getDesc());
		mine_setting_private_switch.setChecked(get.getHasOpen() != 0);
	}

	private void obtainDataPrivate() {
		NoticeLogic noticeLogic = new NoticeLogic();
		noticeLogic.getNoticePrivate(this, new ZBJCallback<GetPrivateLetterSwitchEntity>() {
			@Override
			public void onComplete(ZBJResponseData res) {
				// Only a zero result code fills the private-letter row; otherwise the row keeps
				// its layout defaults.
				if (res != null && res.getResultCode() == 0) {
					GetPrivateLetterSwitchEntity get = (GetPrivateLetterSwitchEntity) res.getResponseBSData().getData();
					fillPrivate(get);
				}
			}
		});
	}

	/**
	 * Runs after the click has already toggled the switch, so isChecked is the new state sent to
	 * the server.
	 */
	private void updatePrivate() {
		NoticeLogic noticeLogic = new NoticeLogic();
		boolean open = mine_setting_private_switch.isChecked();
		noticeLogic.updatePrivate(this, open, new ZBJCallback<SetPrivateLetterSwitchEntity>() {
			@Override
			public void onComplete(ZBJResponseData res) {
				// The update counts as a success on a zero result code, or on a zero errCode in
				// the response body.
				if (res != null && (res.getResultCode() == 0 || (res.getResponseBSData() != null && res.getResponseBSData().getErrCode() == 0))) {
					ToastUtils.show(ActivitySettingNews.this, "私信设置成功");
				} else {
					// On failure the switch is flipped back: for example, the user turns it on,
					// the call fails, and it returns to off. This setChecked does not reach the
					// click listener, so no new request starts.
					mine_setting_private_switch.setChecked(!mine_setting_private_switch.isChecked());
					ToastUtils.show(ActivitySettingNews.this, "私信设置失败");
				}
			}
		});
	}

	private void showBizPanel(boolean is) {
		if (is) {
			setting_bid_notification_ring.setVisibility(View.VISIBLE);
			setting_notification_default_ring.setVisibility(View.VISIBLE);
		} else {
			setting_bid_notification_ring.setVisibility(View.GONE);
			setting_notification_default_ring.setVisibility(View.GONE);
		}
		// The ring rows end up following the saved voice setting, as onCheckedChanged does when
		// the voice switch is toggled.
		if (WitkeySettings.isVoiceSettingControlClose()) {
			setting_bid_notification_ring.setVisibility(View.GONE);
			setting_notification_default_ring.setVisibility(View.GONE);
		} else {
			setting_bid_notification_ring.setVisibility(View.VISIBLE);
			setting_notification_default_ring.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Type 0 picks the bid ring and type 1 the default ring; any other value only re-enables both
	 * rows. Both rows are re-enabled first so that only the chosen one ends up disabled, and both
	 * stored flags are written so that exactly one is true.
	 */
	private void selecteVoice(int type) {
		mine_notice_item_bid_voice.setEnabled(true);
		mine_notice_item_default_voice.setEnabled(true);
		mine_notice_item_bid_voice_text.setEnabled(true);
		mine_notice_item_default_voice_text.setEnabled(true);
		switch (type) {
		case 0:
			mine_notice_item_bid_voice.setEnabled(false);
			mine_notice_item_bid_voice_text.setEnabled(false);
			WitkeySettings.saveBidNotificationSettingSelected(true);
			WitkeySettings.saveDefaultNotificationSelected(false);
			// Passing true plays the new_bid_notification raw resource as a preview of the choice.
			playTipsVoice(true);
			break;
		case 1:
			mine_notice_item_default_voice.setEnabled(false);
			mine_notice_item_default_voice_text.setEnabled(false);
			WitkeySettings.saveBidNotificationSettingSelected(false);
			WitkeySettings.saveDefaultNotificationSelected(true);
			playTipsVoice(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The ring rows respond only while the voice switch is checked.
		if (mine_notice_item_voice_switch.isChecked()) {
			if (v.getId() == R.id.setting_bid_notification_ring) {
				selecteVoice(0);
			} else if (v.getId() == R.id.setting_notification_default_ring) {
				selecteVoice(1);
			}
		}
	}
	private MediaPlayer mMediaPlayer;

	/**
	 * Stops any previous player if it is playing and releases it, then loads a fresh player from a
	 * raw resource URI and starts it. True selects new_bid_notification and false selects
	 * notification_default. Setup exceptions are printed and not rethrown.
	 */
	private void playTipsVoice(boolean isDefault) {
		try {
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
				} else {
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
			}
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(ActivitySettingNews.this, isDefault ?
					Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_bid_notification) : Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_default));
			// prepare() blocks until the local resource is ready, so start() can follow directly.
			mMediaPlayer.prepare();// 准备
			mMediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the permission, since the user may have changed it in system settings while
		// this screen was in the background.
		checkNoticeSwitch();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the preview player; any exception during stop or release is ignored, and the
		// field is cleared in finally.
		if (mMediaPlayer != null) {
			try {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
				mMediaPlayer.release();
			} catch (Exception se) {

			} finally {
				mMediaPlayer = null;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The stored values are inverted: checking a switch saves false, meaning "not closed". The
		// voice switch also shows or hides the ring rows at once.
		if (buttonView.getId() == R.id.mine_notice_item_voice_switch) {
			if (isChecked) {
				setting_bid_notification_ring.setVisibility(View.VISIBLE);
				setting_notification_default_ring.setVisibility(View.VISIBLE);
				WitkeySettings.saveVoiceSettingControl(false);
			} else {
				setting_bid_notification_ring.setVisibility(View.GONE);
				setting_notification_default_ring.setVisibility(View.GONE);
				WitkeySettings.saveVoiceSettingControl(true);
			}
		} else if (buttonView.getId() == R.id.mine_notice_item_shake_switch) {
			if (isChecked) {
				WitkeySettings.saveValSettingControl(false);
			} else {
				WitkeySettings.saveValSettingControl(true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The broadcast is sent before the default handling, which finishes the activity on the
		// back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendBR();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void sendBR() {
		if (isChangeState) {
			// The constructor argument is an action, which setAction replaces on the next line, so
			// receivers match on the settings-update action string.
			Intent intent = new Intent(this.getClass().getSimpleName());
			intent.setAction("com_telnoren_update_message_setting_state");
			// A local broadcast is delivered only to receivers registered in this app process.
			LocalBroadcastManager.getInstance(ActivitySettingNews.this).sendBroadcast(intent);
		}
	}
}
