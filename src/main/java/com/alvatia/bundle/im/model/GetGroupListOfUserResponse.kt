/*
 * Response for im/getImGroupingList holding a nullable group list.
 */
package com.alvatia.bundle.im.model

class GetGroupListOfUserResponse : ZBJIMBaseResponse() {

    var data : MutableList<ContactListGroupItem>? = arrayListOf()

    // 返回第一个不是 -1、-2、-3 的分组
    fun getGroupExtendOthers() : ContactListGroupItem? {
        data?.let {
            it.forEach {
                if (it.groupId != -1 && it.groupId != -2 && it.groupId != -3 ) {
                    // This returns from the method, not just the lambda: for ids -2, 5, 7 it
                    // returns the item with 5.
                    return it
                }
            }
        }
        // Reached when data is null or empty or holds only -1, -2 and -3.
        return null
    }
}
