/*
 * Runs the IM module's backend calls: each function builds a request model, usually calls
 * assembleToken() as the last step of setup, and sends it asynchronously through IMSdkTina.
 * Results come back in TinaSingleCallBack onSuccess or onFail, and are either written into the
 * shared caches (ImUserCache, ImHuhuCache, ImTargetConversationCache) or handed to a
 * caller-supplied block. The login path is a chain: doImConnect fetches the ids, getRongToken
 * fetches and caches the token, then starts getHuhuHelpId and getUserFace and finally calls
 * ZBJImEvent.doRongConnect. Later calls such as clearMsgStatus read the ids that chain stored.
 * requestSeatInfo uses ZBJImEvent.isComplete as an in-flight flag so that only one seat lookup
 * runs at a time.
 */
package com.alvatia.bundle.im.extentions

import android.text.TextUtils
import com.tianpeng.client.tina.Tina
import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import com.telnoren.temp.IMSdkTina
import com.alvatia.bundle.im.ZBJImEvent
import com.alvatia.bundle.im.cache.ImHuhuCache
import com.alvatia.bundle.im.cache.ImTargetConversationCache
import com.alvatia.bundle.im.cache.ImUserCache
import com.alvatia.bundle.im.config.ImConfig
import com.alvatia.bundle.im.model.ApiErrorLogUploadRequest
import com.alvatia.bundle.im.model.CheckIsCustomerRequest
import com.alvatia.bundle.im.model.CheckIsCustomerResponse
import com.alvatia.bundle.im.model.ClearUnreadMsgStatusRequest
import com.alvatia.bundle.im.model.ClearUnreadMsgStatusResponse
import com.alvatia.bundle.im.model.GetChatRongCloudIdRequest
import com.alvatia.bundle.im.model.GetChatRongCloudIdResponse
import com.alvatia.bundle.im.model.GetCsInfoRequest
import com.alvatia.bundle.im.model.GetCsInfoResponse
import com.alvatia.bundle.im.model.GetGroupListOfUserRequest
import com.alvatia.bundle.im.model.GetGroupListOfUserResponse
import com.alvatia.bundle.im.model.GetGroupMemberInfoRequest
import com.alvatia.bundle.im.model.GetGroupMemberInfoResponse
import com.alvatia.bundle.im.model.GetGroupsInfoRequest
import com.alvatia.bundle.im.model.GetGroupsInfoResponse
import com.alvatia.bundle.im.model.GetHuhuHelpIdRequest
import com.alvatia.bundle.im.model.GetHuhuHelpIdResponse
import com.alvatia.bundle.im.model.GetRecentContactsRequest
import com.alvatia.bundle.im.model.GetRecentContactsResponse
import com.alvatia.bundle.im.model.GetRongTokenRequest
import com.alvatia.bundle.im.model.GetRongTokenResponse
import com.alvatia.bundle.im.model.GetSeatInfoRequest
import com.alvatia.bundle.im.model.GetSeatInfoResponse
import com.alvatia.bundle.im.model.GetUserFaceRequest
import com.alvatia.bundle.im.model.GetUserFaceResponse
import com.alvatia.bundle.im.model.GetUserListOfGroupRequest
import com.alvatia.bundle.im.model.GetUserListOfGroupResponse
import com.alvatia.bundle.im.model.GetUserStateRequest
import com.alvatia.bundle.im.model.GetUserStateResponse
import com.alvatia.bundle.im.model.SearchChatUserByKeywordRequest
import com.alvatia.bundle.im.model.SearchChatUserByKeywordResponse
import com.alvatia.bundle.im.model.UpdateChatUserRemarkRequest
import com.alvatia.bundle.im.model.UpdateChatUserRemarkResponse
import com.alvatia.bundle.im.model.WriteChatLogRequest
import com.alvatia.bundle.im.model.WriteChatLogResponse
import com.alvatia.bundle.im.model.ZBJIMBaseResponse
import com.alvatia.bundle.im.model.ZbjConversationListBean
import com.alvatia.bundle.im.utils.TimeUtils
import io.rong.imlib.RongIMClient
import io.rong.servicekit.CustomerServiceKit

/*验证is_customer*/
internal fun checkIsCustomer() {
    // Asks the server whether the cached current user has the customer right; the result is only
    // written to ImUserCache, never returned.
    val checkIsCustomerRequest = CheckIsCustomerRequest().apply {
        uid = ImUserCache.instances.userId
        assembleToken()
    }
    IMSdkTina.build().call(checkIsCustomerRequest)
        .callBack(object : TinaSingleCallBack<CheckIsCustomerResponse>() {
            override fun onSuccess(checkIsCustomerResponse: CheckIsCustomerResponse?) {
                // Only a response carrying data updates isCustomer, and the !! requires
                // hasCustomerRight to be present whenever data is.
                if (null != checkIsCustomerResponse?.data) {
                    ImUserCache.instances.isCustomer = checkIsCustomerResponse.data!!.hasCustomerRight!!
                }
            }

            // A failed call leaves isCustomer at whatever value it held before.
            override fun onFail(e: TinaException?) {

            }
        }).request()
}

/**
 * Same check as checkIsCustomer but for any userId, reporting to block instead of the cache.
 */
internal fun checkItIsCustomer(userId: String, block: (data: CheckIsCustomerResponse.Data?) -> Unit) {
    val checkIsCustomerRequest = CheckIsCustomerRequest().apply {
        uid = userId
        assembleToken()
    }
    IMSdkTina.build().call(checkIsCustomerRequest)
        .callBack(object : TinaSingleCallBack<CheckIsCustomerResponse>() {
            override fun onSuccess(checkIsCustomerResponse: CheckIsCustomerResponse?) {
                // A successful response with null data calls block not at all, while onFail calls
                // it with null, so callers may see zero calls or one call.
                if (null != checkIsCustomerResponse?.data) {
                    block(checkIsCustomerResponse.data)
                }
            }

            override fun onFail(e: TinaException?) {
                block(null)
            }
        }).request()
}

/**
 * Starts the connect chain: the ids returned here decide what getRongToken asks for, and the three
 * callbacks are passed down unchanged to doRongConnect at its end.
 */
internal fun doImConnect(success: (String) -> Unit, tokenIncorrect: (String) -> Unit,
                         error: (RongIMClient.ErrorCode) -> Unit) {
    val getCsInfoRequest = GetCsInfoRequest().apply {
        // isSubAccount must be non-null because of the !!; true sends userType 2, false sends 1.
        userType = if (ImUserCache.instances.isSubAccount!!) {
            2
        } else {
            1
        }
        organizeId = ImUserCache.instances.organizeId
        userId = ImUserCache.instances.userId
        assembleToken()
    }
    IMSdkTina.build().call(getCsInfoRequest)
            .callBack(object : TinaSingleCallBack<GetCsInfoResponse>() {
                override fun onSuccess(getCsInfoResponse: GetCsInfoResponse?) {
                    // Null data reports through tokenIncorrect with the userId and the server
                    // description; both source branches below check data again, so neither of them
                    // runs in that case.
                    if (null == getCsInfoResponse?.data) {
                        tokenIncorrect("获取融云ID接口失败,userId=${ImUserCache.instances.userId},description = ${getCsInfoResponse?.description}")
                    }
                    // With source 1002 the cache keeps customerId as customerRongId and seatId as
                    // rongCloudId, and the token is requested by customerId and seatId with no
                    // userId. A blank customerId ends the chain here without calling any callback.
                    if (null != ZBJImEvent.instance && 1002 == ZBJImEvent.instance?.source) {
                        if (null != getCsInfoResponse?.data && !getCsInfoResponse.data!!.customerId.isNullOrBlank()) {
                            ImUserCache.instances.customerRongId = getCsInfoResponse.data!!.customerId
                            ImUserCache.instances.rongCloudId = getCsInfoResponse.data!!.seatId
                            getRongToken(getCsInfoResponse.data!!.customerId, getCsInfoResponse.data!!.seatId, "",
                                    success, tokenIncorrect, error)
                        }
                    }
                    // With source 1001 both cached ids take rongId, and the token is requested by
                    // the current userId alone. A source that is neither value also ends the chain
                    // without a callback.
                    if (null != ZBJImEvent.instance && 1001 == ZBJImEvent.instance?.source) {
                        if (null != getCsInfoResponse?.data && !getCsInfoResponse.data!!.rongId.isNullOrBlank()) {
                            ImUserCache.instances.customerRongId = getCsInfoResponse.data!!.rongId
                            ImUserCache.instances.rongCloudId = getCsInfoResponse.data!!.rongId
                            getRongToken("", "", ImUserCache.instances.userId,
                                    success, tokenIncorrect, error)
                        }
                    }
                }

                // A network failure is reported through tokenIncorrect, not through error, which
                // is left for the connect step.
                override fun onFail(e: TinaException?) {
                    tokenIncorrect("请检查您的网络连接，获取融云ID接口失败")
                }
            })
            .request()
}

/**
 * Fetches the token for whichever ids doImConnect chose. On success it caches status and token,
 * then starts two independent lookups, stores the customer-service login data, and only then
 * connects.
 */
private fun getRongToken(customerId: String?, seatId: String?, userId: String?, success: (String) -> Unit,
                         tokenIncorrect: (String) -> Unit, error: (RongIMClient.ErrorCode) -> Unit) {
    val getRongTokenRequest = GetRongTokenRequest().apply {
        this.customerServiceId = customerId
        this.seatId = seatId
        this.userId = userId
        this.organizeId = ImUserCache.instances.organizeId
        assembleToken()
    }

    IMSdkTina.build().call(getRongTokenRequest)
            .callBack(object : TinaSingleCallBack<GetRongTokenResponse>() {
                override fun onSuccess(getRongTokenResponse: GetRongTokenResponse?) {
                    // A missing data block reports all three ids in the message, so the failing
                    // combination shows up in the log.
                    if (null == getRongTokenResponse?.data) {
                        tokenIncorrect("获取融云Token接口失败,customerId=$customerId&seatId=$seatId&userId=$userId")
                    } else {
                        with(ImUserCache.instances) {
                            rongStatus = getRongTokenResponse.data!!.status
                            rongToken = getRongTokenResponse.data!!.rongCloudToken
                        }
                        // Neither lookup is awaited: both run alongside the connect, and their
                        // results land in the caches whenever they return.
                        getHuhuHelpId()
                        getUserFace(customerId, userId)
                        // When ImConfig.type is 4 the service URL comes from the response and
                        // csUrl must be non-null. Every other type passes a fixed address, and
                        // csToken may then be null. In both branches csTimeStamp and status must
                        // be non-null because of the !!.
                        if (4 == ImConfig.type) {
                            CustomerServiceKit.getInstance().saveLoginMessage(getRongTokenResponse.data!!.csTimeStamp!!, getRongTokenResponse.data!!.status!!,
                                    getRongTokenResponse.data!!.csToken!!, getRongTokenResponse.data!!.csUrl!!, ImUserCache.instances.customerRongId)
                        } else {
                            CustomerServiceKit.getInstance().saveLoginMessage(getRongTokenResponse.data!!.csTimeStamp!!, getRongTokenResponse.data!!.status!!,
                                    getRongTokenResponse.data!!.csToken, "http://csserver.test.example/", ImUserCache.instances.customerRongId)
                        }
                        // The token passed on is the same value just stored in
                        // ImUserCache.rongToken, so the cache and the connection agree.
                        ZBJImEvent.instance?.doRongConnect(getRongTokenResponse.data?.rongCloudToken, success, tokenIncorrect, error)
                    }
                }

                override fun onFail(e: TinaException?) {
                    tokenIncorrect("获取融云Token接口失败")
                }
            })
            .request()
}

/**
 * Picks the id whose avatar and name go into ImUserCache. A non-empty userId wins. Otherwise a
 * customerId longer than 16 characters is cut with substring(16): a 20-character id yields its
 * last 4 characters. A customerId of 16 characters or fewer is looked up unchanged, and only when
 * isNewCustomer is true.
 */
private fun getUserFace(customerId: String?, userId: String?) {
    // Assigned only on the branch longer than 16 characters, which is the only place it is read.
    val id: String
    if ((!TextUtils.isEmpty(userId))) {
        doFuFace(userId!!) {
            // Name and avatar are updated together and only when the avatar is non-empty, so a
            // response without an avatar also keeps the old name.
            if (!TextUtils.isEmpty(it.userAvatar)) {
                ImUserCache.instances.faceUrl = it.userAvatar
                ImUserCache.instances.userName = it.userName
            }
        }
    } else {
        if ((!TextUtils.isEmpty(customerId))) {
            // Exactly 16 characters is not greater than 16, so such an id falls through to the
            // isNewCustomer check below.
            if (customerId!!.length > 16) {
                id = customerId.substring(16)
                doFuFace(id) {
                    if (!TextUtils.isEmpty(it.userAvatar)) {
                        ImUserCache.instances.faceUrl = it.userAvatar
                        ImUserCache.instances.userName = it.userName
                    }
                }
                return
            }
        }
        if ((!TextUtils.isEmpty(customerId))) {
            // The !! requires isNewCustomer to be set whenever userId is empty and customerId is
            // short.
            if (ImUserCache.instances.isNewCustomer!!) {
                doFuFace(customerId!!) {
                    if (!TextUtils.isEmpty(it.userAvatar)) {
                        ImUserCache.instances.faceUrl = it.userAvatar
                        ImUserCache.instances.userName = it.userName
                    }
                }
            }
        }
    }
}

/**
 * Calls success only with non-null data; a null response, null data or a failed call produce no
 * callback at all.
 */
internal fun doFuFace(userId: String, success: (GetUserFaceResponse.Data) -> Unit) {
    val getUserFaceRequest = GetUserFaceRequest().apply {
        this.userId = userId
        assembleToken()
    }
    IMSdkTina.build().call(getUserFaceRequest)
        .callBack(object : TinaSingleCallBack<GetUserFaceResponse>() {
            override fun onSuccess(getUserFaceResponse: GetUserFaceResponse?) {
                if (null != getUserFaceResponse?.data) {
                    success(getUserFaceResponse.data!!)
                }
            }

            override fun onFail(e: TinaException?) {

            }
        }).request()
}

/**
 * Unlike the overload above, this one reports every outcome: success receives the data, and null
 * data or a failed call invoke failed, so each request ends in exactly one of the two.
 */
internal fun doFuFace(data: ZbjConversationListBean, userId:String, success: (GetUserFaceResponse.Data) -> Unit,failed:()->Unit) {
    val getUserFaceRequest = GetUserFaceRequest().apply {
        this.userId = userId
        assembleToken()
    }
    IMSdkTina.build().call(getUserFaceRequest)
        .callBack(object : TinaSingleCallBack<GetUserFaceResponse>() {
            override fun onSuccess(getUserFaceResponse: GetUserFaceResponse?) {
                if (getUserFaceResponse?.data != null && null != getUserFaceResponse?.data) {
                    with(getUserFaceResponse.data){
                        this?.let { success(it) }
                    }
                }else{
                    failed()
                }
            }

            override fun onFail(e: TinaException?) {
                failed()
            }
        }).request()
}

/**
 * Copies every argument into the log request unchanged and sends it to ImConfig.IM_MCS_URL instead
 * of the default host. No assembleToken() call is made, and the outcome is not reported back.
 */
internal fun doWriteChatLog(mid: String?, sessionId: String?, fromZbjId: String?, toZbjId: String?, fromRongId: String?, toRongId: String?,
                   msgtype: String?, msgaction: Int, network: Int, clientVersion: String?, clientChannel: String? = "",
                   clientTime: Long, activeTime: Long, fromSeatId: String?, toSeatId: String?, groupChatId: Long, content: String?,
                   loginId: String?, extra: String?, clientType: Int) {
    val writeChatLogRequest = WriteChatLogRequest().apply {
        this.mid = mid
        this.sessionId = sessionId
        this.fromZbjId = fromZbjId
        this.toZbjId = toZbjId
        this.fromRongId = fromRongId
        this.toRongId = toRongId
        this.msgtype = msgtype
        this.msgaction = msgaction
        this.network = network
        this.clientVersion = clientVersion
        this.clientChannel = clientChannel
        this.clientTime = clientTime
        this.activeTime = activeTime
        this.fromSeatId = fromSeatId
        this.toSeatId = toSeatId
        this.groupChatId = groupChatId
        this.content = content
        this.loginId = loginId
        this.extra = extra
        this.clientType = clientType
    }
    IMSdkTina.build().host(ImConfig.IM_MCS_URL).call(writeChatLogRequest)
            .callBack(object : TinaSingleCallBack<WriteChatLogResponse>() {
                override fun onSuccess(writeChatLogResponse: WriteChatLogResponse?) {

                }

                override fun onFail(e: TinaException?) {

                }
            })
            .request()
}

/**
 * Reads customerRongId and rongCloudId from ImUserCache, which doImConnect fills, so the ids sent
 * are whatever that chain last stored. targetId goes into crowdId.
 */
internal fun clearMsgStatus(targetId: String) {
    val clearUnreadMsgStatusRequest = ClearUnreadMsgStatusRequest().apply {
        kefuId = ImUserCache.instances.customerRongId
        seatId = ImUserCache.instances.rongCloudId
        crowdId = targetId
        assembleToken()
    }
    // The outcome is ignored; nothing is reported back on success or failure.
    IMSdkTina.build().call(clearUnreadMsgStatusRequest)
            .callBack(object : TinaSingleCallBack<ClearUnreadMsgStatusResponse>() {
                override fun onSuccess(clearUnreadMsgStatusResponse: ClearUnreadMsgStatusResponse?) {

                }

                override fun onFail(e: TinaException?) {

                }
            })
            .request()
}


/**
 * Empties the cached mark list before asking, so readers see an empty list while the call is
 * pending and after a failed call.
 */
internal fun getHuhuHelpId() {
    // clear() mutates the current list object, so any caller holding that same object sees it
    // emptied too; success then replaces the reference instead of refilling it.
    ImHuhuCache.instances.markList.clear()
    val getHuhuHelpIdRequest = GetHuhuHelpIdRequest().apply {
        // The mark id is fixed for every call.
        markId = "2"
        assembleToken()
    }
    IMSdkTina.build().call(getHuhuHelpIdRequest)
            .callBack(object : TinaSingleCallBack<GetHuhuHelpIdResponse>() {
                override fun onSuccess(getHuhuHelpIdResponse: GetHuhuHelpIdResponse?) {
                    // Any non-null response replaces markList with its data, whether or not that
                    // data is filled.
                    if (getHuhuHelpIdResponse != null) {
                        ImHuhuCache.instances.markList = getHuhuHelpIdResponse.data
                    }

                }

                override fun onFail(e: TinaException?) {
                }

            })
            .request()
}



/**
 * 获取用户状态信息
 */
internal fun getUserState(buyerUserIds : MutableList<Long>?, sellerUserIds : MutableList<Long>?, seatIds : MutableList<String>?,block:(Int)->Unit){
    // Runs the given block once for each id list that was passed non-empty and whose matching
    // status list in the response is non-empty, using only the first status of that list. Passing
    // buyer and seat lists can therefore call block twice, once per list. A failed call produces
    // no callback.
    val request = GetUserStateRequest().apply {
        buyerUserIdList = buyerUserIds
        sellerUserIdList = sellerUserIds
        seatIdList = seatIds
        assembleToken()
    }
    IMSdkTina.build().call(request).callBack(object :TinaSingleCallBack<GetUserStateResponse>(){
        override fun onSuccess(getUserStateResponse: GetUserStateResponse?) {
            if(null != buyerUserIds && buyerUserIds.isNotEmpty()){
                getUserStateResponse?.data?.buyerStatusList?.let {
                    if(it.isNotEmpty()){
                        block(it[0].state2EventState)
                    }
                }
            }
            if(null != sellerUserIds && sellerUserIds.isNotEmpty()){
                getUserStateResponse?.data?.sellerStatusList?.let {
                    if(it.isNotEmpty()){
                        block(it[0].state2EventState)
                    }
                }
            }
            if(null != seatIds && seatIds.isNotEmpty()){
                getUserStateResponse?.data?.seatStatusList?.let {
                    if(it.isNotEmpty()){
                        block(it[0].state2EventState)
                    }
                }
            }
        }

        override fun onFail(e: TinaException?) {
        }
    }).request()
}

/**
 * 通过taskId和toUserId获取融云id
 */
internal fun getChatRongCloudId(taskId:String ? , toUserId : Long, block:(rongId :String)->Unit){
    // Calls block exactly once: with the rongId when the response has a non-empty one, otherwise
    // with an empty string, also on failure.
    val request = GetChatRongCloudIdRequest().apply {
        this.taskId = taskId
        this.toUserId = toUserId
        assembleToken()
    }
    IMSdkTina.build().call(request).callBack(object :TinaSingleCallBack<GetChatRongCloudIdResponse>(){
        override fun onSuccess(getChatRongCloudIdResponse: GetChatRongCloudIdResponse?) {
            getChatRongCloudIdResponse?.data?.let {
                with(it.rongId){
                    if(!this.isNullOrEmpty()){
                        block(this!!)
                        // Leaves onSuccess early so that the empty-string call below does not
                        // follow a successful one.
                        return
                    }
                }
            }
            block("")
        }

        override fun onFail(e: TinaException?) {
            block("")
        }
    }).request()
}

/**
 * 获取群列表
 */
internal fun getGroupListOfUser(notShowAll : Boolean,currentSeatId : String, block: (GetGroupListOfUserResponse?) -> Unit){
    // Passes the raw response through and null on failure; a null response on success also arrives
    // as null, so the two cases look the same to block.
    val request = GetGroupListOfUserRequest().apply {
        this.notShowAll = notShowAll
        this.currentSeatId = currentSeatId
        assembleToken()
    }
    IMSdkTina.build().call(request).callBack(object :TinaSingleCallBack<GetGroupListOfUserResponse>(){
        override fun onSuccess(getGroupListOfUserResponse: GetGroupListOfUserResponse?) {
            block(getGroupListOfUserResponse)
        }

        override fun onFail(e: TinaException?) {
            block(null)
        }


    }).request()
}

/**获取群内联系人列表*/
fun getUserListOfGroup(seatId:String,groupId : String?,block:(GetUserListOfGroupResponse?)->Unit){
    // Same pass-through as getGroupListOfUser: block receives the response as it came, or null
    // when the call fails.
    val request = GetUserListOfGroupRequest().apply {
        this.currentSeatId = seatId
        this.groupId = groupId
        this.assembleToken()
    }
    IMSdkTina.build().call(request).callBack(object :TinaSingleCallBack<GetUserListOfGroupResponse>(){
        override fun onSuccess(getUserListOfGroupResponse: GetUserListOfGroupResponse?) {
            block(getUserListOfGroupResponse)
        }

        override fun onFail(e: TinaException?) {
            block(null)
        }
    }).request()
}

/**获取最近聊天列表数据*/
fun getRecentContacts(seatId:String,isDelDialogue:Boolean = true,block:(GetRecentContactsResponse?)->Unit ){
    // isDelDialogue defaults to true when the caller omits it.
    val request = GetRecentContactsRequest().apply {
        this.seatId = seatId
        this.isDelDialogue = isDelDialogue
        this.assembleToken()
    }
    IMSdkTina.build().call(request).callBack(object :TinaSingleCallBack<GetRecentContactsResponse>(){
        override fun onSuccess(getRecentContactsResponse: GetRecentContactsResponse?) {
            getRecentContactsResponse?.let {
                // A response is handed over only when its dataList is non-empty; an empty list,
                // missing data and a failed call all reach block as null.
                if(it.data!= null &&
                        it.data?.dataList?.isNotEmpty() == true){
                    block(getRecentContactsResponse)
                    return
                }
            }
            block(null)
        }

        override fun onFail(e: TinaException?) {
            block(null)
        }
    }).request()
}

/**根据seatid更改联系人备注*/
internal fun updateChatUserRemark(currentUserId : String, contactId : Long, contactRemark : String, block:(UpdateChatUserRemarkResponse?) -> Unit) {
    // currentUserId is sent as currentSeatId. This request goes through Tina.build() instead of
    // IMSdkTina.build().
    val request = UpdateChatUserRemarkRequest().apply {
        currentSeatId = currentUserId
        targetId = contactId
        remark = contactRemark
        assembleToken()
    }
    Tina.build().call(request).callBack(object : TinaSingleCallBack<UpdateChatUserRemarkResponse>() {
        override fun onSuccess(updateChatUserRemarkResponse: UpdateChatUserRemarkResponse?) {
            // A null response on success is turned into block(null), so block runs exactly once
            // per request.
            updateChatUserRemarkResponse?.let {
                block(updateChatUserRemarkResponse)
            } ?: run {
                block(null)
            }
        }

        override fun onFail(e: TinaException?) {
            block(null)
        }
    }).request()
}

/**
 * Loads the consultant id for the current CSID and seatId of ZBJImEvent. isComplete works as an
 * in-flight flag: while it is false the call is dropped. The !! requires ZBJImEvent.instance and
 * isComplete to be non-null.
 */
internal fun requestSeatInfo() {
    val getSeatInfoRequest = GetSeatInfoRequest().apply {
        kefuId = ZBJImEvent.instance?.CSID
        seatId = ZBJImEvent.instance?.seatId
        assembleToken()
    }
    if (ZBJImEvent.instance?.isComplete!!) {
        // Cleared before sending and set again in both callbacks, so at most one seat request is
        // in flight at any time.
        ZBJImEvent.instance?.isComplete = false
        IMSdkTina.build().host(ImConfig.BUYER_API_URL).call(getSeatInfoRequest)
                .callBack(object : TinaSingleCallBack<GetSeatInfoResponse>() {
                    override fun onSuccess(getSeatInfoResponse: GetSeatInfoResponse?) {
                        // Null data clears consultantId. Data that is not flagged as a consultant,
                        // or that has an empty userId, leaves the previous consultantId as it was.
                        if (getSeatInfoResponse?.data != null) {
                            if (getSeatInfoResponse.data.isCheckIsConsultant) {
                                if (!getSeatInfoResponse.data.userId.isNullOrEmpty()) {
                                    ImTargetConversationCache.instances.consultantId = getSeatInfoResponse.data.userId
                                }
                            }
                        } else {
                            ImTargetConversationCache.instances.consultantId = null
                        }
                        ZBJImEvent.instance?.isComplete = true
                        // Compares the ids now in ZBJImEvent with the ones sent. Example: a
                        // request for seat A is pending, the user switches to seat B, and B's call
                        // is dropped at the isComplete check; when A's answer arrives the ids
                        // differ, so the lookup runs again for B.
                        if (ZBJImEvent.instance?.CSID == getSeatInfoRequest.kefuId && ZBJImEvent.instance?.seatId == getSeatInfoRequest.seatId) {
                        } else {
                            requestSeatInfo()
                        }
                    }

                    // A failure only releases the flag; it does not retry, even if the seat
                    // changed in the meantime.
                    override fun onFail(e: TinaException?) {
                        ZBJImEvent.instance?.isComplete = true
                    }

                })
                .request()
    }
}

/**获取群信息*/
fun getGroupInfo(groupId: String?, block: (GetGroupsInfoResponse.DataBean?)->Unit) {
    // groupId must be a number string: null stops at the !! and non-numeric text throws in
    // toLong(), both before any request is sent.
    val list = ArrayList<Long>()
    list.add(groupId?.toLong()!!)
    val request = GetGroupsInfoRequest().apply {
        this.groupId = groupId
        this.assembleToken()
    }
    IMSdkTina.build().call(request).callBack(object : TinaSingleCallBack<GetGroupsInfoResponse>() {
        override fun onSuccess(getGroupsInfoResponse: GetGroupsInfoResponse?) {
            // A successful response without data calls block not at all, while a failed call calls
            // it with null.
            getGroupsInfoResponse?.let {
                getGroupsInfoResponse.data?.let {
                    block(getGroupsInfoResponse.data)
                }
            }
        }

        override fun onFail(e: TinaException?) {
            block(null)
        }
    }).request()

}

/**获取群成员信息*/
fun getUserInfoInGroup(groupId: String, rongId: String, block: (GetGroupMemberInfoResponse.DataBean?)->Unit) {
    // groupId must parse as a Long before the request is built. block runs exactly once: with the
    // data, or with null for missing data or a failed call.
    val request = GetGroupMemberInfoRequest().apply {
        this.groupId = groupId.toLong()
        this.thirdUserId = rongId
        this.assembleToken()
    }
    IMSdkTina.build().call(request).callBack(object : TinaSingleCallBack<GetGroupMemberInfoResponse>() {
        override fun onSuccess(getGroupMemberInfoResponse: GetGroupMemberInfoResponse?) {
            if (null != getGroupMemberInfoResponse?.data) {
                block(getGroupMemberInfoResponse.data)
            } else {
                block(null)
            }
        }

        override fun onFail(e: TinaException?) {
            block(null)
        }
    }).request()

}

/**根据关键词查询消息联系人列表*/
fun searchUser(rongId: String, keyword : String, block: (SearchChatUserByKeywordResponse.DataBean?)->Unit) {
    // rongId is sent as currentSeatId. As in getGroupInfo, success without data produces no
    // callback, and only a failed call reports null.
    val request = SearchChatUserByKeywordRequest().apply {
        this.currentSeatId = rongId
        this.keyword = keyword
        this.assembleToken()
    }
    IMSdkTina.build().call(request).callBack(object : TinaSingleCallBack<SearchChatUserByKeywordResponse>() {
        override fun onSuccess(searchChatUserByKeywordResponse: SearchChatUserByKeywordResponse?) {
            searchChatUserByKeywordResponse?.let {
                searchChatUserByKeywordResponse.data?.let {
                    block(searchChatUserByKeywordResponse.data)
                }
            }
        }

        override fun onFail(e: TinaException?) {
            block(null)
        }
    }).request()

}

/**
 * Uploads an API error report to ImConfig.IM_MCS_URL without assembleToken() and ignores the
 * outcome. The !! requires ZBJImEvent.instance and its context to be non-null whenever this runs.
 */
internal fun submitError(path: String, requestInfo: String, resultInfo: String, extra: String) {
    val apiErrorLogUploadRequest = ApiErrorLogUploadRequest().apply {
        this.path = path
        this.requestInfo = requestInfo
        this.resultInfo = resultInfo
        this.userId = ImUserCache.instances.userId
        // clientType is 3 only for source 1001; every other source, and a null instance, report 4.
        this.clientType = if (ZBJImEvent.instance?.source == 1001) {
            3
        } else {
            4
        }
        this.clientVersion = getVersion(ZBJImEvent.instance?.context!!)
        this.clientChannel = ZBJImEvent.clientChannel
        // The time sent comes from TimeUtils.getCurrentDateYMD(), and the connection status is
        // ZBJImEvent.rongConnectionStatus as it stands when the report is built.
        this.nowTime = TimeUtils.getCurrentDateYMD()
        this.network = getNetWorkType(ZBJImEvent.instance?.context!!)
        this.rongConnectionStatus = ZBJImEvent.rongConnectionStatus
        this.extra = extra
    }
    IMSdkTina.build().host(ImConfig.IM_MCS_URL).call(apiErrorLogUploadRequest).callBack(object : TinaSingleCallBack<ZBJIMBaseResponse>() {
        override fun onSuccess(zbjimBaseResponse: ZBJIMBaseResponse?) {

        }

        override fun onFail(e: TinaException?) {

        }
    }).request()
}
