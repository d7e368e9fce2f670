/*
 * Gives Rong IM a user's name and avatar by reading an IMUser from the app's data cache under
 * IM_USER_KEY plus the id. A miss returns null and starts a server avatar lookup, whose result
 * goes only into Rong's user cache.
 */
package com.alvatia.imbundle;

import android.net.Uri;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.cache.ZbjDataCacheManager;
import com.alvatia.config.DataCacheConfig;
import com.alvatia.imbundle.data.IMUser;
import com.alvatia.model.im.GetUserFaceResponse;
import com.alvatia.model.im.UserFace;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey_utils.WitkeyStringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class ZBJUserInfoProvider implements RongIM.UserInfoProvider {

	@Override
	public UserInfo getUserInfo(String userId) {
		// Without a logged-in user nothing is looked up, and null is returned.
		if (null != UserCache.getInstance().getUser()) {
			IMUser user = (IMUser) ZbjDataCacheManager.getInstance().getModelData(DataCacheConfig.IM_USER_KEY + userId);
			if (null != user) {
				UserInfo userInfo = null;
				try {
					// A NullPointerException while building the UserInfo makes this return null.
					userInfo = new UserInfo(user.getId(), user.getName(), Uri.parse(user.getFace()));
				} catch (NullPointerException e) {
				}
				return userInfo;
			} else {
				getUserFace(userId);
			}
		}
		return null;
	}

	private void getUserFace(String userId) {
		// Only ids longer than 16 characters are fetched, and the characters from index 16 on must
		// form a long; for example, a 20-character id yields a 4-digit number. If they don't
		// parse, the list stays empty and the request is still sent.
		if (userId.length() > 16) {
			ImLogic imLogic = new ImLogic(null);
			ArrayList<Long> userList = new ArrayList<Long>();
			try {
				userList.add(Long.parseLong(userId.substring(16)));
			} catch (Exception e) {
			}
			imLogic.doFuFace(userList, new ZBJCallback<GetUserFaceResponse>() {
				@Override
				public void onComplete(ZBJResponseData<GetUserFaceResponse> responseData) {
					if (responseData.getResultCode() == 0 && null != responseData.getResponseInnerParams()) {
						GetUserFaceResponse data = (GetUserFaceResponse) responseData.getResponseInnerParams();
						if (null != data && null != data.getFaces() && data.getFaces().size() > 0) {
							// Only the first returned face is used, keyed by its own userId.
							UserFace userFace = data.getFaces().get(0);
							UserInfo userInfo = new UserInfo(userFace.getUserId() + "", WitkeyStringUtils.softName(userFace.getRemarkName(), userFace.getBrandName(), ""), Uri.parse(userFace.getFace()));
							RongIM.getInstance().refreshUserInfoCache(userInfo);
						}
					}
				}
			}, false);
		}
	}

}
