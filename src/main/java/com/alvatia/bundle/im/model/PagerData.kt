/*
 * Flat mutable holder for one conversation-list entry: latest-message timestamp, unread count,
 * contact, group and crowd ids, avatar, seat ids and last-message details. It has no behaviour,
 * and every field has a default, so a no-argument instance is usable and callers fill in only the
 * fields they need.
 */
package com.alvatia.bundle.im.model

class PagerData {
    /**
     * 最新消息时间戳
     */
    var timestamp: Long = 0

    var title: String? = null
    var content: String? = null

    var objectName: String? = null

    /**
     * 未读消息数量
     */
    var unReadMessageNum: Int = 0

    var extra: String? = null

    /**
     * Unlike the other nullable strings, this field and the other group, virtual-type,
     * employee-group and fromGroupId strings start as "" rather than null, so a check for null
     * alone treats them as set.
     */
    var targetGroupId: String? = ""

    var fromVirtualType: String? = ""

    var targetVirtualType: String? = ""

    var taskId: Int = 0

    /**
     * zbj_employee_group_code
     */
    var zbjEmployeeGroupCode: String? = ""

    /**
     * zbj_employee_group_name
     * */
    var zbjEmployeeGroupName: String? = ""

    /**
     * 联系人头像
     */
    var faceUrl: String? = null

    /**
     * 时长
     */
    var duration :Long = 0

    var owner: Boolean = false

    var identityType: Long = 0

    /*头像地址*/
    var imageUri: String? = null

    /*店铺id*/
    var contactId: Long = 0
    var groupId: Int = 0
    var remark: String? = null
    var brandName: String? = null
    var message: String? = null
    var contactRongCloudId: String? = null
    var senderRongCloudId: String? = null
    /*自己的rcID*/
    var currentRongCloudId: String? = null
    /*分组名称*/
    var contactOrganizeName: String? = null
    /*分组ID*/
    var contactOrganizeId: Int = 0

    // room当前回话里最后一条消息的发送方uid
    var lastMsgSenderUid: Long = 0
    // room当前会话号
    var lastMsgSessionId: String? = null
    // 用户最后一次阅读会话的时间戳
    var contactReadTime: Long = 0

    /**
     * 群聊标题
     */
    var crowdName: String? = null
    /**
     * 群聊id
     */
    var crowdId: Long = 0

    var currentSeatId: String? = null
    var contactSeatId: String? = null
    var resType: Int = 0
    var time: String? = null

    /**
     * 房间来源
     */
    var fromGroupId: String? = ""

}
