/*
 * Handles the delete choice in a conversation item's dialog. The adapter removes the item, and its
 * callback lowers the shared unread count by that item's unread number, then closes the dialog.
 */
package com.alvatia.bundle.im.adapter

import com.alvatia.bundle.im.cache.ImUnreadMessageCountCache
import com.alvatia.bundle.im.views.ZbjConversationListItemDialog

class DeleteConversationClickListener(private val mDialog: ZbjConversationListItemDialog, private val clickListener: ConversationLongClickListener) : ZbjConversationListItemDialog.onDeleteConversationClickListener {
    override fun onDeleteConversationClick() {
        clickListener.adapter.deleteConversationItem(clickListener.bean, clickListener.position){
            ImUnreadMessageCountCache.getInstances()!!.count = ImUnreadMessageCountCache.getInstances()!!.count - clickListener.bean.unreadNumber
            mDialog.dismiss()
        }
    }
}
