/*
 * Handles the RongCloud IM session around connection and message arrival, plus device helpers used
 * while doing so. After a connect, it caches the RongCloud id, installs listeners, refreshes
 * unread counts and stores the user's own profile record. Each incoming message takes one of two
 * paths. Organization-switch messages may disconnect and reconnect under a new organize id. All
 * other messages copy seat, CS and advisory ids from their extra JSON into the caches, build a
 * chat log record, raise notifications and finally post a NewMsgReceivedEvent. State is shared
 * through the ImUserCache and ImTargetConversationCache singletons and ZBJImEvent.instance.
 */
package com.alvatia.bundle.im.extentions

import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.PowerManager
import android.support.v4.content.LocalBroadcastManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.lanvevio.bobowitkey.NetWorkUtils
import com.lanvevio.bobowitkey.cache.ZbjDataCache
import com.lanvevio.bobowitkey.event.ImMsgReceiveNotificationEvent
import com.lanvevio.bobowitkey.notice.NoticeManager
import com.lanvevio.bobowitkey.utils.OrganizeUtils
import com.alvatia.bundle.im.ZBJImEvent
import com.alvatia.bundle.im.cache.ImTargetConversationCache
import com.alvatia.bundle.im.cache.ImUser
import com.alvatia.bundle.im.cache.ImUserCache
import com.alvatia.bundle.im.config.ImDataCacheConfig
import com.alvatia.bundle.im.event.NewMsgReceivedEvent
import com.alvatia.bundle.im.event.NewOrganizationEvent
import com.alvatia.bundle.im.listener.ConnectRongCloudStatusListener
import com.alvatia.bundle.im.utils.ImMsgUtils
import com.alvatia.bundle.im.utils.ImUtils
import com.alvatia.bundle.im.utils.TimeUtils

import io.rong.imkit.RongContext
import io.rong.imkit.RongIM
import io.rong.imkit.model.UIConversation
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.Message
import io.rong.message.GroupNotificationMessage
import io.rong.servicekit.message.CSReceptionMessage
import io.rong.servicekit.message_type.GroupRemarkNoticeMessage

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 融云连接成功之后的操作
 * */
internal fun ZBJImEvent.afterImConnect(context: Context, rongCloudId: String?) {
    // LocalBroadcastManager delivers the status intent only to receivers registered in this app's
    // process.
    val loBroadcastManager = LocalBroadcastManager.getInstance(context)
    loBroadcastManager.sendBroadcast(Intent("android.intent.action.rong.status"))
    // The id must be cached here, because setMyUserInfo uses it as part of a cache key and the
    // SEND branch of writeChatLog throws when it is null.
    ImUserCache.getInstances().rongCloudId = rongCloudId

    // Listeners are installed and the unread count is refreshed before the user's own record is
    // stored under IM_USER_KEY plus the RongCloud id.
    setOtherListener()
    ZBJImEvent.instance?.updateUnreadMsg()
    setMyUserInfo(rongCloudId)
}
/**
 * 接收到消息的处理
 * */
internal fun ZBJImEvent.handleReceiveMessage(context: Context, message: Message?) {
    // A null message is dropped, so every later step can treat message as non-null.
    if (message == null) return

    // Organizational messages go only to getNewOrganization. They are never logged, never trigger
    // a notification and never produce a NewMsgReceivedEvent.
    if (message != null && OrganizeUtils.isOrganizationalMessage(message)) {
        getNewOrganization(context, message)
    } else {
        // Private conversations need isNewCustomer to be set. A null value throws here, which
        // aborts logging, notification and the event for this message.
        if (message.conversationType == Conversation.ConversationType.PRIVATE) {
            val isNewCustomer = ImUserCache.getInstances().isNewCustomer
            if (isNewCustomer == null) {
                throw NullPointerException()
            } else if (isNewCustomer!!) {
            }
        }

        // Cache updates happen first and the EventBus post happens last, so subscribers to
        // NewMsgReceivedEvent see the seat and advisory ids already taken from this message.
        getChatInfo(message)
        writeChatLog(context, message)
        handleMessageNotification(context, message)

        val newMsgReceivedEvent = NewMsgReceivedEvent()
        newMsgReceivedEvent.message = message
        EventBus.getDefault().post(newMsgReceivedEvent)
    }
}

/**
 * 组织切换
 */
private fun getNewOrganization(context: Context, message: Message) {
    // While organizeId_zbj equals "-11", organization messages are ignored entirely and no switch
    // can happen.
    if ("-11" == ImUserCache.getInstances().organizeId_zbj) {
    } else {
        // Any parse failure in the extra JSON is swallowed, so a malformed switch message has no
        // effect.
        val extraStr = ImMsgUtils.getExtra(message.content)
        if (!TextUtils.isEmpty(extraStr)) {
            try {
                val jsonObject = JSONObject(extraStr)
                val oldOrganizeId = ImUserCache.getInstances().organizeId
                // optString returns an empty string instead of throwing when the key is missing.
                // isNeedChangeOrgan alone decides whether that value leads to a switch.
                val newOrganizeId = jsonObject.optString("newOrganizeId")

                // The message's sentTime is passed as the current time, so the switch decision
                // uses the server-side send time and not the device clock.
                doChangeOrgan(context, message.sentTime, oldOrganizeId, newOrganizeId)
            } catch (e: Exception) {
            }

        }
    }
}

/**
 * 切换融云
 */
fun doChangeOrgan(context: Context, currentTime: Long, oldOrganizeId: String, newOrganizeId: String) {
    // The sequence is disconnect, store the new organizeId, then reconnect. Both failure callbacks
    // restore the old id, so the cache keeps the new id only if onSuccess runs.
    if (OrganizeUtils.isNeedChangeOrgan(currentTime, oldOrganizeId, newOrganizeId)) {
        ZBJImEvent.instance?.disconnectRongCloud()
        ImUserCache.getInstances().organizeId = newOrganizeId

        ZBJImEvent.instance?.doConnect(object : ConnectRongCloudStatusListener {
            override fun onSuccess(rongCloudId: String) {
                Toast.makeText(context, "请注意，组织身份正在切换。", Toast.LENGTH_SHORT).show()

                // Both update flags are set to true and both ids are included, so subscribers can
                // reload conversation data and the conversation list for the new organization.
                val newOrganizationEvent = NewOrganizationEvent()
                newOrganizationEvent.setUpConverData(true)
                newOrganizationEvent.setUpConverListData(true)
                newOrganizationEvent.setNewOrganizeId(newOrganizeId)
                newOrganizationEvent.setOldOrganizeId(oldOrganizeId)
                EventBus.getDefault().post(newOrganizationEvent)
            }

            override fun onTokenIncorrect(info: String?) {
                // The old id is restored before the toast, leaving the cache as it was before the
                // switch attempt.
                ImUserCache.getInstances().organizeId = oldOrganizeId
                if (!TextUtils.isEmpty(info)) {
                    // A non-empty info text from the token callback is shown as it is; otherwise a
                    // fixed fallback text is used.
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "获取token失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onError(paramErrorCode: RongIMClient.ErrorCode?) {
                ImUserCache.getInstances().organizeId = oldOrganizeId
                Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show()
            }
        })
    }
}

/**
 * 聊天信息处理
 * */
internal fun getChatInfo(message: Message) {
    // Reads the message's extra JSON and copies routing ids into ZBJImEvent.instance and
    // ImTargetConversationCache. Messages with empty extras change nothing.
    val content = message.content
    val extraStr = ImMsgUtils.getExtra(content)
    if (!TextUtils.isEmpty(extraStr)) {
        try {
            val jsonObject = JSONObject(extraStr)

            // STID wins over seatId when both keys are present. For example,
            // {"STID":"a","seatId":"b"} stores "a" in both ZBJImEvent and
            // ImTargetConversationCache.
            if (jsonObject.has("STID") || jsonObject.has("seatId")) {
                ZBJImEvent.instance?.seatId = if (jsonObject.has("STID")) jsonObject.getString("STID") else jsonObject.getString("seatId")

                ImTargetConversationCache.getInstances().seatId = ZBJImEvent.instance?.seatId
                ZBJImEvent.instance?.isSeatInfoRefresh = true
            } else {
                // When neither key is present, only consultantId is cleared. The seatId stored
                // earlier stays as it was.
                ImTargetConversationCache.getInstances().consultantId = null
            }

            // A CSID also raises the refresh flag, so a message carrying only CSID still reaches
            // the block below.
            if (jsonObject.has("CSID")) {
                ZBJImEvent.instance?.CSID = jsonObject.getString("CSID")
                ZBJImEvent.instance?.isSeatInfoRefresh = true
            }

            when {
                // The refresh flag is consumed once per message. requestSeatInfo runs only when
                // source is 1001, and then the flag is reset, so later messages without these keys
                // do not request seat info again.
                ZBJImEvent.instance?.isSeatInfoRefresh!! -> {
                    if (ZBJImEvent.instance?.source == 1001) {
                        requestSeatInfo()
                    }

                    ZBJImEvent.instance?.isComplete = true
                    ZBJImEvent.instance?.isSeatInfoRefresh = false
                }
            }

            //----------项目id-----------//
            if (jsonObject.has("user_advisory_id")) {
                // An empty value or the literal text "null" in any case, such as "NULL", is
                // ignored, and the advisory id stored earlier is kept.
                val userAdvisoryId = jsonObject.getString("user_advisory_id")
                if (!TextUtils.isEmpty(userAdvisoryId) && !userAdvisoryId.equals("null", true)) {
                    ImTargetConversationCache.getInstances().userAdvisoryId = userAdvisoryId
                }
            }
            //-----------end-------------//
        } catch (e: JSONException) {
        }

    }
}

/**
 * 写聊天记录
 * */
internal fun writeChatLog(context: Context, message: Message) {
    // Builds one log record from the message, the device and the caches, then hands all twenty
    // fields to doWriteChatLog.
    val mid = if (!TextUtils.isEmpty(message.uId)) message.uId else ""
    val sessionISD = ImMsgUtils.getSessionId(message)

    var fromZbjUserId: String? = ""
    var toZbjUserId: String? = ""
    var fromImUserId: String? = ""
    var toImUserId: String? = ""

    val msgType = message.objectName
    // The action code is 1 for sent messages and 2 for every other direction.
    val msgaction = if (message.messageDirection === Message.MessageDirection.SEND) 1 else 2
    val networkType = com.alvatia.bundle.im.extentions.getNetWorkType(context)
    val clientVersion = com.alvatia.bundle.im.extentions.getVersion(context)
    val clientChannel = ZBJImEvent.clientChannel
    val clientTime = TimeUtils.getCurrentTime()
    val activeTime = ZBJImEvent.activeTime

    var seatId: String? = ""
    var customerId: String? = ""
    // groupId stays -1 unless the conversation is a group. In that case the target id must parse
    // as a Long, or a NumberFormatException escapes this function.
    var groupId: Long = -1

    if (message.conversationType === Conversation.ConversationType.GROUP) {
        val groupIdStr = message.targetId
        groupId = java.lang.Long.parseLong(groupIdStr)
    }

    var content: String? = ""

    val extra = ImMsgUtils.getExtra(message.content)
    val loginUserId = ImUserCache.getInstances().userId

    // clientType is 4 by default and 3 only when source is 1001.
    var clientType: Int = 4
    if (ZBJImEvent.instance?.source == 1001) {
        clientType = 3
    }
    when (message.messageDirection) {
        Message.MessageDirection.SEND -> {
            // Ids longer than 16 characters keep only the part after the first 16. A 20-character
            // target yields its last 4 characters, while one of 16 characters or fewer is used
            // whole.
            if (message.targetId.length > 16) {
                var userA = message.targetId.substring(16)
                toZbjUserId = userA
            } else {
                toZbjUserId = message.targetId
            }

            toImUserId = message.targetId

            // On send, rongCloudId and customerRongId must both be cached. A null in either throws
            // before anything is logged.
            val rongCloudId = ImUserCache.getInstances().rongCloudId
            val length = rongCloudId?.length

            if (length == null) {
                throw NullPointerException()
            } else if (length > 16) {
                fromZbjUserId = ImUserCache.getInstances().rongCloudId?.substring(16)
            } else {
                fromZbjUserId = ImUserCache.getInstances().rongCloudId
            }

            if (fromZbjUserId == null) {
                throw NullPointerException()
            }

            fromImUserId = ImUserCache.getInstances().customerRongId
            if (fromImUserId == null) {
                throw NullPointerException()
            }

            // For outgoing messages the local RongCloud id is recorded as seatId, and customerId
            // stays empty.
            seatId = ImUserCache.getInstances().rongCloudId
            if (seatId == null) {
                throw NullPointerException()
            }
        }

        Message.MessageDirection.RECEIVE -> {
            // In groups, a sender id starting with "Seat" marks a seat reply. The CSID taken from
            // the message becomes the sender, and the raw sender id becomes seatId.
            if (message.conversationType === Conversation.ConversationType.GROUP) {
                //-----------------------------------------判断是否是坐席回复消息--------------------------------------------
                if (message.senderUserId.startsWith("Seat")) {
                    fromImUserId = ImMsgUtils.getCSID(message)
                    seatId = message.senderUserId
                } else {
                    fromImUserId = message.senderUserId
                }
            } else {
                fromImUserId = message.senderUserId
            }

            // The same rule of cutting off the first 16 characters turns the sender's IM id into
            // its ZBJ user id.
            if (!TextUtils.isEmpty(message.senderUserId) && message.senderUserId.length > 16) {
                fromZbjUserId = message.senderUserId.substring(16)
            } else {
                fromZbjUserId = message.senderUserId
            }
            // For incoming messages, the receiver ids come from the cache and customerId is the
            // local RongCloud id. Any missing value throws.
            toZbjUserId = ImUserCache.getInstances().userId

            if (toZbjUserId == null) {
                throw NullPointerException()
            }

            toImUserId = ImUserCache.getInstances().customerRongId
            if (toImUserId == null) {
                throw NullPointerException()
            }

            customerId = ImUserCache.getInstances().rongCloudId

            if (customerId == null) {
                throw NullPointerException()
            }
        }
        else -> {
        }
    }

    // The preview keeps at most 10 characters. "hello world!" (12 characters) is logged as "hello
    // worl", and shorter texts pass unchanged.
    if (!TextUtils.isEmpty(ImMsgUtils.getContent(message.content))) {
        content = ImMsgUtils.getContent(message.content)
        if (content!!.length > 10) {
            content = content.substring(0, 10)
        } else {
            content = content.substring(0, content.length)
        }
    }

    // The arguments are positional, so their order must match the parameter order of
    // doWriteChatLog.
    doWriteChatLog(mid, sessionISD, fromZbjUserId, toZbjUserId, fromImUserId, toImUserId, msgType, msgaction, networkType,
            clientVersion, clientChannel, clientTime, activeTime, seatId, customerId, groupId, content, loginUserId, extra, clientType)
}

/**
 * 设置会话列表的点击行为监听
 */
internal fun ZBJImEvent.setConversationListBehaviorListener() {
    // Each callback returns true to consume the gesture and false to let RongIM handle it as
    // usual.
    RongIM.setConversationListBehaviorListener(object : RongIM.ConversationListBehaviorListener {
        override fun onConversationClick(context: Context?, view: View?, conversation: UIConversation?): Boolean {
            val flag: Boolean
            // A click on a conversation with an empty target id is consumed and does nothing. Any
            // other click is passed on to RongIM after the unread work below.
            val conversationTypeEnable = if (conversation != null && TextUtils.isEmpty(conversation.conversationTargetId)) {
                flag = true
                flag
            } else {
                if (conversation == null) {
                    throw NullPointerException()
                } else if (conversation!!.unReadMessageCount > 0) {
                    // The unread status is cleared only when there are unread messages, using the
                    // target id after its first 16 characters, the same rule as in writeChatLog.
                    if (conversation!!.conversationTargetId.length > 16) {
                        clearMsgStatus(conversation!!.conversationTargetId.substring(16))
                    } else {
                        clearMsgStatus(conversation!!.conversationTargetId)
                    }
                }

                //延迟3秒通知刷新未读消息
                Handler().postDelayed({
                    context?.sendBroadcast(Intent("com_telnoren_witkey_tool_bar_IM_message_unread_notice"))
                }, 3000)
                false
            }
            return conversationTypeEnable
        }

        override fun onConversationLongClick(context: Context?, view: View?, conversation: UIConversation?): Boolean {
            // A long click is consumed only for conversations with an empty target id.
            return if (conversation != null && TextUtils.isEmpty(conversation.conversationTargetId)) {
                true
            } else false
        }

        // Portrait clicks and long clicks are never consumed.
        override fun onConversationPortraitClick(context: Context?, conversationType: io.rong.imlib.model.Conversation.ConversationType?, targetId: String?): Boolean {
            return false
        }

        override fun onConversationPortraitLongClick(context: Context?, conversationType: io.rong.imlib.model.Conversation.ConversationType?, targetId: String?): Boolean {
            return false
        }
    })
}

/**
 * 根据消息类型处理通知
 */
private fun handleMessageNotification(context: Context, message: Message) {
    // Picks the notification text and side effects from the runtime type of the message content.
    val content = message.content
    if (content is GroupNotificationMessage) {
        val groupNotificationMessage = message.content as GroupNotificationMessage
        if (groupNotificationMessage != null) {
            // The notification is sent before the group operation is handled. Only the exact
            // strings Dismiss, Kicked, Quit and Rename trigger group updates; other operations
            // only notify.
            messageReceiveNotification(context, message,"收到一条群组通知消息")
            val operation = groupNotificationMessage.operation
            if (operation != null) {
                when (operation) {
                    /**
                     * 群主解散
                     */
                    "Dismiss" -> dismissGroup(message)
                    /**
                     * 被踢 和 主动退群 是同一处理逻辑
                     */
                    "Kicked", "Quit" -> quitGroup(groupNotificationMessage, message)
                    /**
                     * 修改群组名称
                     */
                    "Rename" -> updateGroupName(context, groupNotificationMessage, message)
                }
            }
        }
    } else if (content is GroupRemarkNoticeMessage) {
        // Remark notices notify first, then update the remark in the stored group member info.
        messageReceiveNotification(context, message,"收到一条群组通知消息")
        val remarkMessage = message.content as GroupRemarkNoticeMessage
        // 通知对象发送成功修改了备注
        updateGroupUserInfoRemark(context, remarkMessage)
    } else if (content is CSReceptionMessage) {
        val csReceptionMessage = message.content as CSReceptionMessage
        // A CS reception message notifies only for the action "transfer-init"; other actions do
        // nothing.
        if (csReceptionMessage.action == "transfer-init") {
            messageReceiveNotification(context, message,"收到一条转接的会话")
        }
    } else {
        // Only ordinary messages broadcast the unread notice and wake the screen before notifying.
        val intent = Intent()
        intent.action = "com_telnoren_witkey_tool_bar_IM_message_unread_notice"
        context.sendBroadcast(intent)
        wakeUpAndUnlock(context)
        messageReceiveNotification(context,message, "收到一条消息")
    }
}

/**
 * 是否在后台接收消息
 */
private fun messageReceiveNotification(context: Context, message: Message, contentStr: String) {
    // Notices are raised only while the app is in the background. The flag picks between
    // NoticeManager and an ImMsgReceiveNotificationEvent for another subscriber to handle.
    if (isAppInBackground(context)) {
        if (ZBJImEvent.isEnableCostomerCallback4Notice) {
            NoticeManager.notice(context, message, contentStr)
        } else {
            val imMsgReceiveNotificationEvent = ImMsgReceiveNotificationEvent()
            imMsgReceiveNotificationEvent.setMessage(message)
            imMsgReceiveNotificationEvent.setContent(contentStr)
            EventBus.getDefault().post(imMsgReceiveNotificationEvent)
        }
    }
}

/**
 * 判断当前app是否处于后台
 *
 * @param context 可以是 Activity Context，也可以是 Application Context
 * @return True if the Application is in background
 */

fun isAppInBackground(context: Context): Boolean {
    // From API 21 the process cgroup is checked. Before that, the app counts as backgrounded when
    // the top task's package is empty or is not this app's package.
    return if (Build.VERSION.SDK_INT >= 21) {
        isAppInBackground2(context)
    } else {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val componentInfo = am.getRunningTasks(1)[0].topActivity
        val currentPackageName = componentInfo.packageName
        !(!TextUtils.isEmpty(currentPackageName) && currentPackageName == context.packageName)
    }
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
private fun isAppInBackground2(context: Context): Boolean {
    // Scans /proc/<pid>/cgroup for a line containing both "cpuset" and "background". If the file
    // cannot be read, the result stays false and the app counts as in the foreground.
    var isInBackground = false
    val f = File("/proc/" + android.os.Process.myPid() + "/cgroup")
    try {
        val reader = InputStreamReader(FileInputStream(f), Charsets.UTF_8).buffered()
        while (true) {
            val line = reader.readLine() ?: break
            // cgroup 中 cpuset 为 background 时说明进程处于后台
            if (line.contains("cpuset") && line.contains("background")) {
                isInBackground = true
                break
            }
        }
        reader.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isInBackground
}

/**
 * 存入IM接收人的个人信息
 *
 * @param rongCloudId 融云Id
 */
private fun setMyUserInfo(rongCloudId: String?) {
    try {
        // An empty userId becomes 0. A non-numeric one makes parseLong throw, the exception is
        // swallowed, and no record is saved.
        val userId: Long = if (!TextUtils.isEmpty(ImUserCache.getInstances().userId)) java.lang.Long.parseLong(ImUserCache.getInstances().userId) else 0

        // The record is saved with state 1, a random background color and -1 as the third argument
        // of saveModelData, the same form used in updateSingleImUserInfo.
        val imUser = ImUser(rongCloudId, userId, ImUserCache.getInstances().user?.nickname, ImUserCache.getInstances().user?.face, 1)
        imUser.localBgColor = ImUtils.random()
        ZbjDataCache.getInstance().saveModelData(ImDataCacheConfig.IM_USER_KEY + rongCloudId, imUser, -1)
    } catch (e: Exception) {

    }
}

/**
 * 更新融云中用户单个用户信息
 *
 * @param rongUserID       融云的id
 * @param userId           用户Id
 * @param name             昵称
 * @param face             用户头像地址
 * @param conversationType 会话类型
 */
fun updateSingleImUserInfo(rongUserID: String?, userId: Long, name: String?, face: String?="", conversationType: io.rong.imlib.model.Conversation.ConversationType) {
    // Nothing happens unless a RongContext exists and both the name and the RongCloud id are
    // non-empty.
    if (RongContext.getInstance() != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(rongUserID)) {
        // A new record gets a random color only when its color is negative. An existing record
        // always gets a new random color, and its face and name are replaced.
        var imUser = ZbjDataCache.getInstance().getModelData(ImDataCacheConfig.IM_USER_KEY + rongUserID) as ImUser?
        if (imUser == null) {
            imUser = ImUser(rongUserID, null, name, face, 1)
            if (imUser.localBgColor < 0) {
                imUser.localBgColor = ImUtils.random()
            }
        } else {
            imUser.face = face
            imUser.name = name
            imUser.state = 1
            imUser.localBgColor = ImUtils.random()
        }

        ZbjDataCache.getInstance().saveModelData(ImDataCacheConfig.IM_USER_KEY + rongUserID, imUser, -1)
        // 刷新融云的用户或群组信息缓存
        if (conversationType != io.rong.imlib.model.Conversation.ConversationType.GROUP) {
            val rceUserInfo = io.rong.imlib.model.UserInfo(imUser.id, imUser.name, Uri.parse(imUser.face))
            RongIM.getInstance().refreshUserInfoCache(rceUserInfo)
        } else {
            val rceUserInfo = Group(imUser.id, imUser.name,Uri.parse(imUser.face))
            RongIM.getInstance().refreshGroupInfoCache(rceUserInfo)
        }

    }
}

/**
 * 获取网络类型
 * 0:未知, 1:WiFi, 2:4G, 3:3G, 4:2G
 */
fun getNetWorkType(context: Context): Int {
    // The result is 0 when there is no connected network and for any subtype not listed below. For
    // example, LTE while roaming gives 0, while UMTS or HSDPA give 3 even when roaming.
    var networkType = 0
    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetInfo = connMgr.activeNetworkInfo
    if (activeNetInfo == null || !activeNetInfo.isConnected) {
        return 0
    } else {
        // The subtype is read even on WiFi, but the type check for WiFi comes first and decides
        // that case.
        val nSubType = activeNetInfo.subtype
        val mTelephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (activeNetInfo.type == ConnectivityManager.TYPE_WIFI) {
            //wifi
            networkType = 1
        } else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !mTelephony.isNetworkRoaming) {
            //4G
            networkType = 2
        } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA || (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony.isNetworkRoaming)) {
            //3G
            networkType = 3
        } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS || nSubType == TelephonyManager.NETWORK_TYPE_EDGE || (nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !mTelephony.isNetworkRoaming)) {
            //2G
            networkType = 4
        }
    }
    return networkType
}

/**
 * 获得客户端版本号
 */
fun getVersion(context: Context): String {
    // The version stays empty when the package cannot be found.
    var version = ""
    val manager = context.packageManager
    try {
        val info = manager.getPackageInfo(context.packageName, 0)
        version = info.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return version
}

private fun wakeUpAndUnlock(context: Context) {
    // The screen is woken only when it is off; if it is already on, nothing happens.
    val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    //判断屏幕是否亮屏
    if (!pm.isScreenOn()) {
        //屏幕亮屏
        val wl = pm.newWakeLock((PowerManager.ACQUIRE_CAUSES_WAKEUP
                or PowerManager.SCREEN_BRIGHT_WAKE_LOCK), "bright")
        wl.acquire(10 * 1000)
        //点亮屏幕一次，然后直接释放
        wl.release()
    }
}

/**
 * 消息重发机制
 *
 * @param context
 * @param message
 * @param sentMessageErrorCode 融云发送消息错误类型
 */
fun sendMessageCompensation(context: Context, message: Message, sentMessageErrorCode: RongIM.SentMessageErrorCode?) {
    // Only messages whose send status is FAILED are handled. With no connection, only a toast is
    // shown. With a connection, the toast includes the error code in parentheses when one is
    // given.
    if (message.sentStatus === Message.SentStatus.FAILED) {
        if (NetWorkUtils.isNetworkConnected(context) && NetWorkUtils.isWifiOrGPRSConnected(context)) {
            if (sentMessageErrorCode != null)
                Toast.makeText(context, "哎哟，网络不太给力，请检查你的网络，正在重新连接(" + sentMessageErrorCode + ")", Toast.LENGTH_SHORT).show()
            else
                Toast.makeText(context, "哎哟，网络不太给力，请检查你的网络，正在重新连接", Toast.LENGTH_SHORT).show()
            // A reconnect needs both userId and userkey in the cache; otherwise a toast asks the
            // user to log in again. The callbacks only show toasts, and the failed message is not
            // resent here.
            if (!TextUtils.isEmpty(ImUserCache.getInstances().userId) && !TextUtils.isEmpty(ImUserCache.getInstances().userkey)) {
                ZBJImEvent.instance?.doConnect(object : ConnectRongCloudStatusListener {
                    override fun onSuccess(rongCloudId: String) {
                        Toast.makeText(context, "已经连接成功，你试试看呢", Toast.LENGTH_SHORT).show()
                    }

                    override fun onTokenIncorrect(info: String?) {
                        if (!TextUtils.isEmpty(info)) {
                            Toast.makeText(context, info, Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(context, "获取token失败", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onError(paramErrorCode: RongIMClient.ErrorCode?) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                Toast.makeText(context, "连接失败，获取不到你的用户信息，请重新登录", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "世界与你失去了联系，请检查你的网络", Toast.LENGTH_SHORT).show()
        }
    }
}
