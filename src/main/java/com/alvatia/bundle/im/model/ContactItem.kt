/*
 * Contact list entry holding display names, avatar URI, RongCloud id and remark; userId and
 * groupId default to 0.
 */
package com.alvatia.bundle.im.model

class ContactItem {
    var nickName: String? = ""
    var brandName: String? = ""
    var portraitUri: String? = ""
    var rongCloudId: String? = ""
    var userId: Long = 0
    var groupId: Long = 0
    var remark: String? = ""
    var groupName: String? = ""
}
