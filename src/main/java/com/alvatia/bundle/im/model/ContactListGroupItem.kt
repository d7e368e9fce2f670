/*
 * Group row of the contact list; groupId is an Int while ownerId is a Long.
 */
package com.alvatia.bundle.im.model

class ContactListGroupItem {
    var groupId: Int = 0
    var groupName: String? = null
    var ownerId: Long = 0
    var hasJoinGroup: Boolean = false
}
