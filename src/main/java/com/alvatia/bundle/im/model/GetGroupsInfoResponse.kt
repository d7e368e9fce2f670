/*
 * Holds the data block of a group-info reply: group identity, name, description, member counts,
 * per-user fields and creation time, all nullable with defaults.
 */
package com.alvatia.bundle.im.model

class GetGroupsInfoResponse : ZBJIMBaseResponse() {
    var data: DataBean? = null

    class DataBean {
        var groupId: String? = ""
        var groupName: String? = ""
        var groupDescription: String? = ""
        /**
         * Counts start at -1 while text fields start empty, so an unset count differs from zero.
         */
        var limitNum: Int? = -1
        var totalNum: Int? = -1
        var userId: String? = ""
        var userThirdId: String? = ""
        var userSeatId: String? = ""
        var remark: String? = ""
        var nikeName: String? = ""
        var virifyStarategy: String? = ""
        var createTime: String? = ""
    }
}
