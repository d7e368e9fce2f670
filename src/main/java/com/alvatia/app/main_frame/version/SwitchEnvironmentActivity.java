/*
 * Debug screen that switches the app between environment type 2 (TEST) and type 4 (live). It
 * highlights the button matching the current Config.type. On a switch it saves the new type,
 * clears the stored login state and privilege cache, and schedules WelcomeActivity to start in one
 * second through AlarmManager. It then exits the app, so the schedule is what brings it back.
 */
package com.alvatia.app.main_frame.version;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.ContextUtil;
import com.telnoren.platform.widget.cache.PrivilegeCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class SwitchEnvironmentActivity extends ZbjBaseActivity {

	private Button buttonTEST;
	private Button buttonPub;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_environment);
		initView();
		highlightCurrentEnvironmentButton();
	}

	private void initView() {
		buttonTEST = (Button) findViewById(R.id.switch_environment_test);
		buttonPub = (Button) findViewById(R.id.switch_environment_pub);
	}

	private void highlightCurrentEnvironmentButton() {
		// Only types 2 and 4 highlight a button; any other Config.type leaves both buttons
		// uncoloured.
		switch (Config.type) {
		case 2:
			buttonTEST.setTextColor(getResources().getColor(com.telnoren.platform.R.color.orange));
			break;
		case 4:
			buttonPub.setTextColor(getResources().getColor(com.telnoren.platform.R.color.orange));
			break;
		}
	}

	public void switchEnvironment(View v) {

		switch (v.getId()) {
		case R.id.switch_environment_test:
			// Choosing the environment already in use shows a toast and returns before anything is
			// cleared or restarted.
			if (!CheckCanSwitchEnvironment(2)) {
				ToastUtils.show(this, "已经是TEST环境", 3);
				return;
			} else {
				WitkeySettings.setEnvironmentType(2);
				WitkeySettings.setEnvironmentType(2);
			}

			break;
		case R.id.switch_environment_pub:
			if (!CheckCanSwitchEnvironment(4)) {
				ToastUtils.show(this, "已经是线上环境", 3);
				return;
			} else {
				WitkeySettings.setEnvironmentType(4);
				WitkeySettings.setEnvironmentType(4);
			}

			break;
		// An unknown view id sets no type but still falls through to the reset and restart below.
		default:
			break;
		}
		// Re-initialises the settings store, then wipes the user info, token, key and privilege
		// cache, so the app restarts logged out against the new environment.
		Context application = ContextUtil.getContext();
		WitkeySettings.init(application,"ZBJ_WITKEY");
		WitkeySettings.saveUserInfo(null);
		WitkeySettings.setUserToken("");
		WitkeySettings.setUserkey("");
		PrivilegeCache.getInstance().clear();
		Intent i = new Intent(application, WelcomeActivity.class);
		// PendingIntent wrapping the launch of WelcomeActivity, passed to the alarm below;
		// FLAG_ACTIVITY_NEW_TASK goes in as the flags argument.
		PendingIntent restartIntent = PendingIntent.getActivity(application, 0,
				i, Intent.FLAG_ACTIVITY_NEW_TASK);
		AlarmManager mgr = (AlarmManager) application
				.getSystemService(Context.ALARM_SERVICE);
		// RTC uses wall-clock time: now plus 1000 ms. It fires after exit() below has closed the
		// app.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
				restartIntent); // 1秒钟后重启应用
		ApplicationGlobal.getInstance().exit();

	}

	private boolean CheckCanSwitchEnvironment(int environmentType) {
		// 判断不能点那个环境
		if (Config.type == environmentType) {
			return false;
		}
		return true;
	}
}
