/*
 * Lazy singleton. The user info lives in this object, while the token, user id and user key pass
 * straight through to UserCache. Reads of the key therefore come back from UserCache, not from
 * fields here.
 */
package unnamed;

import com.alvatia.model.user_center.UserInfo;
import com.telnoren.platform.widget.cache.UserCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's session: the user info last fetched (also per requested field list), and
 * the token, user id and user key, which it keeps in UserCache so the network layer sends them.
 */
public class UserSessionManager {

	private static UserSessionManager instance;

	private UserInfo userInfo;
	/**
	 * Keyed by the exact fields string; storing under a key that is already present replaces the
	 * earlier entry.
	 */
	private final Map<String, UserInfo> userInfoByFields = new HashMap<String, UserInfo>();

	public static UserSessionManager getInstance() {
		// Created on the first call and kept for the life of the process.
		if (instance == null) {
			instance = new UserSessionManager();
		}
		return instance;
	}

	private UserSessionManager() {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public UserInfo getUser() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Keeps the info fetched for one field list under that list, and as the current user info.
	 */
	public void setUserInfo(String fields, UserInfo userInfo) {
		userInfoByFields.put(fields, userInfo);
		// Also replaces the current user, so getUserInfo returns whichever field list's info was
		// stored last.
		this.userInfo = userInfo;
	}

	public void setToken(String token) {
		UserCache.getInstance().setToken(token);
	}

	public void setUserId(String userId) {
		UserCache.getInstance().setUserId(userId);
	}

	public void setUserKey(String userKey) {
		UserCache.getInstance().setUserkey(userKey);
	}

	public String getUserKey() {
		return UserCache.getInstance().getUserkey();
	}
}
