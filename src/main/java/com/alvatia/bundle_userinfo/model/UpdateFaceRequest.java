/*
 * Carries avatar files keyed by name, and nests a response type whose channel list never reads as
 * null.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @description: 上传用户头像
 * 
 */
public class UpdateFaceRequest extends ZbjBaseRequest {

	/**
	 * Package-private and null until setMap, which stores the given map itself.
	 */
	HashMap<String, File> map;

    public HashMap<String, File> getMap() {
        return map;
    }

    public void setMap(HashMap<String, File> map) {
        this.map = map;
    }

    public static class UserInfoSysBenchResponse extends ZbjBaseResponse {

        private List<UserInfoItemBench> userCenterChannel;

        public List<UserInfoItemBench> getUserCenterChannel() {
            // A missing list yields a new empty one on each call, so items added to it are not
            // kept.
            return userCenterChannel == null ? new ArrayList<UserInfoItemBench>(0) : userCenterChannel;
        }

        public void setUserCenterChannel(List<UserInfoItemBench> userCenterChannel) {
            this.userCenterChannel = userCenterChannel;
        }
    }
}
