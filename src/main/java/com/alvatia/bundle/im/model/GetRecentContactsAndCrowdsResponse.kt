/*
 * Reply to the recent contacts and crowds request: a page envelope whose counters are strings,
 * wrapping a list of rows that mix contact, crowd, last-message and group fields.
 */
package com.alvatia.bundle.im.model

class GetRecentContactsAndCrowdsResponse : ZBJIMBaseResponse() {
    var data : DataBean ?= null
    class DataBean{
        var dataList : List<com.alvatia.bundle.im.model.PagerData> = arrayListOf()
        /**
         * pages defaults to the text 0 while the other counters default to empty text.
         */
        var pages : String? = "0"
        var total : String? = ""
        var pageNum : String? = ""
        var pageSize : String? = ""
        var count : Boolean?= false

        /**
         * One contact or crowd row; numeric ids and times default to 0 and text fields to null,
         * except the group fields below, which default to empty text.
         */
        class PagerData {
            var contactId: Long = 0
            var contactOrganizeId: Int = 0
            var contactReadTime: Long = 0
            var crowdId: Long = 0
            var currentSeatId: String? = null
            var groupId: Int = 0
            var lastMsgSessionId: String? = null
            var resType: Int = 0
            var taskId: Int = 0
            var unReadMessageNum: Int = 0
            var brandName: String? = null
            var contactOrganizeName: String? = null
            var contactRongCloudId: String? = null
            var contactSeatId: String? = null
            var content: String? = null
            var crowdName: String? = null
            var currentRongCloudId: String? = null
            var extra: String? = null
            var faceUrl: String? = null
            var imageUri: String? = null
            var marks: ArrayList<Int>? = null
            var message: String? = null
            var objectName: String? = null
            var remark: String? = null
            var senderRongCloudId: String? = null
            var time: String? = null
            var title: String? = null
            var url: String? = null
            var identityType:Long = 0
            var duration:Long = 0
            var timestamp:Long = 0
            // 来自组和目标组
            var zbjEmployeeGroupCode: String? = ""
            var zbjEmployeeGroupName: String? = ""
            var targetGroupId: String? = ""
            var fromGroupId: String? = ""
            var fromVirtualType: String? = ""
            var targetVirtualType: String? = ""
            var owner: Boolean = false
            var lastMsgSenderUid:Long = 0
        }
    }
}
