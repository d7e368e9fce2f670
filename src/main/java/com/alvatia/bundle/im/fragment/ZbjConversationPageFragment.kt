/*
 * Conversation screen built on a base conversation fragment. After the base inflates the layout,
 * it looks up the message list views and listens for customer-service reception messages while its
 * view exists. onCreateView registers a CustomerServiceKit listener and onDestroyView clears it,
 * so callbacks arrive only between those two calls. Qualifying actions for this conversation's
 * customer, or any "logout", show a one-button box; confirming or dismissing it finishes the host
 * activity. onResolveAdapter supplies the page adapter and keeps it in mAdapter.
 */
package com.alvatia.bundle.im.fragment

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanvevio.bobowitkey.base.ZbjBaseConversationFragment
import com.telnoren.platform.widget.BaseNoticeWindow
import com.telnoren.platform.widget.ZBJMessageBox as ImMessageBox
import com.alvatia.bundle.im.adapter.ZbjConversationPageAdapter

import io.rong.imkit.R
import io.rong.imkit.widget.AutoRefreshListView
import io.rong.imkit.widget.adapter.MessageListAdapter
import io.rong.imlib.model.Message
import io.rong.servicekit.CustomerServiceKit
import io.rong.servicekit.message.CSReceptionMessage

class ZbjConversationPageFragment : ZbjBaseConversationFragment() {

    /**
     * 聊天列表显示View
     */
    lateinit var mMsgListView: View
    /**
     * Set only when the base returned a non-null view, so reading it or mMsgListView before then
     * throws.
     */
    lateinit var mList: AutoRefreshListView

    /**
     * 消息列表的适配器
     */
    lateinit var mAdapter: ZbjConversationPageAdapter

    /**
     * Assigned in onAttach and later used as the context for building the message box.
     */
    lateinit var mContext: Context

    /**
     * Created on first access and then reused by getInstance; it is a separate fragment object,
     * not this one.
     */
    val instances: ZbjConversationPageFragment by lazy { ZbjConversationPageFragment() }

    fun getInstance(): ZbjConversationPageFragment = instances

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            // The list view is searched for inside the message list layout rather than the whole
            // view.
            mMsgListView = findViewById(view, R.id.rc_layout_msg_list)
            mList = findViewById(mMsgListView, R.id.rc_list)
        }


        CustomerServiceKit.setCSOnReceiveMessageListener(object : CustomerServiceKit.CSOnReceiveMessageListener {

            override fun onCSReceived(message: Message, left: Int) {
                if (message.getContent() is CSReceptionMessage) {
                    // Only "out", "end", "logout" and "transfer" continue; for example, an action
                    // of "join" returns here.
                    if ((message.getContent() as CSReceptionMessage).getAction() != "out" && (message.getContent() as CSReceptionMessage).getAction() != "end" && (message.getContent() as CSReceptionMessage).getAction() != "logout" && (message.getContent() as CSReceptionMessage).getAction() != "transfer") {
                        return
                    }
                    // only "out" is still handled once the conversation has been ended
                    if (endConversation && (message.getContent() as CSReceptionMessage).getAction() != "out") {
                        return
                    }
                    // Reacts only while the fragment is attached, since the listener is registered
                    // at kit level.
                    if (isAdded && null != mContext) {
                        if ((message.getContent() as CSReceptionMessage).getAction() == "end" && endConversation) {
                            endConversation = false
                        }
                        // A "logout" passes regardless of customer; other actions need an attached
                        // activity and a customer equal to targetId, so a "transfer" for another
                        // customer is ignored.
                        if ((null != activity && (message.getContent() as CSReceptionMessage).getCustomer() == targetId) || (message.getContent() as CSReceptionMessage).getAction() == "logout") {
                            var str: String
                            // "out" gets the customer-ended text; "end", "logout" and "transfer"
                            // get the ended-elsewhere text.
                            if ((message.getContent() as CSReceptionMessage).getAction() == "out") {
                                str = "客户已经结束会话, 将返回会话列表"
                            } else {
                                str = "你在其他端已经结束会话，将返回会话列表"
                            }
                            val arrText = arrayOf("确定")
                            val box = ImMessageBox.Builder(mContext)
                                    .setText(str)
                                    .setButtonText(arrText)
                                    .setListener(object : BaseNoticeWindow.OnButtonListener {
                                        override fun onSureListener(v: View?) {
                                            activity?.finish()
                                        }

                                        override fun onDiscardListener(v: View?) {
                                        }

                                        override fun onDismissListener(v: View?, nType: Int) {
                                        }
                                    }).build()

                            // Closing the box by any route also finishes the activity, so the
                            // screen never stays open after the conversation ends.
                            box.setDissmissLisetler(object : DialogInterface.OnDismissListener {
                                override fun onDismiss(dialog: DialogInterface?) {
                                    activity?.finish()
                                }
                            })
                            box.showBox()
                        }

                    }
                }
            }
        })
        return view
    }

    override fun onDestroyView() {
        // Cleared before base teardown so no reception message reaches this fragment once its view
        // is gone.
        CustomerServiceKit.setCSOnReceiveMessageListener(null)
        super.onDestroyView()
    }

    override fun onResolveAdapter(context: Context): MessageListAdapter {
        // Assigned whenever the base asks for an adapter; the adapter also receives this fragment.
        mAdapter = ZbjConversationPageAdapter(context, this)
        return mAdapter
    }

    override fun onImageResult(selectedImages: MutableList<Uri>?, origin: Boolean) {
        super.onImageResult(selectedImages, origin)
    }
}
