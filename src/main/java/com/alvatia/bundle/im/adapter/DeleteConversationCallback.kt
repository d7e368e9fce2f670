/*
 * Runs as a RongIMClient callback once a conversation delete finishes. The success path edits the
 * adapter's list in place and then stores that same list object in the cache, so afterwards the
 * cache and the adapter share one list.
 */
package com.alvatia.bundle.im.adapter

import com.alvatia.bundle.im.cache.ConversationListDataCache
import com.alvatia.bundle.im.model.ZbjConversationListData
import io.rong.imlib.RongIMClient

/**
 * 融云删除会话的结果：成功后从列表移除该行、更新会话列表缓存，再执行 block
 */
class DeleteConversationCallback(private val adapter: ZbjConversationListAdapter, private val position: Int,
                                 private val block: () -> Unit, private val bean: ZbjConversationListData) : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(success: Boolean?) {
        // The saved position can be stale if rows moved while the request was pending. The fast
        // single-row removal is used only when that index still holds this exact bean, compared by
        // identity. Otherwise every row whose data is this bean is removed and the whole list is
        // redrawn.
        if (adapter.arrayList.size > position && adapter.arrayList[position].data === bean) {
            adapter.arrayList.removeAt(position)
            adapter.notifyItemRemoved(position)
        } else {
            adapter.arrayList.removeAll { it.data === bean }
            adapter.notifyDataSetChanged()
        }
        ConversationListDataCache.getInstances()?.listData = adapter.arrayList
        block()
    }

    /**
     * On error nothing happens: the row stays and block is not run.
     */
    override fun onError(errorCode: RongIMClient.ErrorCode?) {
    }
}
