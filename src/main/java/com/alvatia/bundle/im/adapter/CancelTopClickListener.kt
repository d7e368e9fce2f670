/*
 * Handles the cancel-top choice in a conversation item's long-press dialog. It unpins the
 * conversation through RongIM and clears the item's top info. It then lets the adapter reposition
 * the item and stores the adapter's list in the shared cache. Finally it repaints the row white,
 * refreshes the list, closes the dialog and shows a toast.
 */
package com.alvatia.bundle.im.adapter

import android.graphics.Color
import android.widget.Toast

import com.alvatia.bundle.im.cache.ConversationListDataCache
import com.alvatia.bundle.im.model.ZbjConversationListBean
import com.alvatia.bundle.im.views.ZbjConversationListItemDialog

import io.rong.imkit.RongIM

class CancelTopClickListener(private val mDialog: ZbjConversationListItemDialog, private val clickListener: ConversationLongClickListener) : ZbjConversationListItemDialog.onCancelTopOnClickListener {
    override fun onCancelTopClick() {
        RongIM.getInstance().setConversationToTop(clickListener.bean!!.conversationType, clickListener.bean!!.targetId, false)
        if (null != clickListener.bean!!.dataTopInfo) {
            clickListener.bean!!.dataTopInfo!!.isTop = false
            clickListener.bean!!.dataTopInfo!!.topTime = 0
        }
        // rearrangeList receives the old index and the bean wrapped with type 2, and its result is
        // used as the target index of the move.
        val newPosition = clickListener.adapter.rearrangeList(clickListener.position, ZbjConversationListBean(2, clickListener.bean))

        ConversationListDataCache.getInstances()?.listData = clickListener.adapter.arrayList
        (clickListener.holder as ZbjConversationListAdapter.Holder).background?.setBackgroundColor(Color.parseColor("#ffffff"))
        // Both indices are checked against the list size, so notifyItemMoved only gets in-range
        // positions; the full refresh below runs either way.
        if((clickListener.adapter.arrayList.size > clickListener.position) && (clickListener.adapter.arrayList.size > newPosition)) {
            clickListener.adapter.notifyItemMoved(clickListener.position, newPosition)
        }
        clickListener.adapter.notifyDataSetChanged()
        mDialog.dismiss()
        Toast.makeText(mDialog.context, "已取消置顶", Toast.LENGTH_SHORT).show()
    }
}
