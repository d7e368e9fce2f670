/*
 * Builds and maintains the data behind a conversation list, using a remote paged API, the
 * RongIMClient conversation store and local caches. The two fetch functions request page after
 * page, keeping rows from roughly the last three months, and accumulate them in the caller's list.
 * When a page comes back empty or a request fails, the list is sorted (pinned rows first, each
 * part newest first) and passed to `success`. If nothing was collected, `failed` is called
 * instead. Other helpers build single rows from incoming messages, read drafts, resolve titles and
 * avatars, and fire delete requests whose results are ignored.
 */
package com.alvatia.bundle.im.extentions

import android.text.TextUtils
import android.util.Log

import com.lanvevio.bobowitkey.model.DeleteContactRequest
import com.lanvevio.bobowitkey.model.GetRecentContact
import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import com.telnoren.temp.IMSdkTina
import com.alvatia.bundle.im.ZBJImEvent
import com.alvatia.bundle.im.cache.ConversationListDataCache
import com.alvatia.bundle.im.cache.ImUserCache
import com.alvatia.bundle.im.model.DeleteContactResponse
import com.alvatia.bundle.im.model.DeleteCrowdRequest
import com.alvatia.bundle.im.model.DeleteCrowdResponse
import com.alvatia.bundle.im.model.GetRecentContactsAndCrowdsRequest
import com.alvatia.bundle.im.model.GetRecentContactsAndCrowdsResponse
import com.alvatia.bundle.im.model.PagerData
import com.alvatia.bundle.im.model.UnreadOfflineConversations
import com.alvatia.bundle.im.model.ZbjConversationListBean
import com.alvatia.bundle.im.model.ZbjConversationListData
import com.alvatia.bundle.im.utils.ImMsgUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import java.util.Calendar
import java.util.Collections
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Module-level holder for unread offline conversation pages. `storeUnreadOfflineConversations`
 * below adds to `UnreadOfflineConversations.instance.list`, not to this list.
 */
var unreadOfflineConversations: ArrayList<GetRecentContactsAndCrowdsResponse.DataBean.PagerData> = arrayListOf()

/**
 * Recursive pager. Each successful non-empty page appends its recent rows to `rongCloudList`, then
 * calls this function again with `nowPage + 1`. The recursion ends on an empty page, a null
 * response or a failure. The same mutable list is shared by every call, so callers should pass a
 * fresh list, normally with page 1. Example: pages 1 and 2 return rows and page 3 returns none, so
 * three requests run and `success` gets the sorted rows from pages 1 and 2.
 */
fun getConversationListFromZbj(rongCloudList: MutableList<ZbjConversationListBean>?, nowPage: Int, success: (List<ZbjConversationListBean>) -> Unit, failed: (List<ZbjConversationListBean>) -> Unit) {
    // When the cached user is flagged as a new customer, the whole run goes through the newer
    // endpoint, and this function sends no request of its own.
    if (ImUserCache.getInstances().isNewCustomer == true) {
        getConversationListFromZbjNew(rongCloudList, nowPage, success, failed)
        return
    }
    val request = GetRecentContactsAndCrowdsRequest()
    // The id is sent as `currentSeatId` when source is 1002 and as `rongId` when source is 1001.
    // Any other source sends neither.
    if (ZBJImEvent.getInstance()?.source == 1002) {
        request.currentSeatId = ImUserCache.getInstances().rongCloudId
    } else if (ZBJImEvent.getInstance()?.source == 1001) {
        request.rongId = ImUserCache.getInstances().rongCloudId
    }
    request.nowPage = nowPage
    request.assembleToken()
    IMSdkTina.build().call(request).callBack(object : TinaSingleCallBack<GetRecentContactsAndCrowdsResponse>() {
        override fun onFail(exception: TinaException?) {
            // On failure, rows already gathered from earlier pages are still delivered as a
            // success, so a failure part-way through still yields a partial list. Only an empty
            // list leads to `failed`.
            if (rongCloudList?.size!! > 0) {
                val newData = resortConversationListBean(rongCloudList)
                success.invoke(newData)
            } else {
                val result = arrayListOf<ZbjConversationListBean>()
                // The failure payload is a one-element list holding a bean built with 3 and null
                // data, rather than an empty list.
                val bean = ZbjConversationListBean(3, null)
                result.add(bean)
                failed.invoke(result)
            }
        }

        override fun onSuccess(response: GetRecentContactsAndCrowdsResponse?) {
            if (response != null) {
                // An empty or missing `dataList` is the normal end of paging. It is handled
                // exactly like a failure: sort and succeed if anything was collected, otherwise
                // fail.
                if (response.data?.dataList == null || response.data?.dataList?.isEmpty()!!) {
                    if (rongCloudList != null && rongCloudList.size > 0) {
                        val newData = resortConversationListBean(rongCloudList)
                        success.invoke(newData)
                    } else {
                        val result = arrayListOf<ZbjConversationListBean>()
                        val bean = ZbjConversationListBean(3, null)
                        result.add(bean)
                        failed.invoke(result)
                    }
                } else {
                    if (response.data?.dataList != null && !response.data?.dataList!!.isEmpty()) {
                        response.data?.dataList?.forEach {
                            // The cutoff is recomputed for every row. A row whose timestamp is
                            // older than three months is dropped, but paging still continues.
                            if (it.timestamp >= getLastThreeMonthTimeStamp()) {
                                val bean = convertConversationList2ZbjConversationListBean(it)
                                rongCloudList?.add(bean)
                            }
                        }
                    }
                    getConversationListFromZbj(rongCloudList, nowPage + 1, success, failed)
                }
            } else {
                // A null response body is routed through the failure path, so it gets the same
                // partial-success handling.
                onFail(null)
            }
        }

    }).request()
}

/**
 * 获取所有会话列表
 */
fun getConversationListFromZbjNew(rongCloudList: MutableList<ZbjConversationListBean>?, nowPage: Int, success: (List<ZbjConversationListBean>) -> Unit, failed: (List<ZbjConversationListBean>) -> Unit) {
    // Same paging and termination rules as `getConversationListFromZbj`, with a different request
    // shape and `convertConversationList2ZbjConversationListBeanNew` for the rows. It recurses
    // into itself, so it never falls back to the older endpoint.
    val request = GetRecentContact()
    if (ZBJImEvent.getInstance()?.source == 1002) {
        // `queryType` is "2" only when source is 1002. Every other source, including a null event
        // instance, sends "1".
        request.queryType = "2"
    } else {
        request.queryType = "1"
    }
    request.userId = ImUserCache.getInstances().userId
    request.organizeId = ImUserCache.getInstances().organizeId
    // Sub-accounts send their own user id as `subUserId`. Main accounts send "-1".
    if (ImUserCache.getInstances().isSubAccount == true) {
        request.subUserId = request.userId
    } else {
        request.subUserId = "-1"
    }
    request.currentRongId = ImUserCache.getInstances().rongCloudId
    request.nowPage = nowPage
    request.assembleToken()
    IMSdkTina.build().call(request).callBack(object : TinaSingleCallBack<GetRecentContactsAndCrowdsResponse>() {
        override fun onFail(exception: TinaException?) {
            // Failure handling matches the older pager: partial results succeed, and an empty list
            // fails with the single placeholder bean.
            if (rongCloudList?.size!! > 0) {
                val newData = resortConversationListBean(rongCloudList)
                success.invoke(newData)
            } else {
                val result = arrayListOf<ZbjConversationListBean>()
                val bean = ZbjConversationListBean(3, null)
                result.add(bean)
                failed.invoke(result)
            }
        }

        override fun onSuccess(response: GetRecentContactsAndCrowdsResponse?) {
            if (response != null) {
                if (response.data?.dataList == null || response.data?.dataList?.isEmpty()!!) {
                    if (rongCloudList != null && rongCloudList.size > 0) {
                        val newData = resortConversationListBean(rongCloudList)
                        success.invoke(newData)
                    } else {
                        val result = arrayListOf<ZbjConversationListBean>()
                        val bean = ZbjConversationListBean(3, null)
                        result.add(bean)
                        failed.invoke(result)
                    }
                } else {
                    if (response.data?.dataList != null && !response.data?.dataList!!.isEmpty()) {
                        response.data?.dataList?.forEach {
                            if (it.timestamp >= getLastThreeMonthTimeStamp()) {
                                val bean = convertConversationList2ZbjConversationListBeanNew(it)
                                rongCloudList?.add(bean)
                            }
                        }
                    }
                    // This recursion carries the same shared list forward and stops only on an
                    // empty page, a null response or a failure.
                    getConversationListFromZbjNew(rongCloudList, nowPage + 1, success, failed)
                }
            } else {
                onFail(null)
            }
        }

    }).request()
}

/**
 * Wraps the RongIMClient draft lookup so that `success` fires only with non-empty text. A null
 * draft, an empty draft and an SDK error all lead to `failed`.
 */
fun getTextMsgDraft(conversationType: Conversation.ConversationType,
                    targetId: String,
                    success: (String) -> Unit,
                    failed: () -> Unit) {
    RongIMClient.getInstance().getTextMessageDraft(conversationType, targetId, object : RongIMClient.ResultCallback<String>() {
        override fun onSuccess(s: String?) {
            if (!TextUtils.isEmpty(s)) {
                success.invoke(s!!)
            } else {
                failed.invoke()
            }
        }

        override fun onError(errorCode: RongIMClient.ErrorCode?) {
            failed.invoke()
        }
    })
}

/**
 * Builds one list row for the conversation that `message` belongs to. The row is reported through
 * `success` only after RongIMClient returns that conversation. If the lookup errors or returns
 * null, `success` is never called.
 */
fun buildNewConversationListItem(message: Message, success: (ZbjConversationListBean) -> Unit) {
    var zbjListItemBean: ZbjConversationListBean? = null
    fun add(conversation: Conversation?) {
        conversation?.let { it ->
            val data = ZbjConversationListData()
            // Every branch below copies `conversationType` as is. Only the `isNewCustomer!!` read
            // differs, and it throws if that flag is null.
            data.unreadNumber = it.unreadMessageCount
            if (it.conversationType == Conversation.ConversationType.PRIVATE) {
                if (ImUserCache.getInstances().isNewCustomer!!) {
                    data.conversationType = it.conversationType
                } else {
                    data.conversationType = it.conversationType
                }

            } else {
                data.conversationType = it.conversationType
            }
            data.targetId = it.targetId
            data.senderId = it.senderUserId
            data.imgUrl = it.portraitUrl
            data.objectName = it.objectName

            // The row time is the later of the sent and received times, in milliseconds, kept as a
            // string so the sorters can parse it. Example: sent 1000 and received 1500 gives
            // "1500".
            if (it.sentTime > it.receivedTime) {
                data.timestamp = it.sentTime.toString()
            } else {
                data.timestamp = it.receivedTime.toString()
            }
            data.title = it.conversationTitle
            Log.v("bobobo", "title=" + data.title)
            // The preview text comes from the conversation's latest message, while the
            // virtual-identity data below comes from the `message` argument. The mapping mirrors
            // `getMessageContent`.
            data.content = when (it.objectName) {
                "RC:TxtMsg" -> ImMsgUtils.getContent(it.latestMessage)
                "RC:ImgMsg" -> "[图片]"
                "RC:ImgTextMsg" -> "[图文消息]"
                "RC:VcMsg" -> "[语音]"
                "RC:FileMsg" -> "[文件]"
                "RC:CmdNtf" -> "[通用命令]"
                "RC:InfoNtf" -> "[系统消息]"
                "RC:LBSMsg" -> "[位置]"
                "RC:ContactNtf" -> "[添加联系人]"
                "RC:ProfileNtf" -> "[资料通知]"
                "zbj:huhuConfirm" -> "[入群邀请]"
                "zbj:huhuNotice" -> "[呼呼助手提示]"
                //安全提醒
                "zbj:sensitiveNotice" -> "[安全提醒]"
                "zbj:notice" -> "客服评价"
                "zbj:groupNotice" -> "[群公告]"
                else -> "[系统提示]"
            }
            //从消息extra中解析虚拟身份信息
            val extra = ImMsgUtils.getExtra(message.content)

            // The extra JSON is only used when it has "from-virtual-type". The fields are then
            // read from the current user's point of view. If the user is the sender, the
            // "target-*" values describe the other party. If the user is the receiver, the
            // "from-*" and "target-*" fields are swapped. If neither id matches, nothing is set.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    val jsonObject = JSONObject(extra)
                    if (jsonObject.has("from-virtual-type")) {
                        if (jsonObject.optString("from-user-id") == ImUserCache.getInstances().userId) {
                            data.fromvirtualtype = jsonObject.optString("from-virtual-type")
                            data.targetvirtualtype = jsonObject.optString("target-virtual-type")
                            // A title from the conversation wins. The virtual name is only a
                            // fallback when that title is empty.
                            if (TextUtils.isEmpty(data.title)) {
                                data.title = jsonObject.optString("target-virtual-name")
                            }
                            data.contactId = jsonObject.optString("target-user-id")
                            data.targetGroupId = jsonObject.optString("target-group-id")
                            // A counterpart whose virtual type is "m2" marks the row with
                            // `resType` 3. Other types leave `resType` untouched.
                            if ("m2" == data.targetvirtualtype) {
                                data.resType = 3
                            }
                        } else if (jsonObject.optString("target-user-id") == ImUserCache.getInstances().userId) {
                            data.fromvirtualtype = jsonObject.optString("target-virtual-type")
                            data.targetvirtualtype = jsonObject.optString("from-virtual-type")
                            if (TextUtils.isEmpty(data.title)) {
                                data.title = jsonObject.optString("from-virtual-name")
                            }
                            data.contactId = jsonObject.optString("from-user-id")
                            data.targetGroupId = jsonObject.optString("from-group-id")
                            if ("m2" == data.targetvirtualtype) {
                                data.resType = 3
                            }
                        }
                    }
                } catch (e: JSONException) {

                }
            }
            zbjListItemBean = ZbjConversationListBean(2, data)
            success.invoke(zbjListItemBean!!)
        }
    }
    RongIMClient.getInstance().getConversation(message.conversationType, message.targetId, object : RongIMClient.ResultCallback<Conversation>() {
        override fun onSuccess(p0: Conversation?) {
            add(p0)
        }

        override fun onError(p0: RongIMClient.ErrorCode?) {
        }
    })
}


/**
 * Orders rows into two blocks: pinned rows (`dataTopInfo.isTop`) first, then the rest. Each block
 * is sorted by `resort2`. Example: pinned [t=5, t=9] and unpinned [t=7, t=1] come out as 9, 5, 7,
 * 1. Lists of zero or one item are returned as they are. Every row must have non-null `data`, or
 * the `!!` throws.
 */
private fun resortConversationListBean(rongCloudList: MutableList<ZbjConversationListBean>): List<ZbjConversationListBean> {

    //只有零个或一个item的时候
    val pairNullAndNormalArray2 = if (rongCloudList?.size == 0 || rongCloudList?.size == 1) {
        rongCloudList
    } else {
        val pairNullAndNormalArray = mutableListOf<ZbjConversationListBean>()
        val resultArrayList = mutableListOf<ZbjConversationListBean>()
        rongCloudList.forEach {
            if (it.data!!.dataTopInfo.isTop) {
                pairNullAndNormalArray.add(it)
            } else {
                resultArrayList.add(it)
            }
        }
        val left = resort2(pairNullAndNormalArray).toMutableList()
        val right = resort2(resultArrayList).toMutableList()
        // `resultArrayList` is reused as the output buffer. `right` was already copied out by
        // `toMutableList`, so clearing the list here does not lose the unpinned rows.
        resultArrayList.clear()
        left.forEach {
            resultArrayList.add(it)
        }
        right.forEach {
            resultArrayList.add(it)
        }
        resultArrayList
    }

    return pairNullAndNormalArray2
}

/**
 * Sorts the given list in place, newest first, and returns that same list. Rows with null data or
 * a blank timestamp are removed beforehand and appended at the end in their original order.
 * Example: ["3", "", "10", "7"] becomes ["10", "7", "3", ""].
 */
private fun resort2(rongCloudList: MutableList<ZbjConversationListBean>): List<ZbjConversationListBean> {
    //把时间为空的单独来
    val listTimeNull = arrayListOf<ZbjConversationListBean>()
    var i = 0
    // The index moves forward only when nothing is removed, because `removeAt` shifts the next
    // element into slot `i`.
    while (i < rongCloudList.size) {
        val it = rongCloudList[i]
        if (it == null || it.data == null || it.data!!.timestamp.isNullOrBlank()) {
            listTimeNull.add(it)
            rongCloudList.removeAt(i)
        } else {
            i++
        }
    }

    //排序好的Array
    Collections.sort(rongCloudList, object : Comparator<ZbjConversationListBean> {
        override fun compare(p0: ZbjConversationListBean?, p1: ZbjConversationListBean?): Int {
            // Timestamps are parsed as Long, so the order is numeric rather than by string. A
            // non-numeric but non-blank timestamp would throw `NumberFormatException`.
            val first = p0?.data!!.timestamp.toLong()
            val second = p1?.data!!.timestamp.toLong()
            return if (first > second) -1 else if (first < second) 1 else 0
        }
    })

    rongCloudList.addAll(listTimeNull)
    return rongCloudList
}

/**
 * Recursive quicksort on the timestamp strings, using the first element as the pivot. Rows whose
 * timestamp compares greater go before the pivot, so the order is descending. The comparison is
 * lexicographic, so "9" sorts ahead of "10". The first element is removed from the input list.
 */
private fun resort(rongCloudList: MutableList<ZbjConversationListBean>): List<ZbjConversationListBean> {
    //只有零个或一个item的时候
    val pairNullAndNormalArray2 = if (rongCloudList?.size == 0 || rongCloudList?.size == 1) {
        rongCloudList
    } else {
        val ts = rongCloudList[0].data?.timestamp
        //取出第一个进行比较
        val pairNullAndNormal = rongCloudList.removeAt(0)
        val ll = mutableListOf<ZbjConversationListBean>()
        val rr = mutableListOf<ZbjConversationListBean>()
        rongCloudList?.forEach {
            if (it.data?.timestamp!! > ts!!) {
                ll.add(it)
            } else {
                rr.add(it)
            }
        }
        val left = resort(ll)
        val right = resort(rr)

        var pairNullAndNormalArray = mutableListOf<ZbjConversationListBean>()

        left.forEach {
            pairNullAndNormalArray.add(it)
        }

        pairNullAndNormalArray.add(pairNullAndNormal)

        right.forEach {
            pairNullAndNormalArray.add(it)
        }
        pairNullAndNormalArray
    }
    return pairNullAndNormalArray2
}

/**
 * 生成会话列表数据
 */
private fun newConversationListData(data: ZbjConversationListData, conversation: PagerData): ZbjConversationListData {
    data.content = conversation.content
    // When a non-empty draft exists, the callback overwrites `content` with a draft-prefixed text
    // on the same `data` object. That can happen after this function has returned it.
    getTextMsgDraft(data.conversationType!!, data.targetId.toString(), success = {
        data.content = "[草稿]" + it
    }, failed = {

    })
    data.senderId = conversation.senderRongCloudId
    data.imgUrl = conversation.faceUrl
    data.objectName = conversation.objectName
    data.timestamp = conversation.timestamp.toString()
    // Pinned state is copied from the first cached row with the same `targetId`. Without a match,
    // `dataTopInfo` keeps its defaults. `resortConversationListBean` later relies on this to order
    // the rows.
    for (item in ConversationListDataCache!!.getInstances()!!.listData) {
        if (item.data?.targetId == data?.targetId) {
            data?.dataTopInfo!!.isTop = item.data?.dataTopInfo!!.isTop
            data?.dataTopInfo!!.topTime = item.data?.dataTopInfo!!.topTime
            break
        }
    }
    return data
}

/**
 * Maps a page item to a row. `resType` 1 becomes a one-to-one row, using customer-service type for
 * customer users and private type otherwise. Any other `resType` is treated as a group, keyed by
 * `crowdId`.
 */
private fun convertConversationList2ZbjConversationListBean(conversation: PagerData): ZbjConversationListBean {

    val data = ZbjConversationListData()
    var bean: ZbjConversationListBean? = null
    if (conversation.resType == 1) {
        data.targetId = conversation.contactRongCloudId
        data.contactId = conversation.contactId.toString()
        // The remark takes priority over the brand name as the row title whenever it is non-empty.
        // The same rule is used in the newer converter.
        if (!TextUtils.isEmpty(conversation.remark)) {
            data.title = conversation.remark
        } else {
            data.title = conversation.brandName
        }
        if (ImUserCache.getInstances().isCustomer) {
            data.conversationType = Conversation.ConversationType.CUSTOMER_SERVICE
            val data = newConversationListData(data, conversation)
            bean = ZbjConversationListBean(2, data)
        } else {
            data.conversationType = Conversation.ConversationType.PRIVATE
            val data = newConversationListData(data, conversation)
            bean = ZbjConversationListBean(2, data)
        }
    } else {
        data.conversationType = Conversation.ConversationType.GROUP
        data.targetId = conversation.crowdId.toString()
        data.title = conversation.crowdName
        val data = newConversationListData(data, conversation)
        bean = ZbjConversationListBean(2, data)
    }

    return bean
}

/**
 * 生成会话列表数据（设置currentRealRongId）
 */
fun convertConversationList2ZbjConversationListBeanNew(conversation: PagerData): ZbjConversationListBean {

    val data = ZbjConversationListData()
    var bean: ZbjConversationListBean? = null
    // The "current real" id is the seat id when source is 1002 and the RongCloud id otherwise. It
    // is stored per row, so each row records which identity it belongs to.
    if (ZBJImEvent.getInstance()?.source == 1002) {
        data.currentRealRongId = conversation.currentSeatId
    } else {
        data.currentRealRongId = conversation.currentRongCloudId
    }
    data.identityType = conversation.identityType
    data.resType = conversation.resType
    data.targetvirtualtype = conversation.targetVirtualType
    data.fromvirtualtype = conversation.fromVirtualType
    if (conversation.resType == 1) {
        // Contacts with `identityType` 2 are addressed by their seat id. All other contacts use
        // their RongCloud id.
        if (conversation.identityType == 2L) {
            data.targetId = conversation.contactSeatId
        } else {
            data.targetId = conversation.contactRongCloudId
        }
        data.contactId = conversation.contactId.toString()
        data.selectContactOrganizeId = conversation.contactOrganizeId
        data.selectcontactId = conversation.contactId
        if (!TextUtils.isEmpty(conversation.remark)) {
            data.title = conversation.remark
        } else {
            data.title = conversation.brandName
        }
        //非客服-新客服就是私聊  否则就是客服业务类型
        if (ImUserCache.getInstances().isCustomer || ImUserCache.getInstances().isNewCustomer!!) {
            data.conversationType = Conversation.ConversationType.CUSTOMER_SERVICE
            val data = newConversationListData(data, conversation)
            bean = ZbjConversationListBean(2, data)
        } else {
            data.conversationType = Conversation.ConversationType.PRIVATE
            val data = newConversationListData(data, conversation)
            bean = ZbjConversationListBean(2, data)
        }
    } else if (conversation.resType == 2) {
        data.conversationType = Conversation.ConversationType.GROUP
        data.targetId = conversation.crowdId.toString()
        data.title = conversation.crowdName
        val data = newConversationListData(data, conversation)
        bean = ZbjConversationListBean(2, data)
    } else {
        data.conversationType = Conversation.ConversationType.CUSTOMER_SERVICE
        data.targetId = conversation.contactRongCloudId
        if (!TextUtils.isEmpty(conversation.remark)) {
            data.title = conversation.remark
        } else {
            data.title = conversation.brandName
        }
        data.zbjEmployeeGroupCode = conversation.zbjEmployeeGroupCode
        data.zbjEmployeeGroupName = conversation.zbjEmployeeGroupName
        data.targetGroupId = conversation.targetGroupId
        val data = newConversationListData(data, conversation)
        bean = ZbjConversationListBean(2, data)
    }

    return bean
}


/**
 * Maps a message type name to the preview shown in the list. Text messages use their actual
 * content. Known non-text types get fixed labels, and any unrecognised type falls back to the
 * generic system-prompt label.
 */
fun getMessageContent(message: Message): String {
    return when (message.objectName) {
        "RC:TxtMsg" -> ImMsgUtils.getContent(message.content)
        "RC:ImgMsg" -> "[图片]"
        "RC:ImgTextMsg" -> "[图文消息]"
        "RC:VcMsg" -> "[语音]"
        "RC:FileMsg" -> "[文件]"
        "RC:CmdNtf" -> "[通用命令]"
        "RC:InfoNtf" -> "[系统消息]"
        "RC:LBSMsg" -> "[位置]"
        "RC:ContactNtf" -> "[添加联系人]"
        "RC:ProfileNtf" -> "[资料通知]"
        "zbj:huhuConfirm" -> "[入群邀请]"
        "zbj:huhuNotice" -> "[呼呼助手提示]"
        //安全提醒
        "zbj:sensitiveNotice" -> "[安全提醒]"
        "zbj:notice" -> "客服评价"
        "zbj:groupNotice" -> "[群公告]"
        else -> "[系统提示]"
    }
}

/**
 * Returns epoch milliseconds for the current moment minus three calendar months. `Calendar` clamps
 * the day of month when the target month is shorter, so the window is not a fixed number of days.
 */
private fun getLastThreeMonthTimeStamp(): Long {
    val cal = Calendar.getInstance()
    cal.time = Date()
    cal.add(Calendar.MONTH, -3)
    val m = cal.time
    return m.time
}

/**
 * Sends a contact or group delete request. A group is identified by `crowdId` and a contact by
 * `delRongId`. Both callbacks are empty, so callers get no success or failure signal, and no local
 * list or cache is updated here.
 */
fun doDeleteContactNew(isgroup: Boolean, targetId: String, type: Int, resType: Int, targetGroupId: String) {
    val request = DeleteContactRequest()
    request.currentRealRongId = ImUserCache.getInstances().rongCloudId
    if (isgroup) {
        request.crowdId = targetId
    } else {
        request.delRongId = targetId
    }
    request.type = type
    request.resType = resType
    // The employee group is sent only for `resType` 3. For other types, `targetGroupId` is
    // ignored.
    if (request.resType == 3) {
        request.zbjEmployeeKefuGroup = targetGroupId
    }
    request.assembleToken()
    IMSdkTina.build().call(request).callBack(object : TinaSingleCallBack<DeleteContactResponse>() {
        override fun onSuccess(p0: DeleteContactResponse?) {

        }

        override fun onFail(p0: TinaException?) {
        }

    }).request()
}

/**
 * Older contact delete request. Which fields are filled depends on the source: 1002 sends the
 * customer, seat and target ids, and 1001 sends only `contactId` as `toUser`. Any other source
 * sends just `organizeId`. The result is discarded.
 */
fun doDeleteContact(currentCustomerId: String, currentSeatId: String, targetId: String, contactId: String) {
    val request = com.alvatia.bundle.im.model.DeleteContactRequest()
    if (ZBJImEvent.getInstance()?.source == 1002) {
        request.currentThirdUserId = currentCustomerId
        request.currentSeatId = currentSeatId
        request.employerRongCloudId = targetId
    } else if (ZBJImEvent.getInstance()?.source == 1001) {
        request.toUser = contactId
    }
    request.organizeId = ImUserCache.getInstances().organizeId
    request.assembleToken()
    IMSdkTina.build().call(request).callBack(object : TinaSingleCallBack<DeleteContactResponse>() {
        override fun onSuccess(p0: DeleteContactResponse?) {
        }

        override fun onFail(p0: TinaException?) {
        }

    }).request()
}

/**
 * Group delete request carrying the customer, seat and group ids. Like the other delete helpers,
 * it ignores both outcomes.
 */
fun doDeleteCrowd(currentCustomerId: String, currentSeatId: String, targetId: String) {
    val request = DeleteCrowdRequest()
    request.kefuId = currentCustomerId
    request.seatId = currentSeatId
    request.crowdId = targetId
    request.assembleToken()
    IMSdkTina.build().call(request).callBack(object : TinaSingleCallBack<DeleteCrowdResponse>() {
        override fun onSuccess(p0: DeleteCrowdResponse?) {
        }

        override fun onFail(p0: TinaException?) {
        }

    }).request()
}

/**
 * Records a page item only when it has at least one unread message. Items with zero unread
 * messages are skipped, and duplicates are not checked.
 */
private fun storeUnreadOfflineConversations(pagerData: GetRecentContactsAndCrowdsResponse.DataBean.PagerData) {
    if (pagerData.unReadMessageNum > 0) {
        UnreadOfflineConversations.instance.list.add(pagerData)
    }
}

/**
 * 客服-昵称和头像
 */
fun getConversationTitleAndFace(bean: ZbjConversationListBean, event: Message, block: (ZbjConversationListBean) -> Unit) {
    if (event.receivedTime > event.sentTime) {
        when (event.conversationType) {
            Conversation.ConversationType.GROUP -> {
                // The group title comes from the library's locally cached group info. When none is
                // available, the existing title is kept and the row is still delivered.
                RongUserInfoManager.getInstance().getGroupInfo(event.targetId)?.let {
                    bean.data?.title = it.name
                }
                block.invoke(bean)
            }
            else -> {
                // Non-group rows look up the contact by `contactId`, which must be non-null
                // because of the `!!`. On success the name and avatar are replaced. On failure the
                // row is passed through unchanged.
                doFuFace(bean, bean.data?.contactId!!, {
                    bean.data?.title = it.userName
                    bean.data?.imgUrl = it.userAvatar
                    block.invoke(bean)
                }, {
                    block.invoke(bean)
                })
            }
        }
    } else {
        when (event.conversationType) {
            Conversation.ConversationType.GROUP -> {
                RongUserInfoManager.getInstance().getGroupInfo(event.targetId)?.let {
                    bean.data?.title = it.name
                }
                block.invoke(bean)
            }
            else -> {
                doFuFace(bean, bean.data?.contactId!!, {
                    bean.data?.title = it.userName
                    bean.data?.imgUrl = it.userAvatar
                    block.invoke(bean)
                }, {
                    block.invoke(bean)
                })
            }
        }
    }

}
