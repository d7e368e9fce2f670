/*
 * Serializable holder for one conversation-list row: target, sender, content, draft, unread count,
 * timestamp and pin state. Every string field except timestamp may be null, but each starts as an
 * empty string.
 */
package com.alvatia.bundle.im.model

import io.rong.imlib.model.Conversation
import java.io.Serializable

class ZbjConversationListData : Serializable {
    var identityType = 0L
    var resType = 0
    var unreadNumber = 0
    var targetId: String? = ""
    var contactId: String? = ""
    var senderId: String? = ""
    var brandName: String? = ""
    var content: String? = ""
    var draft: String? = ""
    var timestamp = ""
    var title: String? = ""
    var objectName: String? = ""
    var groupId: String? = ""
    var imgUrl: String? = ""
    var conversationType: Conversation.ConversationType? = null
    /**
     * Created with each row, so pin state is never null; it starts unpinned with topTime 0.
     */
    var dataTopInfo = DataTopInfo()
    var targetvirtualtype: String? = ""
    var fromvirtualtype: String? = ""
    var currentRealRongId: String? = ""
    var selectcontactId: Long? = 0
    var selectContactOrganizeId: Int? = 0
    var zbjEmployeeGroupCode: String? = ""
    var zbjEmployeeGroupName: String? = ""
    var targetGroupId: String? = ""

    class DataTopInfo {
        var isTop = false
        var topTime: Long? = 0

    }

}
