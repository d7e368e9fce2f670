/*
 * Handles a long press on a conversation-list row by opening a dialog. Each of its three actions
 * gets a listener built from the dialog and this object, so the handlers can reach the adapter,
 * row data, position and holder that this object carries.
 */
package com.alvatia.bundle.im.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.alvatia.bundle.im.model.ZbjConversationListData
import com.alvatia.bundle.im.views.ZbjConversationListItemDialog

/**
 * 会话列表长按：弹出置顶/取消置顶/删除会话的对话框，各按钮交给 SetTop/CancelTop/DeleteConversation 监听处理
 */
class ConversationLongClickListener(val adapter: ZbjConversationListAdapter, val bean: ZbjConversationListData,
                                    val position: Int, val holder: RecyclerView.ViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val dialog = ZbjConversationListItemDialog(v.context, 0)
        dialog.isSetTop = bean.dataTopInfo.isTop
        dialog.setTopListener(SetTopClickListener(dialog, this))
        dialog.cancelTopListener(CancelTopClickListener(dialog, this))
        dialog.deleteConversationListener(DeleteConversationClickListener(dialog, this))
        dialog.show()
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true
    }
}
