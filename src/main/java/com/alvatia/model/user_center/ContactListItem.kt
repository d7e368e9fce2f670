/*
 * Serializable contact entry; every field is nullable but starts as an empty string, not null.
 */
package com.alvatia.model.user_center

import java.io.Serializable

class ContactListItem : Serializable {
    var groupId: String? = ""
    var name: String?  = ""
    var desc: String?  = ""
    var phone: String?  = ""
    var type: String?  = ""
    var defaultAnswer: String?  = ""
    var mappingId: String? = ""
}
