/*
 * Static wrappers around the ImSocketConnect singleton: each call fetches the instance and does
 * nothing, or returns false, when there is none. initSocket builds the connection credentials from
 * the logged-in session, falling back to saved user info, and hands the URL and a Cookie header to
 * the socket. registerTask and unregisterTask add and remove listeners on that same instance.
 * Because the boolean methods return false both for bad input and for a missing socket, callers
 * cannot tell those two cases apart.
 */
package com.alvatia.imbundle;

import android.text.TextUtils;

import com.alvatia.im.im_sockets.ImSocketConnect;
import com.alvatia.im.utils.IMSocketListener;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.log.ZBJBreadCrumb;
import com.alvatia.model.user_center.UserInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;

import unnamed.ImStateHelper;
import unnamed.UserSessionManager;

public class IMSocketUtilsHelper {
	
    /**
     * 关闭socket
     */
	public static void closeSocket(boolean isNormal) {
		// isNormal is passed straight to the socket; with no instance the call is silently
		// skipped.
		ImSocketConnect socket = ImSocketConnect.getInstence();
		if (socket !=  null) {
			socket.closeSocket(isNormal);
		}
	}
    
    /**
     * 创建socket连接
     */
	public static void createSocket() {
		ImSocketConnect socket = ImSocketConnect.getInstence();
		if (socket !=  null) {
			socket.creatSocket();
		}
	}

    /**
     * 获取在线状态
     */
	public static boolean getOnlineStatus(ArrayList<String> huhuList) {
		// The returned boolean only says whether a socket existed to send the query. It does not
		// carry anyone's online state.
		ImSocketConnect socket = ImSocketConnect.getInstence();
		if (socket ==  null) {
			return false;
		}
		socket.getOnLine(huhuList);
		return true;
	}
    
    /**
     * 初始化HuHu
     */
	public static boolean initHuHu(String huhuId, String huhuName) {
		// A null or empty id returns false without touching the socket.
		if (!TextUtils.isEmpty(huhuId)) {
			ImSocketConnect socket = ImSocketConnect.getInstence();
			if (socket !=  null) {
				socket.initHuhu(huhuId, huhuName);
				return true;
			}
		}
		return false;
	}
    
    /**
     * 通过用户信息初始化socket
     */
	public static boolean initSocket() {
		UserInfo user = UserSessionManager.getInstance().getUserInfo();// 获取登录用户的信息
		if (user == null) {
			// Used when the session has no user, so a saved login can still start the connection.
			user = ImStateHelper.getSavedUserInfo();
		}
		if (user !=  null) {
			ImSocketConnect socket = ImSocketConnect.getInstence();
			if (socket !=  null) {
				String userId = user.getUser_id();
				String nickName = user.getNickname();
				String user_key = UserSessionManager.getInstance().getUserKey();
	            // A null or empty nickname returns false; URLEncoder.encode below would fail on a
	            // null one.
	            if (TextUtils.isEmpty(nickName)) {
					return false;
                }
				// Cookie of the form userid=<id>;nickname=<url-encoded name>;userkey=<key>, sent
				// as the only header.
				String cookie = "userid=" + userId + ";nickname=" + URLEncoder.encode(nickName) + ";userkey=" + user_key;
				// 日志中不记录userkey
				ZBJBreadCrumb.getInstance().leaveBreadcrumb("im init:userid=" + userId + ";nickname=" + URLEncoder.encode(nickName));

				// The current time in milliseconds is appended as t, so each connect URL differs
				// even for the same user and key.
				socket.initSoket(userId, nickName, IMUtils.SOCKET_URL + "?user=" + userId + "&userkey=" + user_key + "&t=" + System.currentTimeMillis(),
						Arrays.asList(new BasicNameValuePair[] {
							new BasicNameValuePair("Cookie", cookie)
						}));
				return true;
			}
		}
        return false;
    }

	public static void registerTask(IMSocketListener listener) {
		ImSocketConnect socket = ImSocketConnect.getInstence();
		if (socket !=  null) {
			socket.registInterface(listener);
		}
	}

	public static void unregisterTask(IMSocketListener listener) {
		ImSocketConnect socket = ImSocketConnect.getInstence();
		if (socket !=  null) {
			socket.removeInterface(listener);
		}
	}
}
