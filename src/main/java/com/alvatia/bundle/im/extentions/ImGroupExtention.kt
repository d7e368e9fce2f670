/*
 * Applies group events from the Rong IM SDK to the local group, user and conversation caches.
 * updateGroupName and quitGroup parse the JSON data field of a GroupNotificationMessage.
 * updateGroupUserInfoRemark parses the extra field of a GroupRemarkNoticeMessage. JSON errors are
 * caught, not thrown, and a missing or empty key makes the function skip its cache changes.
 * quitGroup hands off to dismissGroup when the current user is among the users leaving, which
 * clears that group's messages and removes its conversation.
 */
package com.alvatia.bundle.im.extentions

import android.content.Context
import android.text.TextUtils

import com.lanvevio.bobowitkey.R
import com.lanvevio.bobowitkey.cache.ZbjDataCache
import com.alvatia.bundle.im.cache.ImUser
import com.alvatia.bundle.im.config.ImDataCacheConfig
import com.alvatia.utils.ConvertUtils
import com.alvatia.bundle.im.utils.ImUtils

import io.rong.imkit.RongIM
import io.rong.imkit.model.GroupUserInfo
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.GroupNotificationMessage
import io.rong.servicekit.message_type.GroupRemarkNoticeMessage

import org.json.JSONException
import org.json.JSONObject

/**
 * Renames the group identified by message.targetId, using the targetGroupName key of the
 * notification data.
 */
fun updateGroupName(context: Context, groupNotificationMessage: GroupNotificationMessage, message: Message) {
    if (!TextUtils.isEmpty(message.targetId) && !TextUtils.isEmpty(groupNotificationMessage.data)) {
        var targetGroupNameStr: String? = null

        try {
            val jsonObject = JSONObject(groupNotificationMessage.data)
            if (jsonObject.has("targetGroupName")) {
                targetGroupNameStr = jsonObject.optString("targetGroupName")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The literal "null" is rejected because org.json's optString turns a JSON null into that
        // text.
        if (!TextUtils.isEmpty(targetGroupNameStr) && targetGroupNameStr != "null") {
            val groupCache = RongUserInfoManager.getInstance().getGroupInfo(message.targetId)
            val group = if (groupCache != null) {
                // Keeps the cached portrait so only the name changes; without a cached group the
                // default group icon is used.
                Group(message.targetId, targetGroupNameStr, groupCache.portraitUri)
            } else {
                Group(message.targetId, targetGroupNameStr, ConvertUtils.drawableToUri(context, R.drawable.group_icon))
            }
            RongIM.getInstance().refreshGroupInfoCache(group)
        }
    }
}

fun quitGroup(groupNotificationMessage: GroupNotificationMessage, message: Message) {
    var targetUserIdsStr: String? = null
    try {
        val jsonObject = JSONObject(groupNotificationMessage.data)
        if (jsonObject.has("targetUserIds")) {
            targetUserIdsStr = jsonObject.optString("targetUserIds")
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    if (!TextUtils.isEmpty(targetUserIdsStr) && targetUserIdsStr != "null") {
        //离开群
        val isContains = targetUserIdsStr?.split(',', '[', ']', '"', ' ')?.contains(RongIMClient.getInstance().currentUserId)
        isContains?.let {
            // Only the current user's own departure clears the group locally; other members
            // leaving change nothing here.
            if (it) dismissGroup(message)
        }
    }
}

/**
 * 功能：解散群
 */
fun dismissGroup(message : Message ) {
    // Messages are cleared before the conversation is removed, both for the notification's
    // targetId; passing null callbacks means neither result is reported.
    RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, message.targetId, null)
    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.targetId, null)
}

/**
 * 功能：设置群成员备注
 */
fun updateGroupUserInfoRemark(context: Context, remarkNoticeMessage: GroupRemarkNoticeMessage) {

    var updateUserSeatIdStr: String? = null
    var updateUserThirdIdStr: String? = null
    var groupIdStr: String? = null
    var groupUserRemarkStr: String? = null

    try {
        val json = JSONObject(remarkNoticeMessage.extra)
        if (json.has("updateUserSeatId")) {
            updateUserSeatIdStr = json.optString("updateUserSeatId")
        }
        if (json.has("updateUserThirdId")) {
            updateUserThirdIdStr = json.optString("updateUserThirdId")
        }
        if (json.has("groupId")) {
            groupIdStr = json.optString("groupId")
        }
        if (json.has("remark")) {
            groupUserRemarkStr = json.optString("remark")
        }
    } catch (e: JSONException) {

    }

    // Needs a group id, a remark and at least one of the two user ids; otherwise nothing is
    // cached.
    if (!TextUtils.isEmpty(groupIdStr) && !TextUtils.isEmpty(groupUserRemarkStr) && (!TextUtils.isEmpty(updateUserSeatIdStr) || !TextUtils.isEmpty(updateUserThirdIdStr))) {
        var groupUserId: String? = null

        if (!TextUtils.isEmpty(updateUserThirdIdStr)) {
            groupUserId = updateUserThirdIdStr
        }
        // Runs after the third-party id, so the seat id wins when both are present, e.g. seat "s1"
        // and third "t9" give "s1".
        if (!TextUtils.isEmpty(updateUserSeatIdStr)) {
            groupUserId = updateUserSeatIdStr
        }

        val userInfoCache = RongUserInfoManager.getInstance().getUserInfo(groupUserId)

        val groupUserInfo = GroupUserInfo(groupIdStr, groupUserId, groupUserRemarkStr)

        // The remark becomes the display name; the cached portrait is kept if there is one,
        // otherwise the default face is used.
        val userInfo = if (userInfoCache != null) {
            UserInfo(groupUserId, groupUserRemarkStr, userInfoCache.portraitUri)
        } else {
            UserInfo(groupUserId, groupUserRemarkStr, ConvertUtils.drawableToUri(context, R.drawable.default_face))
        }

        RongIM.getInstance().refreshUserInfoCache(userInfo)
        RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo)

        // A local record is written only when none exists under IM_GROUP_USER_KEY plus the user
        // id; an existing record does not receive the new remark.
        val user = ZbjDataCache.getInstance().getModelData(ImDataCacheConfig.IM_GROUP_USER_KEY + groupUserId) as ImUser?

        if (user == null) {
            try {
                // toLong throws on a non-numeric group id; the catch below swallows it, so no
                // record is saved in that case.
                val imUser = ImUser(groupUserId, groupIdStr?.toLong(), groupUserRemarkStr, userInfo.portraitUri.toString(), 1)

                // A negative background colour is replaced with ImUtils.random() before the record
                // is stored.
                if (imUser.localBgColor < 0) {
                    imUser.localBgColor = ImUtils.random()
                }
                ZbjDataCache.getInstance().saveModelData(ImDataCacheConfig.IM_GROUP_USER_KEY + groupUserId, imUser, -1)
            } catch (exception: Exception) {

            }
        }

    }
}
