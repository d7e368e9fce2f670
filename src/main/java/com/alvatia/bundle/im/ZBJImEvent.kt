package com.alvatia.bundle.im

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.alvatia.bundle.im.cache.ConversationListDataCache
import com.alvatia.bundle.im.cache.ImTargetConversationCache
import com.alvatia.bundle.im.cache.ImUnreadMessageCountCache
import com.alvatia.bundle.im.cache.ImUserCache
import com.alvatia.bundle.im.config.ImConfig
import com.alvatia.bundle.im.event.UnreadMsgEvent
import com.alvatia.bundle.im.extentions.*
import com.alvatia.bundle.im.listener.*
import com.alvatia.bundle.im.model.ZbjConversationListBean
import com.alvatia.bundle.im.provider.ZBJGroupInfoProvider
import com.alvatia.bundle.im.provider.ZBJGroupUserInfoProvider
import com.alvatia.bundle.im.provider.ZBJUserInfoProvider
import com.lanvevio.bobowitkey.cache.ZbjDataCache
import com.lanvevio.bobowitkey.model.ParseImKeyRequest
import com.lanvevio.bobowitkey.model.ParseImKeyResponse
import com.lanvevio.bobowitkey.tinaConfig.BaseTinaConfig
import com.telnoren.temp.IMSdkTina
import com.tianpeng.client.tina.Tina
import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.servicekit.CustomerServiceKit
import org.greenrobot.eventbus.EventBus

/**
 * IM 入口：初始化（IM 服务配置、融云监听）、连接融云、会话/联系人/群组的查询，
 * 具体逻辑在 extentions 包的各函数中。
 */
class ZBJImEvent private constructor(val context: Context, var source: Int) {

    companion object {
        const val STATE_ONLINE = 1
        const val STATE_BUSY = 2
        const val STATE_OFFLINE = 3
        const val STATE_SELF_LOGOUT = 4

        @get:JvmName("sharedInstance")
        var instance: ZBJImEvent? = null
            private set

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        var clientChannel: String? = ""

        @JvmStatic
        var mainColor: String? = ""

        @JvmStatic
        var noticeIconRid = 0

        /** 进入前台的时间 */
        @JvmStatic
        var activeTime: Long = System.currentTimeMillis()

        /** 融云连接状态（ConnectionStatus 的值），-1 为未知 */
        @JvmStatic
        var rongConnectionStatus = -1

        /** 后台收到消息时由 SDK 发通知（true）还是交给宿主（false，发 ImMsgReceiveNotificationEvent） */
        @JvmStatic
        var isEnableCostomerCallback4Notice = false

        @JvmStatic
        var isEnableCostomerCallback = false

        /**
         * source: 1001-买家 1002-卖家；type: 4-线上 其他-测试
         */
        @JvmStatic
        @JvmOverloads
        fun init(context: Context, source: Int, type: Int, debug: Boolean = false) {
            ImConfig.setting(type)
            if (debug) {
                ImConfig.API_DEBUG = true
            }
            Tina.addConfig(BaseTinaConfig(context.applicationContext as Application, type))
            ZbjDataCache.getInstance().init(context.applicationContext)
            val event = ZBJImEvent(context.applicationContext, source)
            instance = event
            CustomerServiceKit.setCSOnReceiveMessageListener { message, _ ->
                event.handleReceiveMessage(event.context, message)
                event.updateUnreadMsg()
            }
        }
    }

    var seatId: String? = ""
    var CSID: String? = ""

    /** 是否在客服会话中（已收到客服 CSID） */
    fun isKefu() = !CSID.isNullOrEmpty()

    var isSeatInfoRefresh = false
    /** 坐席信息请求是否已完成（完成后才会发下一次） */
    var isComplete = true
    var isFristInit = false
    var noticeClickedListener: ZbjNoticeClickedListener? = null
    var csConnectionStatusListener: ZbjCSConnectionStatusListener? = null

    /**
     * 融云连接后的监听：用户/群组信息提供者、会话列表点击、客服连接状态
     */
    fun setOtherListener() {
        RongIM.setUserInfoProvider(ZBJUserInfoProvider(), true)
        RongIM.setGroupInfoProvider(ZBJGroupInfoProvider(), true)
        RongIM.setGroupUserInfoProvider(ZBJGroupUserInfoProvider(), true)
        setConversationListBehaviorListener()
        CustomerServiceKit.setCSConnectionStatusListener { status ->
            rongConnectionStatus = status.value
            val listener = csConnectionStatusListener ?: return@setCSConnectionStatusListener
            when (status) {
                CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus.CsKicked -> listener.onKicked(status)
                CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus.CsConnected -> listener.onConnected(status)
                CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus.CsSyncLogout -> listener.onSyncLogout(status)
                CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus.CsDisConnected -> listener.onDisConnected(status)
                CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus.CsTokenIncorrect -> listener.onTokenIncorrect(status)
                CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus.CsSignUp -> listener.onSignUp(status)
                else -> listener.onConnecting(status)
            }
        }
    }

    /**
     * 按缓存的用户（ImUserCache）取融云 token 并连接
     */
    fun doConnect(listener: ConnectRongCloudStatusListener?) {
        doImConnect({ rongCloudId ->
            afterImConnect(context, rongCloudId)
            listener?.onSuccess(rongCloudId)
        }, { info ->
            listener?.onTokenIncorrect(info)
        }, { errorCode ->
            listener?.onError(errorCode)
        })
    }

    /**
     * 先缓存登录用户，再连接
     */
    fun doConnect(userId: String?, userkey: String?, isSubAccount: Boolean, organizeId: String?, listener: ConnectRongCloudStatusListener?) {
        with(ImUserCache.instances) {
            this.userId = userId ?: ""
            this.userkey = userkey
            this.isSubAccount = isSubAccount
            this.organizeId = organizeId ?: "-1"
        }
        doConnect(listener)
    }

    fun doRongConnect(token: String?, success: (String) -> Unit, tokenIncorrect: (String) -> Unit, error: (RongIMClient.ErrorCode) -> Unit) {
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {
                rongConnectionStatus = RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.value
                success(userId)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                error(errorCode)
            }

            override fun onTokenIncorrect() {
                tokenIncorrect("融云token错误")
            }
        })
    }

    fun disconnectRongCloud() {
        RongIM.getInstance().disconnect()
    }

    /**
     * 退出融云并清空登录用户与会话缓存
     */
    fun logoutRongCloud() {
        RongIM.getInstance().logout()
        ImUserCache.instances.clear()
        ImTargetConversationCache.instances.clear()
        ConversationListDataCache.getInstances()?.clear()
        ImUnreadMessageCountCache.getInstances()?.count = 0
    }

    /**
     * 重新统计未读消息数，写入缓存并发出 UnreadMsgEvent
     */
    fun updateUnreadMsg() {
        var count = 0
        for (conversation in RongIMClient.getInstance().getConversationList()) {
            count += conversation.unreadMessageCount
        }
        ImUnreadMessageCountCache.getInstances()?.count = count
        val event = UnreadMsgEvent()
        event.unreadCount = count
        EventBus.getDefault().post(event)
    }

    /**
     * 拉取第一页会话列表放进 ConversationListDataCache
     */
    fun getConversationListDataForCache() {
        getConversationListFromZbj(arrayListOf(), 1, { list ->
            ConversationListDataCache.getInstances()?.listData = ArrayList(list)
        }, { list ->
            ConversationListDataCache.getInstances()?.listData = ArrayList(list)
        })
    }

    fun submitError(path: String, requestInfo: String, resultInfo: String, extra: String) {
        com.alvatia.bundle.im.extentions.submitError(path, requestInfo, resultInfo, extra)
    }

    fun submitError4Java(path: String, requestInfo: String, resultInfo: String, extra: String) {
        submitError(path, requestInfo, resultInfo, extra)
    }

    fun getImUserNameFace(userId: String?, listener: ZbjImUserNameFaceGetListener) {
        doFuFace(userId ?: "") { listener.onImUserNameFaceGet(it) }
    }

    fun updateImUserInfo(rongUserID: String?, userId: Long, name: String?, face: String?, conversationType: Conversation.ConversationType) {
        updateSingleImUserInfo(rongUserID, userId, name, face, conversationType)
    }

    fun checkShopIsCustomer(userId: String?, listener: ShopIsCustomerListener) {
        checkItIsCustomer(userId ?: "") { listener.onGetShopIsCustomerInfo(it) }
    }

    fun getUserState(buyerUserIds: MutableList<Long>?, sellerUserIds: MutableList<Long>?, seatIds: MutableList<String>?, listener: ZbjUserStateListener) {
        com.alvatia.bundle.im.extentions.getUserState(buyerUserIds, sellerUserIds, seatIds) { listener.onUserStateGet(it) }
    }

    fun getGroupList(notShowAll: Boolean, currentSeatId: String?, listener: ZbjGroupListOfUserListener) {
        getGroupListOfUser(notShowAll, currentSeatId ?: "") { listener.onGroupListOfUserGet(it) }
    }

    fun getUserList(seatId: String?, groupId: String?, listener: ZbjUserListOfGroupListener) {
        getUserListOfGroup(seatId ?: "", groupId) { listener.onUserListOfGroupGet(it) }
    }

    fun getRecentContact(seatId: String?, isDelDialogue: Boolean, listener: ZbjRecentContactsListener) {
        getRecentContacts(seatId ?: "", isDelDialogue) { listener.onRecentContactsGet(it) }
    }

    fun getGroupCacheInfo(groupId: String?, listener: ZbjGroupInfoListener) {
        getGroupInfo(groupId) { listener.onGroupInfoGet(it) }
    }

    fun getUsersInfoInGroup(groupId: String?, rongId: String?, listener: ZbjUserInfoInGroupGetListener) {
        getUserInfoInGroup(groupId ?: "", rongId ?: "") { listener.onUserInfoInGroupListener(it) }
    }

    fun searchUserByKeyWord(rongId: String?, keyword: String?, listener: ZbjSearchUserResultListener) {
        searchUser(rongId ?: "", keyword ?: "") { listener.OnSearchUserResult(it) }
    }

    fun updateChatUserRemark(currentUserId: String, contactId: Long, contactRemark: String, listener: ZbjUpdateChatUserRemarkListener) {
        com.alvatia.bundle.im.extentions.updateChatUserRemark(currentUserId, contactId, contactRemark) { listener.onUpdateChatUserRemarkGet(it) }
    }

    fun getRongCloudId(taskId: String?, toUserId: Long, listener: ZbjRongCloudIdGetListener) {
        getChatRongCloudId(taskId, toUserId) { listener.onGetRongCloudId(it) }
    }

    /**
     * 切换客服在线状态（STATE_ONLINE / STATE_BUSY）
     */
    fun changeOnlineStatus(status: Int, listener: ZbjStatusChangedListener) {
        CustomerServiceKit.getInstance().changeOnlineStatus(status, object : CustomerServiceKit.CustomerServiceResultCallback() {
            override fun onError(errorCode: Int) {
                listener.onError(errorCode)
            }

            override fun onSuccess() {
                listener.onSuccess()
            }
        })
    }

    fun buildNewConversationItem(message: Message, listener: ZbjConversationNewItemBuildListener) {
        buildNewConversationListItem(message) { listener.onNewConversationItemBuild(it) }
    }

    fun getImMessageContent(message: Message): String {
        return getMessageContent(message)
    }

    /**
     * 打开与 userId 的单聊：先缓存对方信息，再由融云打开会话页
     */
    fun startConversation(context: Context, userId: String?, userName: String?, face: String?, rongCloudId: String?, listener: ZbjImSingleChatListener?) {
        if (TextUtils.isEmpty(rongCloudId)) {
            listener?.onError("融云Id为空")
            return
        }
        ImTargetConversationCache.instances.zbjId = userId
        ImTargetConversationCache.instances.faceImg = face
        updateSingleImUserInfo(rongCloudId, userId?.toLongOrNull() ?: 0, userName, face ?: "", Conversation.ConversationType.PRIVATE)
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, rongCloudId!!, userName)
        listener?.onSuccess()
    }

    /**
     * 由会话密钥解析出对方，再打开会话
     */
    fun startSingleChatByKey(context: Context, securityKey: String?, listener: ZbjImSingleChatListener?) {
        val request = ParseImKeyRequest()
        request.securityKey = securityKey
        request.userId = ImUserCache.instances.userId
        request.assembleToken()
        IMSdkTina.build().call(request).callBack(object : TinaSingleCallBack<ParseImKeyResponse>() {
            override fun onSuccess(response: ParseImKeyResponse?) {
                val chatInfo = response?.data?.chatInfo
                if (chatInfo == null) {
                    listener?.onError(response?.description)
                    return
                }
                val bean: ZbjConversationListBean = convertConversationList2ZbjConversationListBeanNew(chatInfo)
                val data = bean.data
                startConversation(context, data?.contactId, data?.title, data?.imgUrl, data?.targetId, listener)
            }

            override fun onFail(e: TinaException?) {
                listener?.onError(e?.message)
            }
        }).request()
    }
}
