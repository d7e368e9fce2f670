/*
 * Handles the set-top choice in a conversation item's dialog. It pins the conversation through
 * RongIM and stamps the item's top info with the current time. It then moves the item to the head
 * of the adapter's list and stores that list in the shared cache. Finally it tints the row grey,
 * refreshes the list, closes the dialog and shows a toast.
 */
package com.alvatia.bundle.im.adapter

import android.graphics.Color
import android.widget.Toast

import com.alvatia.bundle.im.cache.ConversationListDataCache
import com.alvatia.bundle.im.model.ZbjConversationListBean
import com.alvatia.bundle.im.views.ZbjConversationListItemDialog

import io.rong.imkit.RongIM

class SetTopClickListener(private val mDialog: ZbjConversationListItemDialog, private val clickListener: ConversationLongClickListener) : ZbjConversationListItemDialog.onSetTopOnClickListener {
    override fun onSetTopClick() {
        RongIM.getInstance().setConversationToTop(clickListener.bean!!.conversationType, clickListener.bean!!.targetId, true)
        // The size check keeps removeAt from throwing if the list has shrunk since the long press;
        // the bean is still inserted at index 0 below.
        if(clickListener.adapter.arrayList.size > clickListener.position) {
            clickListener.adapter.arrayList.removeAt(clickListener.position)
        }
        if (null != clickListener.bean!!.dataTopInfo) {
            clickListener.bean!!.dataTopInfo!!.isTop = true
            clickListener.bean!!.dataTopInfo!!.topTime = System.currentTimeMillis()
        }
        clickListener.adapter.arrayList.add(0, ZbjConversationListBean(2, clickListener.bean))
        ConversationListDataCache.getInstances()!!.listData = clickListener.adapter.arrayList
        (clickListener.holder as ZbjConversationListAdapter.Holder).background?.setBackgroundColor(Color.parseColor("#f5f5f5"))
        // For a press on index 3 of five items, removing then inserting leaves five items, so the
        // move from 3 to 0 passes this check.
        if(clickListener.adapter.arrayList.size > clickListener.position) {
            clickListener.adapter.notifyItemMoved(clickListener.position, 0)
        }
        clickListener.adapter.notifyDataSetChanged()
        mDialog.dismiss()
        Toast.makeText(mDialog.context, "已置顶", Toast.LENGTH_SHORT).show()
    }
}
