/*
 * Static lookups that the push receiver uses. Each reads one shared source: the settings
 * preferences, WitkeySettings' main-screen and chat-user state, or UserSessionManager's current
 * user.
 */
package unnamed;

import com.alvatia.model.user_center.UserInfo;
import com.alvatia.utils.Settings;
import com.telnoren.platform.widget.cache.WitkeySettings;

/**
 * What the push receiver asks of the running app: the news and message settings, the signed-in
 * user, and the user being chatted with (all kept in the shared "ZBJ_WITKEY" settings).
 */
public class AppSession {

	/** The "news" notification setting (Settings' key, in the settings file the start opens) is closed. */
	public static boolean isNotificationDisabled() {
		// The default of false means notifications count as enabled until the setting has been
		// stored.
		return WitkeySettings.preferences.getBoolean(Settings.NEWS_SETTING_CONTROL, false);
	}

	/** Chat and grab-order pushes are not notified while the main screen is open. */
	public static boolean isMessagePushDisabled() {
		return WitkeySettings.isMainOpen();
	}

	public static UserInfo getUser() {
		// Null until something stores a user in UserSessionManager.
		return UserSessionManager.getInstance().getUserInfo();
	}

	/** The user whose chat is open, "" when none. */
	public static String getChatUserId() {
		return WitkeySettings.getFuFuUser();
	}
}
