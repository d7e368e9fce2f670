/*
 * Extends the RongIM message list adapter so that each bound message also feeds a shared
 * conversation cache and adjusts the row's name and avatars. bindView first reads the message's
 * extra JSON, storing a session id and a consult id in ImTargetConversationCache.instances. It
 * then lets the base class bind the row and rewrites the holder's views. Once both ids are known
 * and consultInfoMap does not already pair them, it sends one SaveConsultRequest, at most once per
 * adapter instance.
 */
package com.alvatia.bundle.im.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import com.telnoren.temp.IMSdkTina
import com.alvatia.bundle.im.cache.ImTargetConversationCache
import com.alvatia.bundle.im.cache.ImUserCache
import com.alvatia.bundle.im.fragment.ZbjConversationPageFragment
import com.alvatia.bundle.im.model.SaveConsultRequest
import com.alvatia.bundle.im.model.SaveConsultResponse
import com.alvatia.bundle.im.utils.ImMsgUtils

import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.adapter.MessageListAdapter
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MessageContent

import org.json.JSONException
import org.json.JSONObject

class ZbjConversationPageAdapter : MessageListAdapter {


    lateinit var mContext: Context
    lateinit var mFragment: ZbjConversationPageFragment

    /**
     * Set as soon as a save is sent, not when it succeeds, so this adapter never sends a second
     * save.
     */
    var hasSaveConsultIdBln = false

    /**
     * Leaves mContext and mFragment unset, so getSessionId and getConsultId throw
     * UninitializedPropertyAccessException on reading mFragment once a message passes their id
     * checks.
     */
    constructor(context: Context)
            : super(context) {
    }


    constructor(context: Context, fragment: ZbjConversationPageFragment)
            : this(context) {
        mContext = context
        mFragment = fragment

    }

    override fun newView(context: Context?, position: Int, group: ViewGroup?): View {
        val result = super.newView(context, position, group)
        return result
    }

    override fun bindView(v: View, position: Int, data: UIMessage?) {
        if (data != null) {
            // Runs before the save check below, so ids found in this very message can trigger the
            // save in the same call.
            getSessionId(data)
            getConsultId(data)
        }
        super.bindView(v, position, data)
        val holder = v.tag as ViewHolder?
        if (holder != null) {
            holder.apply {
                // In groups, a non-empty group remark taken from the message replaces the sender
                // name set by the base class.
                if (data?.conversationType == Conversation.ConversationType.GROUP && !TextUtils.isEmpty(ImMsgUtils.getGroupRemark(data?.message)))
                    nameView.text = ImMsgUtils.getGroupRemark(data?.message)
                if (data?.conversationType != Conversation.ConversationType.GROUP)
                    leftIconView.setAvatar(ImTargetConversationCache.instances.faceImg, 0)
                if (!TextUtils.isEmpty(ImUserCache.instances.faceUrl))
                    rightIconView.setAvatar(Uri.parse(ImUserCache.instances.faceUrl))
                // Rows whose object name is zbj:sensitiveNotice hide the left avatar and the name.
                if(data?.objectName=="zbj:sensitiveNotice"){
                    leftIconView.visibility=View.GONE
                    nameView.visibility= View.GONE

                }

            }

            // Example: with consultInfoMap {s1=c1} and cached session s1, a consult id of C1
            // matches ignoring case and nothing is sent. A consult id of c2, or a map without s1,
            // sends a save.
            if (data != null
                    && !TextUtils.isEmpty(ImTargetConversationCache.instances.conversationSessionId)
                    && !TextUtils.isEmpty(ImTargetConversationCache.instances.consultId)
                    && (TextUtils.isEmpty(ImTargetConversationCache.instances.consultInfoMap[ImTargetConversationCache.instances.conversationSessionId])
                            || !ImTargetConversationCache.instances.consultInfoMap[ImTargetConversationCache.instances.conversationSessionId].equals(ImTargetConversationCache.instances.consultId, true))
                    && !hasSaveConsultIdBln) {
                saveConsultInfo(ImTargetConversationCache.instances.conversationSessionId, ImTargetConversationCache.instances.consultId)
                hasSaveConsultIdBln = true
            }
        }
    }

    private fun getSessionId(data: UIMessage) {
        val witchCont: MessageContent = data.content
        val json = ImMsgUtils.getExtra(witchCont)
        if (!TextUtils.isEmpty(json)) {
            try {
                val jsonObject = JSONObject(json)
                if (jsonObject.has("sessionId")) {
                    val sessionStr = jsonObject.getString("sessionId")
                    // getString throws JSONException when STID is missing, and the catch swallows
                    // it. The session id is therefore cached only when both values are present and
                    // neither is empty or the text null in any case, such as NULL.
                    val stidStr = jsonObject.getString("STID")
                    if (!TextUtils.isEmpty(stidStr) && !stidStr.equals("null", true) && !TextUtils.isEmpty(sessionStr) && !sessionStr.equals("null", true)) {
                        if (mFragment != null) {
                            ImTargetConversationCache.instances.conversationSessionId = sessionStr
                        }
                    }

                }
            } catch (e: JSONException) {

            }
        }
    }

    private fun getConsultId(data: UIMessage) {
        val witchCont: MessageContent = data.content
        val json = ImMsgUtils.getExtra(witchCont)
        if (!TextUtils.isEmpty(json)) {
            try {
                val jsonObject = JSONObject(json)
                if (jsonObject.has("user_advisory_id")) {
                    val user_advisory_id = jsonObject.getString("user_advisory_id")
                    // As with the session id, the text null in any case counts as absent, so the
                    // cached consult id keeps its previous value.
                    if (!TextUtils.isEmpty(user_advisory_id) && !user_advisory_id.equals("null", true)) {
                        if (mFragment != null) {
                            ImTargetConversationCache.instances.consultId = user_advisory_id
                        }
                    }

                }
            } catch (e: JSONException) {

            }
        }
    }

    private fun saveConsultInfo(sessionId: String?, consultId: String?) {
        val saveConsultRequest = SaveConsultRequest();
        saveConsultRequest.sessionId = sessionId
        saveConsultRequest.consultId = consultId
        saveConsultRequest.assembleToken()
        IMSdkTina.build().call(saveConsultRequest).callBack(object : TinaSingleCallBack<SaveConsultResponse>() {
            override fun onSuccess(p0: SaveConsultResponse?) {
                // Clearing first leaves only the last saved session and consult pair in the map
                // after each success.
                ImTargetConversationCache.instances.consultInfoMap.clear()
                ImTargetConversationCache.instances.consultInfoMap[sessionId] = consultId
            }

            // Failure leaves the map unchanged; because hasSaveConsultIdBln is already true, this
            // adapter does not send again.
            override fun onFail(p0: TinaException?) {

            }
        }).request()
    }

}
