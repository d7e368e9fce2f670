package unnamed;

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
}
