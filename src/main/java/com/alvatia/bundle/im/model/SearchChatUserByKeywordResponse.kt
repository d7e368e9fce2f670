/*
 * Search response whose data starts non-null, holding an empty dataList.
 */
package com.alvatia.bundle.im.model

class SearchChatUserByKeywordResponse : ZBJIMBaseResponse() {
    var data: DataBean? = DataBean()

    class DataBean {
        var dataList: MutableList<SearchUserItem> = ArrayList()
    }
}
