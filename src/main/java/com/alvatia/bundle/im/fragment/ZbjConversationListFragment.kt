/*
 * Shows the conversation list in a RecyclerView built in code. onCreateView seeds the adapter from
 * the shared list cache so rows appear at once. onActivityCreated then marks this instance as
 * current, registers it with EventBus and starts a fetch whose result replaces the rows. The
 * companion's current reference lets other code trigger a refresh without holding the fragment.
 */
package com.alvatia.bundle.im.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.bundle.im.adapter.ZbjConversationListAdapter
import com.alvatia.bundle.im.cache.ConversationListDataCache
import com.alvatia.bundle.im.event.NewMsgReceivedEvent
import com.alvatia.bundle.im.extentions.getConversationListFromZbj
import com.alvatia.bundle.im.listener.ZbjConversationListRefreshListener
import com.alvatia.bundle.im.model.ZbjConversationListBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会话列表：从IM服务拉取最近联系人与群组（getConversationListFromZbj），收到新消息时更新对应的行
 */
class ZbjConversationListFragment : Fragment() {

    companion object {
        /**
         * This is the instance that most recently reached onActivityCreated; it is null before
         * that and after that instance is destroyed.
         */
        private var current: ZbjConversationListFragment? = null

        /**
         * 当前显示的会话列表
         */
        @JvmStatic
        fun getInstances(): ZbjConversationListFragment = current ?: ZbjConversationListFragment()

        /**
         * 刷新当前显示的会话列表
         */
        @JvmStatic
        fun getConversationList(listener: ZbjConversationListRefreshListener?) {
            // With no live fragment, the listener is told at once that the refresh failed.
            val fragment = current
            if (fragment == null) {
                listener?.onConversationListRefreshComplete(false)
            } else {
                fragment.getConversationList(fragment.context, listener)
            }
        }
    }

    var adapter: ZbjConversationListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        val listAdapter = ZbjConversationListAdapter(inflater.context)
        // addAll copies the cached rows into the adapter's own list instead of sharing the cache's
        // list object.
        val cached = ConversationListDataCache.getInstances()?.listData
        if (cached != null && cached.isNotEmpty()) {
            listAdapter.arrayList.addAll(cached)
        }
        recyclerView.adapter = listAdapter
        adapter = listAdapter
        return recyclerView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        current = this
        // The check stops a second register call, which EventBus rejects with an exception, if
        // onActivityCreated runs again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        getConversationList(context, null)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The reference is cleared only if it still points here, so destroying an older fragment
        // does not unset a newer one.
        if (current === this) {
            current = null
        }
        super.onDestroy()
    }

    /**
     * 重新拉取会话列表，结果（成功与否）交给 listener
     */
    fun getConversationList(context: Context?, listener: ZbjConversationListRefreshListener?) {
        // The first lambda handles success and shows the list exactly as returned. The second
        // handles failure; see below.
        getConversationListFromZbj(arrayListOf(), 1, { list ->
            adapter?.refresh(list)
            listener?.onConversationListRefreshComplete(true)
        }, { list ->
            adapter?.refresh(list.filter { it.data != null })
            listener?.onConversationListRefreshComplete(false)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewMessage(event: NewMsgReceivedEvent) {
        // Events without a message are dropped. ThreadMode.MAIN means the adapter is updated on
        // the UI thread.
        val message = event.message ?: return
        adapter?.updateItemMessage(message)
    }
}
