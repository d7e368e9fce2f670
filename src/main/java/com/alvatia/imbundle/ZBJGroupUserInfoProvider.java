/*
 * Gives Rong IM a member's display name and avatar inside a group, first from the app's data cache
 * and otherwise from a server call. getGroupUserInfo answers at once. On a cache hit it refreshes
 * Rong's user cache and returns a GroupUserInfo. On a miss it returns null and starts
 * getGroupUserInfoByApp. That request's callback later pushes both user and group-member info into
 * Rong's caches. It also stores a new IMUser under the same cache key, so the next lookup for that
 * user hits the cache.
 */
package com.alvatia.imbundle;

import android.net.Uri;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.cache.ZbjDataCacheManager;
import com.alvatia.config.DataCacheConfig;
import com.alvatia.imbundle.data.IMUser;
import com.alvatia.model.im.GetGroupMemberInfoRequest;
import com.alvatia.model.im.GetGroupMemberInfoResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey_utils.ImUtils;
import com.alvatia.witkey_utils.WitkeyStringUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

public class ZBJGroupUserInfoProvider implements RongIM.GroupUserInfoProvider {

    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        GroupUserInfo info = null;
        // Ids containing "ZBJ_IM_SYSTEM", or having no logged-in user in UserCache, skip both the
        // cache and the network and yield null.
        if (!userId.contains("ZBJ_IM_SYSTEM") && null != UserCache.getInstance().getUser()) {
            IMUser data = (IMUser) ZbjDataCacheManager.getInstance().getModelData(DataCacheConfig.IM_GROUP_USER_KEY + userId);
            if (null != data) {
                UserInfo userInfo;
                try {
                    // The UserInfo takes its id from the cached record, not from the userId
                    // argument. A NullPointerException while building it leaves info null.
                    userInfo = new UserInfo(data.getId(), data.getName(), Uri.parse(data.getFace()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    info = new GroupUserInfo(groupId, userId, data.getName());
                } catch (NullPointerException e) {
                }
            } else {
                // The fetch is asynchronous, so this call still returns null; results arrive later
                // through Rong's refresh methods.
                getGroupUserInfoByApp(groupId, userId);
            }
        }
        return info;
    }

    private void getGroupUserInfoByApp(final String groupId, final String groupUserId) {
        GetGroupMemberInfoRequest request = new GetGroupMemberInfoRequest();
        ImLogic imLogic = new ImLogic(null);
        // Ids starting with "Seat" are sent as a seat id; all others are sent as a third-party
        // user id.
        if (groupUserId.startsWith("Seat")) {
            request.setSeatId(groupUserId);
        } else {
            request.setThirdUserId(groupUserId);
        }

        // A non-numeric groupId leaves the request's group id unset, and the request is still
        // sent.
        try {
            request.setGroupId(Long.parseLong(groupId));
        } catch (Exception e) {
        }

        imLogic.getGroupMemberInfo(request, new ZBJCallback<GetGroupMemberInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData<GetGroupMemberInfoResponse> zbjResponseData) {
                // A result code other than 0, or a null payload, drops the response without
                // touching any cache.
                if (zbjResponseData.getResultCode() == 0) {
                    GetGroupMemberInfoResponse response = (GetGroupMemberInfoResponse) zbjResponseData.getResponseInnerParams();
                    if (null != response) {
                        GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, groupUserId, WitkeyStringUtils.softName(response.getRemark(), response.getBrandName(), ""));
                        UserInfo userInfo = new UserInfo(groupUserId, WitkeyStringUtils.softName(response.getRemark(), response.getBrandName(), ""), null == response.getPortraitUri() ? null : Uri.parse(response.getPortraitUri()));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                        // An existing cache entry is left as it is; only a missing one is written.
                        IMUser user = (IMUser) ZbjDataCacheManager.getInstance().getModelData(DataCacheConfig.IM_GROUP_USER_KEY + groupUserId);
                        if (null == user) {
                            IMUser user1;
                            // Here groupId must parse as a long. If it doesn't, nothing is stored,
                            // although Rong's caches were already refreshed above.
                            try {
                                user1 = new IMUser(groupUserId, Long.parseLong(groupId), WitkeyStringUtils.softName(response.getRemark(), response.getBrandName(), ""),
                                        null == response.getPortraitUri() ? "" : response.getPortraitUri(), 1);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // A negative background color is replaced with ImUtils.random() before
                            // saving.
                            if (user1.getLocolBgColor() < 0) {
                                user1.setLocolBgColor(ImUtils.random());
                            }
                            ZbjDataCacheManager.getInstance().saveModelData(DataCacheConfig.IM_GROUP_USER_KEY + groupUserId, user1,
                                    -1);
                        }
                    }
                }
            }
        });
    }
}
