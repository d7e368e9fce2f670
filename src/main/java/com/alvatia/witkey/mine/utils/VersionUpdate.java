/*
 * Asks the server for version information through SystemVersionLogic and, when the result code is
 * zero, picks an action from the returned status string. Status "1" opens SystemVersionActivity at
 * most once per calendar day, using the last prompt time kept in WitkeySettings. Null, "null" or
 * "0" only records the installed version code, and any other status opens the screen every time.
 * The constructor casts the context to ZBJRequestHostPage, so the context passed in must be of
 * that type.
 */
package com.alvatia.witkey.mine.utils;

import android.content.Context;

import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.mine.activity.SystemVersionActivity;
import com.alvatia.model.version.SystemVersionResponse;
import com.alvatia.witkey.mine.logic.SystemVersionLogic;

import java.util.Calendar;

public class VersionUpdate {

	private Context mContext;
	private SystemVersionLogic systemVersionLogic;

	public VersionUpdate(Context mContext) {
		this.mContext = mContext;
		systemVersionLogic = new SystemVersionLogic((ZBJRequestHostPage) mContext);
	}

	public void getSystemVersion() {

		systemVersionLogic.doVersion(new ZBJCallback<SystemVersionResponse>() {

						@Override
						public void onComplete(ZBJResponseData response) {

							// Non-zero result codes are dropped silently, so neither a prompt nor
							// a version-code update happens.
							if (0 == response.getResultCode()) {
								checkVersion((SystemVersionResponse) response.getResponseInnerParams());
							}

						}

					}, false);

	}

	private void checkVersion(SystemVersionResponse version) {

		if (version == null) {
			return;
		}

		/*
		 * status：空或0：不升级；1：提示升级（每天最多提示一次）；其他值：直接弹出升级窗口
		 */

		if (version.getStatus() == null || "null".equals(version.getStatus())) {

			checkLastNewVersion();

		} else if ("0".equals(version.getStatus())) {

			checkLastNewVersion();

		} else if ("1".equals(version.getStatus())) {

			long lastTime = WitkeySettings.getLastUpgradeTime();
			Calendar newCalendar = Calendar.getInstance();

			// A stored value of -1 is taken as no earlier prompt, so the prompt shows now and the
			// time is saved.
			if (-1 == lastTime) {
				doVersionUpdate(version);
				WitkeySettings.setLastUpgradeTime(newCalendar.getTimeInMillis());
			} else {
				Calendar lastTimeCalendar = Calendar.getInstance();
				lastTimeCalendar.setTimeInMillis(lastTime);
				// The last prompt time is cut back to midnight of its day and then moved one day
				// on. For example, a prompt at 15:00 on day 5 gives midnight starting day 6, so a
				// check at 08:00 on day 6 prompts again but one at 23:00 on day 5 does not.
				lastTimeCalendar.set(lastTimeCalendar.get(Calendar.YEAR),
						lastTimeCalendar.get(Calendar.MONTH),
						lastTimeCalendar.get(Calendar.DATE), 0, 0, 0);
				lastTimeCalendar.add(Calendar.DATE, 1);

				if (newCalendar.after(lastTimeCalendar)) {
					doVersionUpdate(version);
					WitkeySettings.setLastUpgradeTime(newCalendar.getTimeInMillis());
				}
			}

		} else {

			doVersionUpdate(version);

		}

	}

	private void doVersionUpdate(SystemVersionResponse version) {

		SystemVersionActivity.open(mContext, version.getStatus(),
				version.getVersion(), version.getPrompt(), version.getUrl(),
				false);

	}

	public boolean checkLastNewVersion() {

		boolean isNewVerion = false;

		int lastVersionCode = WitkeySettings.getVersionCode();

		// Returns true only when the stored code is lower than the installed one, and saves the
		// installed code so the next call returns false; for example, stored 12 and installed 13
		// gives true and stores 13.
		if (lastVersionCode < PackageUtils.getVersionCode(mContext)) {

			WitkeySettings.setVersionCode(PackageUtils.getVersionCode(mContext));
			isNewVerion = true;

		}

		return isNewVerion;
	}

}
