/*
 * Shows a dialog with a pin toggle and a delete entry, and passes each tap to a listener the
 * caller supplies. In onCreate, isSetTop decides which of two labels the toggle shows. On each tap
 * it also decides whether the cancel listener or the set listener fires. The three listeners and
 * isSetTop must be set before the dialog is shown.
 */
package com.alvatia.bundle.im.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.lanvevio.bobowitkey.R

class ZbjConversationListItemDialog(context: Context?, themeResId: Int) : Dialog(context, R.style.conversation_list_dialog){


    /**
     * An unset lateinit listener throws when its matching entry is tapped.
     */
    private lateinit var setTopListener: onSetTopOnClickListener
    private lateinit var cancelTopListener: onCancelTopOnClickListener
    private lateinit var deleteConversationListener: onDeleteConversationClickListener
    var isSetTop = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData and initEvent look up its views.
        setContentView(R.layout.dialog_conversation_list_item_status)
        //设置数据
        initData()
        //设置监听
        initEvent()
    }

    fun setTopListener(listener: onSetTopOnClickListener){
        this.setTopListener = listener
    }
    fun cancelTopListener(listener: onCancelTopOnClickListener){
        this.cancelTopListener = listener
    }
    fun deleteConversationListener(listener: onDeleteConversationClickListener){
        this.deleteConversationListener = listener
    }

    private fun initData(){
        if(isSetTop){
            findViewById<TextView>(R.id.bundle_app_conversation_list_item_dialog_top_tv).text = "取消置顶"
        }else{
            findViewById<TextView>(R.id.bundle_app_conversation_list_item_dialog_top_tv).text = "置顶该会话"
        }

    }
    private fun initEvent(){
        findViewById<TextView>(R.id.bundle_app_conversation_list_item_dialog_top_tv)
                .setOnClickListener{
                    if (isSetTop){
                        cancelTopListener.onCancelTopClick()
                    }else{
                        setTopListener.onSetTopClick()
                    }
                    // The flag flips after the listener runs, so the next tap calls the other
                    // listener: false fires setTop, then becomes true. The label text is not
                    // changed here.
                    isSetTop = !isSetTop
                }

        findViewById<TextView>(R.id.bundle_app_conversation_list_item_dialog_delete_tv)
                .setOnClickListener{
                    deleteConversationListener.onDeleteConversationClick()
                }
    }

    interface onSetTopOnClickListener{
        fun onSetTopClick()
    }
    interface onCancelTopOnClickListener{
        fun onCancelTopClick()
    }
    interface onDeleteConversationClickListener{
        fun onDeleteConversationClick()
    }
}
