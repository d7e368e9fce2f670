/*
 * Process-wide static holder with no persistence: every field lasts only until the process ends,
 * and each setter overwrites one field without checks. Several pairs write the same field
 * (setAccount and saveAccountName, setPwd and saveAccountPassword, setUserInfo and saveUserInfo),
 * so callers may use either name. isImLoggedIn combines the saved user with the saved token.
 */
package unnamed;

import com.alvatia.model.user_center.UserInfo;

/**
 * 运行状态：state 为选中的环境类型（com.alvatia.config.Config.TYPE_*），-1 为未选，沿用默认。
 * Also the login state the IM side reads: the account and password of the last password login,
 * the token and user key, whether the next start logs in by itself, and the third-party login.
 */
public class ImStateHelper {

	private static int state = -1;
	private static String account;
	private static String pwd;
	private static String token;
	private static String userKey;
	private static boolean autoLogin;
	private static String accessToken;
	private static String qauthType;
	private static String uid;
	private static boolean thirdLogin;
	private static UserInfo userInfo;
	private static int loginType;

	public static int getState() {
		return state;
	}

	public static void setState(int state) {
		ImStateHelper.state = state;
	}

	public static void setAccount(String account) {
		ImStateHelper.account = account;
	}

	public static void setPwd(String pwd) {
		ImStateHelper.pwd = pwd;
	}

	public static void saveToken(String token) {
		ImStateHelper.token = token;
	}

	public static void saveUserKey(String userKey) {
		ImStateHelper.userKey = userKey;
	}

	public static void setAutoLogin(boolean autoLogin) {
		ImStateHelper.autoLogin = autoLogin;
	}

	public static void setAccessToken(String accessToken) {
		ImStateHelper.accessToken = accessToken;
	}

	public static void setQauthType(String qauthType) {
		ImStateHelper.qauthType = qauthType;
	}

	public static void setUid(String uid) {
		ImStateHelper.uid = uid;
	}

	public static void setThirdLogin(boolean thirdLogin) {
		ImStateHelper.thirdLogin = thirdLogin;
	}

	/**
	 * Returns the field written by setAccount or saveAccountName; null if neither has run.
	 */
	public static String getUsername() {
		return account;
	}

	/**
	 * Returns the field written by setPwd or saveAccountPassword; null if neither has run.
	 */
	public static String getPassword() {
		return pwd;
	}

	public static void saveAccountName(String account) {
		ImStateHelper.account = account;
	}

	public static void saveAccountPassword(String pwd) {
		ImStateHelper.pwd = pwd;
	}

	public static void setUserInfo(UserInfo userInfo) {
		ImStateHelper.userInfo = userInfo;
	}

	public static void saveUserInfo(UserInfo userInfo) {
		ImStateHelper.userInfo = userInfo;
	}

	/** The user saved at the last login, or null. */
	public static UserInfo getCachedUserInfo() {
		return userInfo;
	}

	/** The IM is signed in once a user is saved and an IM token is held. */
	public static boolean isImLoggedIn() {
		// Both parts are needed. For example, saveUserInfo(u) alone gives false, and adding
		// saveToken("t") makes it true; a null user with a token is also false.
		return userInfo != null && token != null && token.length() > 0;
	}

	/** IM through ImLogic (RongCloud) rather than the old socket chat: always, the socket chat is gone. */
	public static boolean isImLogicMode() {
		return true;
	}

	/** 1: QQ, 2: Sina Weibo, as the third-party login buttons pass it. */
	public static void saveLoginType(int loginType) {
		ImStateHelper.loginType = loginType;
	}
}
