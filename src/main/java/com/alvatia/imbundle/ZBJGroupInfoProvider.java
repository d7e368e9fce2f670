/*
 * Supplies group details to RongIM on request. getGroupInfo does not answer synchronously: it
 * returns null at once and starts a request through ImLogic for the single group id. When the
 * response arrives, the first returned group's id, name and portrait are written into RongIM's
 * group cache with refreshGroupInfoCache, which is how the group details actually reach RongIM.
 */
package com.alvatia.imbundle;

import android.net.Uri;
import android.util.Log;

import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.model.im.GetGroupsInfoRequest;
import com.alvatia.model.im.GetGroupsInfoResponse;
import com.alvatia.model.im.GroupsInfoItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class ZBJGroupInfoProvider implements RongIM.GroupInfoProvider {

    @Override
    public Group getGroupInfo(String groupId) {

        GetGroupsInfoRequest request = new GetGroupsInfoRequest();
        List<Long> groupIdList = new ArrayList<Long>();
        Log.e("ZBJGroupInfoProvider", "groupid----" + groupId);
        try {
            // A group id that is not a number is only logged, and the request goes out with an
            // empty id list.
            groupIdList.add(Long.parseLong(groupId));
        } catch (Exception e) {
            Log.e("ZBJGroupInfoProvider", e.getMessage());
        }
        request.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());
        request.setGroupIdList(groupIdList);
        ImLogic imLogic = new ImLogic(null);
        imLogic.getGroupsInfo(request, new ZBJCallback<GetGroupsInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData requestData) {
                if (requestData.getResultCode() == 0 && requestData.getResponseInnerParams() != null) {
                    GetGroupsInfoResponse getGroupsInfoResponse = (GetGroupsInfoResponse) requestData.getResponseInnerParams();
                    if (getGroupsInfoResponse != null) {
                        if (getGroupsInfoResponse.getListCrowdsList() != null && getGroupsInfoResponse.getListCrowdsList().size() > 0) {
                            GroupsInfoItem groupsInfoItem = getGroupsInfoResponse.getListCrowdsList().get(0);
                            // A missing portrait address becomes a null Uri rather than being
                            // parsed.
                            RongIM.getInstance().refreshGroupInfoCache(new Group(groupsInfoItem.getCrowdId() + "", groupsInfoItem.getCrowdName(), groupsInfoItem.getPortraitUri() == null ? null : Uri.parse(groupsInfoItem.getPortraitUri())));
                        }
                    }
                }
            }
        });
        return null;
    }

}
