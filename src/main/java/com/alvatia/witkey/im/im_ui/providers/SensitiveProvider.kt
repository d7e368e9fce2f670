/*
 * Renders chat messages of type SensitiveMessage as a centred tip line made of an icon, an
 * explanation parsed from the message's JSON extra, and a link that sends feedback. Each message's
 * feedback status is kept in StorageUtils under this class's simple name, keyed by messageId: "0"
 * before feedback and "1" after it succeeds. newView must run before bindView, because it sets the
 * shared context and imLogic and attaches the ViewHolder that bindView reads. Clicking the link
 * calls setMessageState, and on errCode 0 the status becomes "1" and the text is rebuilt.
 */
package com.alvatia.witkey.im.im_ui.providers

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.android.hydra.doraemon.StorageUtils
import com.alvatia.net.ZBJCallback
import com.alvatia.net.response.ZBJResponseData
import com.alvatia.witkey.im.R
import com.alvatia.witkey.im.logic.ImLogic
import com.alvatia.app.im.module.MessageStateGetRequest
import com.alvatia.app.im.module.MessageStateGetResponse
import com.alvatia.app.im.module.MessageStatePutRequest
import com.alvatia.app.im.module.MessageStatePutResponse
import com.alvatia.app.im.views.CenterAlignImageSpan
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Conversation
import io.rong.servicekit.message_obj.SensitiveObj
import io.rong.servicekit.message_type.SensitiveMessage

// 自定义的消息模板
@ProviderTag(
        messageContent = SensitiveMessage::class,
        centerInHorizontal = true,
        showPortrait = true,
        showSummaryWithName = false)
class SensitiveProvider : IContainerItemProvider.MessageProvider<SensitiveMessage>() {

    private lateinit var clickable: Clickable
    private var textPaint: TextPaint? = null
    /**
     * Message type sent with state requests: 2 for group conversations, 1 otherwise. It is shared
     * by every bound row and overwritten by each bind that passes the field check.
     */
    private var type = 1;


    override fun bindView(view: View, position: Int, sensitiveMessage: SensitiveMessage, uiMessage: UIMessage) {
        val holder = view.tag as ViewHolder
        // The id, word, messageId and explain all come from the JSON in the message's extra field.
        // If any of them is empty, nothing is bound.
        val sensitiveObj = JSON.parseObject(sensitiveMessage.extra, SensitiveObj::class.java)
        if (sensitiveObj != null
                && !TextUtils.isEmpty(sensitiveObj.id)
                && !TextUtils.isEmpty(sensitiveObj.word)
                && !TextUtils.isEmpty(sensitiveObj.messageId)
                && !TextUtils.isEmpty(sensitiveObj.explain)) {
            insertData4MsgStatus(holder, sensitiveObj)
            // A transparent highlight stops the link from showing a coloured background when
            // pressed. LinkMovementMethod is what lets the ClickableSpan receive clicks.
            holder.tipsTv!!.setHighlightColor(Color.TRANSPARENT)
            holder.tipsTv!!.setText(getClickableSpan(holder, sensitiveObj))
            val mLinkMovementMethod = LinkMovementMethod.getInstance()
            holder.tipsTv!!.setMovementMethod(mLinkMovementMethod)
            type = if (uiMessage.conversationType == Conversation.ConversationType.GROUP) 2 else 1
        }
    }

    // Stored status per message: "0" = no feedback sent yet, "1" = feedback sent
    private fun insertData4MsgStatus(holder: ViewHolder, sensitiveObj: SensitiveObj) {
        // "0" is saved and the server queried only when nothing is stored yet for this messageId,
        // so later binds of the same message skip the request.
        if (TextUtils.isEmpty(queryStatus(sensitiveObj))) {
            StorageUtils.getInstance(context, SensitiveProvider::class.java.simpleName).put(sensitiveObj.messageId!!, "0")

            requestGetMessageState(holder, sensitiveObj)
        }
    }

    private fun queryStatus(sensitiveObj: SensitiveObj): String? {
        return StorageUtils.getInstance(context, SensitiveProvider::class.java.simpleName).get(sensitiveObj.messageId!!, String::class.java) as String?
    }

    override fun getContentSummary(sensitiveMessage: SensitiveMessage): Spannable {
        return SpannableString("系统提示")
    }

    override fun onItemClick(view: View, position: Int, sensitiveMessage: SensitiveMessage, uiMessage: UIMessage) {

    }

    private lateinit var context: Context
    private lateinit var imLogic: ImLogic
    /**
     * Sets the context and imLogic that the other methods reuse, and stores the ViewHolder in the
     * view tag for bindView to read back.
     */
    override fun newView(context: Context, viewGroup: ViewGroup): View {
        this.context = context
        imLogic = ImLogic(null)
        val view: View = LayoutInflater.from(context).inflate(R.layout.bundle_im_layout_sensitive, null)

        val holder = ViewHolder()
        holder.tipsTv = view.findViewById<View>(R.id.sensitive_tv) as TextView?
        view.tag = holder
        return view
    }

    inner class ViewHolder {
        internal var tipsTv: TextView? = null
    }

    /**
     * Builds the tip text: a leading icon, the explanation and a clickable feedback link.
     */
    private fun getClickableSpan(holder: ViewHolder, sensitiveObj: SensitiveObj): SpannableString {
        val l = View.OnClickListener {
            // Feedback is sent only while the stored status is "0"; once it is "1", further clicks
            // do nothing.
            if (queryStatus(sensitiveObj).equals("0")) {
                requestPutMessageState(holder, sensitiveObj)
            }
        }

        clickable = Clickable(l)
        val s: String
        // The trailing link text depends on the stored status: the already-sent string for "1",
        // the feedback prompt otherwise.
        if (queryStatus(sensitiveObj) == "1") {
            s = context.resources.getString(R.string.bundle_im_have_feedback)
        } else {
            s = context.resources.getString(R.string.bundle_im_wrong_feedback)
        }
        val info = SpannableString("  " + sensitiveObj.explain + s)
        val drawable = context.resources.
                getDrawable(R.drawable.bundle_im_sensitive_icon_2x)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        val span = CenterAlignImageSpan(drawable)
        // The link covers only the status string. For example, with explain "abc", info is two
        // spaces, "abc", then s, so the span starts at 3 + 2 = 5 and runs to the end.
        info.setSpan(clickable, sensitiveObj.explain.length + 2, info.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The icon replaces the first of the two leading spaces; the second keeps a gap before the
        // explanation.
        info.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return info
    }

    private fun requestGetMessageState(holder: ViewHolder, sensitiveObj: SensitiveObj) {
        // messageId must be a decimal number, because toLong throws otherwise.
        val msgIdList = listOf(sensitiveObj.messageId.toLong())
        val request = MessageStateGetRequest()
        request.messageIdList = msgIdList
        request.messageType = type

        imLogic.getMessageState(request, object : ZBJCallback<MessageStateGetResponse>() {
            override fun onComplete(zbjResonseData: ZBJResponseData<MessageStateGetResponse>) {

            }
        })
    }

    private fun requestPutMessageState(holder: ViewHolder, sensitiveObj: SensitiveObj) {
        val request = MessageStatePutRequest()
        request.messageType = type
        request.messageId = sensitiveObj.messageId

        imLogic.setMessageState(request, object : ZBJCallback<MessageStatePutResponse>() {
            override fun onComplete(zbjResonseData: ZBJResponseData<MessageStatePutResponse>) {
                val responseData = zbjResonseData.responseBSData
                // Only a response with errCode 0 stores "1" and redraws the text with the
                // already-sent wording. On any other result the status stays "0", so a later click
                // sends the request again.
                if (responseData != null && 0 == responseData.errCode) {
                    StorageUtils.getInstance(context, SensitiveProvider::class.java.simpleName).put(sensitiveObj.messageId, "1")
                    holder.tipsTv!!.setText(getClickableSpan(holder, sensitiveObj))
                }
            }
        })
    }

    /**
     * Wraps the click listener in a span so part of the text is clickable, and draws that part
     * without underline in a fixed colour.
     */
    private inner class Clickable(private val mListener: View.OnClickListener) : ClickableSpan(), View.OnClickListener {
        override fun onClick(v: View) {
            mListener.onClick(v)
        }

        override fun updateDrawState(ds: TextPaint?) {
            super.updateDrawState(ds)
            if (textPaint == null) {
                textPaint = ds
            }
            ds!!.isUnderlineText = false
            ds.color = Color.parseColor("#3ca9e8")
        }
    }
}
