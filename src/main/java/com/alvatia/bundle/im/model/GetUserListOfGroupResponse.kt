/*
 * Holds one page of group members: paging counters as strings, a count flag and ContactItem rows,
 * which are empty by default.
 */
package com.alvatia.bundle.im.model

class GetUserListOfGroupResponse : ZBJIMBaseResponse() {
    var data: DataBean? = null

    class DataBean {
        var pages: String? = ""
        var total: String? = ""
        var pageNum: String? = ""
        var pageSize: String? = ""
        var count: Boolean? = false
        var dataList: MutableList<ContactItem>? = mutableListOf()
    }
}
