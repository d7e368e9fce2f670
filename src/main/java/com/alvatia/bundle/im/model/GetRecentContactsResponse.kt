/*
 * Reply to the chat dialogue search: page counters kept as strings plus a nullable list of
 * ContactItem that starts empty.
 */
package com.alvatia.bundle.im.model

class GetRecentContactsResponse : ZBJIMBaseResponse() {
    var data : DataBean ?= null
    class DataBean {
        var pages : String? = ""
        var total : String? = ""
        var pageNum : String? = ""
        var pageSize : String? = ""
        var count : Boolean?= false
        var dataList : List<ContactItem>? = arrayListOf()
    }
}
