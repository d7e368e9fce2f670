/*
 * Draws SensitiveMessage items as a centred system tip made of a leading icon, the explain text
 * and a clickable feedback suffix. A per-messageId status string is kept in StorageUtils under
 * this class's simple name: no value means the message has not been bound yet, "0" is written on
 * first bind together with a get-state request, and "1" is written after a successful put-state
 * request. Clicking the suffix while the status is "0" sends the put request, and its callback
 * rebuilds the span. newView must run before bindView because it sets context and imLogic.
 */
package com.alvatia.app.im.im_ui.providers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import com.alvatia.app.im.logic.ImLogic
import com.alvatia.app.im.module.MessageStateGetRequest
import com.alvatia.app.im.module.MessageStatePutRequest
import com.alvatia.app.im.module.MessageStatePutResponse
import com.alvatia.app.im.views.CenterAlignImageSpan
import com.alvatia.net.ZBJCallback
import com.alvatia.net.response.ZBJResponseData
import com.alvatia.witkey.R

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Conversation
import io.rong.servicekit.message_obj.SensitiveObj
import io.rong.servicekit.message_type.SensitiveMessage

@ProviderTag(
    messageContent = SensitiveMessage::class,
    centerInHorizontal = true,
    showPortrait = true,
    showSummaryWithName = false
)
class SensitiveProvider : IContainerItemProvider.MessageProvider<SensitiveMessage>() {

    private lateinit var context: Context
    private lateinit var imLogic: ImLogic


    /**
     * The tip is only filled in when extra parses to a SensitiveObj whose id, word, messageId and
     * explain are all non-empty; otherwise the recycled view keeps whatever it showed before.
     */
    override fun bindView(view: View, position: Int, sensitiveMessage: SensitiveMessage, uiMessage: UIMessage) {
        val viewHolder = view.tag as ViewHolder
        val mData = JSON.parseObject(sensitiveMessage.extra, SensitiveObj::class.java)
        if (mData!=null
            && !TextUtils.isEmpty(mData.id)
                &&!TextUtils.isEmpty(mData.word)
                &&!TextUtils.isEmpty(mData.messageId)
                &&!TextUtils.isEmpty(mData.explain)){

            insertData4MsgStatus(viewHolder,mData)


            // A transparent highlight stops the tapped span from being tinted, and
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            viewHolder.tipsTv!!.highlightColor = Color.TRANSPARENT
            viewHolder.tipsTv!!.text =getClickableSpan(viewHolder, mData)
            viewHolder.tipsTv!!.movementMethod = LinkMovementMethod.getInstance()

            // type is a single field shared by every item; the get and put requests read it as
            // messageType.
            type = if (uiMessage.conversationType == Conversation.ConversationType.GROUP) 2 else 1
        }
    }

    /**
     * Only a messageId with no stored status gets "0" written and a server query, so each message
     * triggers the get request once.
     */
    private fun insertData4MsgStatus(viewHolder: ViewHolder,mData:SensitiveObj) {
        val status = queryStatus(mData)
        if (TextUtils.isEmpty(status)){
            StorageUtils.getInstance(context,SensitiveProvider::class.java.simpleName).put(mData.messageId!!,"0")
            requestGetMessageState(viewHolder,mData)
        }
    }

    /**
     * Reads the status for this messageId from the store that insertData4MsgStatus and the put
     * callback write to.
     */
    private fun queryStatus(mData:SensitiveObj):String?{
        return  StorageUtils.getInstance(context,SensitiveProvider::class.java.simpleName).get(mData.messageId!!,String::class.java) as String?
    }

    /**
     * 类型：1 非群组会话，2 群组。
     */
    private var type = 1



    override fun getContentSummary(sensitiveMessage: SensitiveMessage): Spannable {
        return SpannableString("系统提示")
    }

    override fun onItemClick(view: View, position: Int, sensitiveMessage: SensitiveMessage, uiMessage: UIMessage) {

    }

    override fun newView(context: Context, viewGroup: ViewGroup): View {
        this.context = context
        imLogic = ImLogic(null)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_sensitive, null)
        val viewHolder = ViewHolder()
        viewHolder.tipsTv = view.findViewById(R.id.sensitive_tv)
        view.tag = viewHolder
        return view
    }

    /**
     * Replaced on every getClickableSpan call, so it always holds the span built most recently.
     */
    private lateinit var clickable: Clickable

    /**
     * Captured from the first updateDrawState call only; later paints do not replace it.
     */
    private var textPaint: TextPaint? = null // 画笔，在 updateDrawState 会赋值

    private inner class Clickable(private val mListener: View.OnClickListener) :
        ClickableSpan(),
        View.OnClickListener {
        override fun onClick(v: View) {
            mListener.onClick(v)
        }

        /**
         * Shows the feedback suffix without an underline, in a fixed blue.
         */
        override fun updateDrawState(ds: TextPaint?) {
            super.updateDrawState(ds)
            if (textPaint == null) {
                textPaint = ds
            }
            ds!!.isUnderlineText = false // 去除下划线
            ds!!.color = Color.parseColor("#3ca9e8")
        }
    }

    private fun getClickableSpan(viewHolder: ViewHolder, mData: SensitiveObj):SpannableString{
        // The status is checked when the tap happens, so once "1" is stored, further taps send
        // nothing.
        val l = View.OnClickListener { it ->
            if (queryStatus(mData) == "0"){
                requestPutMessageState(viewHolder, mData)
            }
        }
        clickable = Clickable(l)

        // The first of the two spaces is covered by the icon span. For example, explain "abc"
        // gives the text "  abc" plus the suffix: the icon sits on index 0, and the clickable span
        // starts at 3 + 2 = 5 and runs to the end.
        val prefixStr = "  "
        // A status of "1" shows the have_feedback string; "0" or no value shows wrong_feedback.
        val suffixStr = if (queryStatus(mData) == "1") context.resources.getString(R.string.have_feedback) else context.resources.getString(R.string.wrong_feedback)
        val spannableInfo = SpannableString(prefixStr+mData.explain+suffixStr)


        var dw: Drawable = context.getResources().getDrawable(R.drawable.sensitive_icon_2x)
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight())
        var imageSpan = CenterAlignImageSpan(dw)

        spannableInfo.setSpan(clickable, mData.explain.length + prefixStr.length, spannableInfo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableInfo.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return spannableInfo
    }


    /**
     * Sends a one-element list holding messageId as a Long; toLong throws NumberFormatException if
     * messageId is not numeric.
     */
    private fun requestGetMessageState(viewHolder: ViewHolder, mData: SensitiveObj) {
        val messageIdList = listOf(mData.messageId.toLong())
        val request = MessageStateGetRequest()
        request.messageIdList = messageIdList
        request.messageType = type
        imLogic.getMessageState(request, GetMessageStateCallback())
    }

    private fun requestPutMessageState(viewHolder: ViewHolder, mData: SensitiveObj) {
        val request = MessageStatePutRequest()
        request.messageType = type
        request.messageId = mData.messageId
        imLogic.setMessageState(
            request,
            object : ZBJCallback<MessageStatePutResponse>() {

                // Only non-null data with errCode 0 stores "1" and redraws the tip with the
                // have_feedback suffix; any other outcome leaves "0", so the suffix stays
                // clickable.
                override fun onComplete(zbjResonseData: ZBJResponseData<MessageStatePutResponse>) {
                    var  responseBSData= zbjResonseData.responseBSData
                    if (responseBSData != null) {
                        if (responseBSData.errCode == 0){
                            StorageUtils.getInstance(context,SensitiveProvider::class.java.simpleName).put(mData.messageId,"1")
                            viewHolder.tipsTv!!.text = getClickableSpan(viewHolder,mData)
                        }
                    }
                }

            })
    }


    /**
     * Created in newView and stored as the view's tag; bindView casts the tag back to this type.
     */
    private inner class ViewHolder {
        internal var tipsTv: TextView? = null
    }
}
