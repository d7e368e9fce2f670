package com.alvatia.bundle.im.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.lanvevio.bobowitkey.R
import com.alvatia.widget.TextImageView
import com.telnoren.platform.widget.UnReadIconRelative
import com.alvatia.bundle.im.cache.ConversationListDataCache
import com.alvatia.bundle.im.cache.ImTargetConversationCache
import com.alvatia.bundle.im.cache.ImUnreadMessageCountCache
import com.alvatia.bundle.im.cache.ImUserCache
import com.alvatia.bundle.im.extentions.buildNewConversationListItem
import com.alvatia.bundle.im.extentions.getMessageContent
import com.alvatia.bundle.im.model.ZbjConversationListBean
import com.alvatia.bundle.im.model.ZbjConversationListData
import com.alvatia.bundle.im.presenter.ConversationListLogicPresenter
import com.alvatia.bundle.im.utils.ImUtils
import com.alvatia.bundle.im.utils.TimeUtils
import com.alvatia.bundle.im.views.ZbjConversationListFooterView

import io.rong.imkit.RongIM
import io.rong.imkit.model.Event
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * Adapter for the conversation list. Each bean's type picks the row view: 3 is the empty
 * placeholder, 1 is the footer, and anything else (2 is used for re-added rows) is a normal
 * conversation row. Pinned rows are expected to sit at the top of arrayList.
 */
class ZbjConversationListAdapter(
        val context: Context,
        val arrayList: MutableList<ZbjConversationListBean> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * View type codes returned by getItemViewType. They are separate from the bean.type values (3,
     * 1) that map to them.
     */
    private val _typeNormal = 100
    private val _typeFooter = 200
    private val _typeEmpty  = 300

    /**
     * 刷新列表
     *
     * @param dataList
     */
    fun refresh(dataList: List<ZbjConversationListBean>){
        if(null != arrayList){
            // Takes the old size before clearing so that notifyItemRangeRemoved covers every row
            // that was there.
            var size = arrayList.size
            if(0 != size) {
                arrayList.clear()
                notifyItemRangeRemoved(0, size)
            }
            if(0 != dataList.size){
                arrayList.addAll(dataList)
            }else{
                // An empty result becomes a single type-3 placeholder with no data, so the empty
                // view is shown instead of a blank list.
                arrayList.add(ZbjConversationListBean(3, null))
            }
            size = arrayList.size
            notifyItemRangeInserted(0, size)
            // Publishes the refreshed list to ConversationListDataCache.
            ConversationListDataCache.getInstances()!!.listData = arrayList
            this.notifyDataSetChanged()
        }
    }

    /**
     * 创建视图
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than footer or empty gets a normal conversation row.
        var holder = if(viewType == _typeFooter){
            FooterHolder(ZbjConversationListFooterView(context))
        }else if(viewType == _typeEmpty){
            EmptyHolder(LayoutInflater.from(context).inflate(R.layout.adapter_conversation_list_empty, parent, false))
        }else{
            Holder(LayoutInflater.from(context).inflate(R.layout.adapter_conversation_list, parent, false))
        }

        return holder
    }

    /**
     * 重置视图
     *
     * @param holder
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Clears the face image tag so a reused row does not carry the previous row's tag into its
        // next bind.
        if(holder is Holder){
            if(null !=  holder.faceImg) {
                holder.faceImg.tag = null
            }
        }
        super.onViewRecycled(holder)
    }

    /**
     * 获取数据长度
     */
    override fun getItemCount(): Int {
        if(null == arrayList){
            return 0
        }
        return arrayList.size
    }

    /**
     * 视图绑定
     */
    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer and empty rows have nothing to bind.
        if(holder is FooterHolder){
        }else if(holder is EmptyHolder){
        }else if(holder is Holder){
            var bean: ZbjConversationListData? = null
            // Rows that are out of range or have no data return without binding, and so do rows
            // whose targetId is null or blank.
            if(null != arrayList && arrayList.size > position && null != arrayList[position] && null != arrayList[position].data) {
                bean = arrayList[position].data
            }
            if (null == bean || null == bean.targetId || "" == bean.targetId!!.trim().toString()) {
                return
            }
            if (bean.conversationType == Conversation.ConversationType.GROUP) {
                if(null != holder.faceImg) {
                    holder.faceImg.setImageResource(R.drawable.group_icon)
                }
            } else if (bean.conversationType == Conversation.ConversationType.PRIVATE  || bean.conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
                val name = bean.title

                var ranId = 0
                val url = bean.imgUrl
                val imgeView = holder.faceImg
                try {
                    // ranId is the last character of targetId read as a digit, mod 4, giving a
                    // value from 0 to 3. For example, "...37" gives 7 % 4 = 3. If that character
                    // is not a digit, toInt throws, ranId stays 0 and a toast is shown.
                    ranId = bean.targetId!!.substring(bean.targetId!!.length - 1, bean.targetId!!.length).toInt() % 4
                } catch (e: Exception) {
                    Toast.makeText(context.applicationContext, "获取ranId失败", Toast.LENGTH_SHORT).show()
                }

                if (null != imgeView) {
                    ImUtils.setConversationListFace(context, name, ranId, 3, url, imgeView)
                }
            }

            // The badge is shown only for a positive unread count. Otherwise it is hidden, because
            // holders are reused.
            if (bean.unreadNumber > 0) {
                if(null != holder.numText) {
                    holder.numText.visibility = View.VISIBLE
                }
                if(null != holder.numText) {
                    holder.numText.setTextStr(ConversationListLogicPresenter.unreadNumSet(bean.unreadNumber))
                }
            } else {
                if(null != holder.numText) {
                    holder.numText.visibility = View.GONE
                }
            }
            if(null != holder.nameText) {
                holder.nameText.text = bean.title
            }
            // The preview prefers the draft, then the last message content, and otherwise shows an
            // empty string.
            if (!TextUtils.isEmpty(bean.draft)) {
                if(null != holder.contentText) {
                    holder.contentText.text = bean.draft
                }
            } else if (!TextUtils.isEmpty(bean.content)) {
                if(null != holder.contentText) {
                    holder.contentText.text = bean.content
                }
            } else {
                if(null != holder.contentText) {
                    holder.contentText.text = ""
                }
            }

            val timestamp = bean.timestamp
            // timestamp is a numeric string, as written from a message's sent or received time. If
            // it is blank the time is cleared. If it fails to parse or parses to 0, the time text
            // is not touched.
            if((null == timestamp) || timestamp.isBlank()){
                if(null != holder.timeText) {
                    holder.timeText.text = ""
                }
            }else{
                var time: Long = 0
                try {
                    time = timestamp.toLong()
                }catch (e: Exception){}
                if (time != 0L) {
                    if(null != holder.timeText) {
                        holder.timeText.text = TimeUtils.timeToStringTime(bean.timestamp?.toLong()!!)
                    }
                }
            }

            // Pinned rows get a grey background and other rows get white. Both branches set a
            // colour because holders are recycled.
            if (null != bean.dataTopInfo && bean.dataTopInfo.isTop) {
                if(null != holder.background) {
                    holder.background.setBackgroundColor(Color.parseColor("#f5f5f5"))
                }
            } else {
                if(null != holder.background) {
                    holder.background.setBackgroundColor(Color.parseColor("#ffffff"))
                }
            }
            // On tap, the row's unread count is taken off the global count and then zeroed, the
            // target cache is filled, and the chat is opened. position is the one captured at bind
            // time.
            holder.view.setOnClickListener {
                ImUnreadMessageCountCache.getInstances()!!.count = ImUnreadMessageCountCache.getInstances()!!.count - bean.unreadNumber
                bean.unreadNumber = 0

                ImTargetConversationCache.getInstances()!!.setSelectContactOrganizeId(bean.selectContactOrganizeId)
                ImTargetConversationCache.getInstances()!!.setZbjId("${bean.contactId}")

                ImTargetConversationCache.getInstances()!!.fromRongId = bean.currentRealRongId

                // Group rows set both group ids to targetId and blank out the user fields.
                if(bean.conversationType == Conversation.ConversationType.GROUP){
                    ImTargetConversationCache.getInstances()!!.target_group_id = bean.targetId
                    ImTargetConversationCache.getInstances()!!.target_pri_group = bean.targetId
                    ImTargetConversationCache.getInstances()!!.target_im_id = ""
                    ImTargetConversationCache.getInstances()!!.target_pri_user = "0"
                    ImTargetConversationCache.getInstances()!!.target_user_id = ""
                    ImTargetConversationCache.getInstances()!!.target_user_name = ""
                    ImTargetConversationCache.getInstances()!!.target_virtual_id = ""
                    ImTargetConversationCache.getInstances()!!.target_virtual_name = ""
                }else{
                    // resType 1 targets a user, and resType 3 targets targetGroupId with
                    // target_pri_group "1". Any other resType leaves these fields as an earlier
                    // tap set them.
                    if(bean.resType == 1){
                        ImTargetConversationCache.getInstances()!!.target_group_id =  ""
                        ImTargetConversationCache.getInstances()!!.target_pri_group = "0"
                        ImTargetConversationCache.getInstances()!!.target_im_id = bean.targetId
                        ImTargetConversationCache.getInstances()!!.target_pri_user = "0"
                        ImTargetConversationCache.getInstances()!!.target_user_id = bean.contactId
                        ImTargetConversationCache.getInstances()!!.target_user_name = bean.title
                        ImTargetConversationCache.getInstances()!!.target_virtual_id = bean.targetId
                        ImTargetConversationCache.getInstances()!!.target_virtual_name = bean.title
                    }else if(bean.resType == 3){
                        ImTargetConversationCache.getInstances()!!.target_group_id = bean.targetGroupId
                        ImTargetConversationCache.getInstances()!!.target_pri_group = "1"
                        ImTargetConversationCache.getInstances()!!.target_im_id = ""
                        ImTargetConversationCache.getInstances()!!.target_pri_user = "0"
                        ImTargetConversationCache.getInstances()!!.target_user_id = ""
                        ImTargetConversationCache.getInstances()!!.target_user_name = ""
                        ImTargetConversationCache.getInstances()!!.target_virtual_id = ""
                        ImTargetConversationCache.getInstances()!!.target_virtual_name = bean.title
                    }
                }

                ImTargetConversationCache.getInstances()!!.from_virtual_type = bean.fromvirtualtype
                ImTargetConversationCache.getInstances()!!.target_virtual_type = bean.targetvirtualtype

                // Every target field is filled before startConversation opens the chat screen.
                ImTargetConversationCache.getInstances()!!.select_ZbjConversationData = bean

                RongIM.getInstance().startConversation(context, bean.conversationType, bean.targetId, bean.title)
                // Clears the unread state on the RongIM side to match the local reset, then
                // rebinds the row so the badge disappears.
                RongIMClient.getInstance().clearMessagesUnreadStatus(bean.conversationType, bean.targetId)
                notifyItemChanged(position)
            }

            // The long-press dialog actions (pin, unpin, delete) work from the bean, position and
            // holder captured here.
            holder.view.setOnLongClickListener(ConversationLongClickListener(this, bean, position, holder))
        }
    }

    /**
     * 手动删除
     *
     * @param bean
     * @param position
     * @param block
     */
    fun deleteConversationItem(bean: ZbjConversationListData, position: Int, block: () -> Unit) {
        // Removal goes through RongIM. DeleteConversationCallback receives the position and block,
        // and decides when block runs.
        RongIM.getInstance().removeConversation(bean.conversationType, bean.targetId, DeleteConversationCallback(this, position, block, bean))
    }

    /**
     * Removes the row at position and reinserts newBean before the first non-pinned row whose
     * timestamp is not newer, or at the end if there is none. Returns the new index. If position
     * is out of range, nothing changes and 0 is returned. Every row must have data and
     * dataTopInfo.
     */
    fun rearrangeList(position: Int, newBean: ZbjConversationListBean): Int{
        var index = 0
        if (null != arrayList && arrayList.size > position) {
            arrayList.removeAt(position)
            for (bean in arrayList) {
                // Timestamps are compared as strings. That matches numeric order only when both
                // strings have the same number of digits: for example, "999" sorts after "1000".
                if (arrayList.size > index && !arrayList[index].data!!.dataTopInfo!!.isTop && newBean.data!!.timestamp!!.compareTo(arrayList[index].data!!.timestamp!!) >= 0) {
                    arrayList.add(index, newBean)
                    break
                }
                index++
            }
            // No slot was found, so the bean goes last and index points at it.
            if(arrayList.size == index){
                arrayList.add(newBean)
                index = arrayList.size -1
            }
        }
        return index
    }

    /**
     * 获取Item类型
     *
     * @param position
     */
    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions and unknown bean types fall back to the normal row.
        if(null != arrayList && arrayList.size > position){
            when(arrayList[position].type){
                3 -> {
                    return _typeEmpty
                }
                1 -> {
                    return _typeFooter
                }
            }
        }
        return _typeNormal
    }

    /**
     * Scans from the end and returns the highest index whose data has this targetId, or -1 if
     * there is none.
     */
    private fun findPosition(type: Conversation.ConversationType, targetId: String): Int {
        var index = itemCount
        var position = -1
        while (index > 0) {
            if (null != arrayList && arrayList.size > (index - 1)) {
                if (null != arrayList[index - 1].data) {
                    if (null != arrayList[index - 1].data!!.targetId && arrayList[index - 1].data!!.targetId == targetId) {
                        position = index - 1
                        break
                    }
                }
            } else {
                break
            }
            index--
        }
        return position
    }

    /**
     * 刷新草稿
     *
     * @param event
     */
    fun updateItemDraft(event: Event.DraftEvent) {
        // A non-empty draft is stored with the "[草稿]" prefix, and an empty one clears the draft.
        // The row is put back at the same position.
        var targetId = event.targetId
        var type = event.conversationType
        var position = findPosition(type, targetId)
        if (null != arrayList && position >= 0 && arrayList.size > position) {
            var bean = arrayList[position]
            arrayList.removeAt(position)
            if (event.conversationType == Conversation.ConversationType.PRIVATE) {
                if(ImUserCache.getInstances()!!.isNewCustomer!!){
                    bean.data?.conversationType = event.conversationType
                }else{
                    bean.data?.conversationType = event.conversationType
                }
            } else {
                bean.data?.conversationType = event.conversationType
            }
            if (!TextUtils.isEmpty(event.content)) {
                bean.data?.draft = "[草稿]" + event.content
            } else {
                bean.data?.draft = null
            }
            arrayList.add(position, bean)
            notifyItemChanged(position)
        }
    }

    /**
     * 刷新消息
     *
     * @param event
     */
    fun updateItemMessage(event: Message){
        // A new message updates or inserts the conversation. A row that is already present may
        // move: pinned rows go to index 0, and others go to the first slot after the pinned rows.
        var targetId = event.targetId
        var type = event.conversationType
        var position = findPosition(type, targetId)
        if (null != arrayList && arrayList.size > position) {
            // Only the type-3 placeholder can be at row 0 here with no match, because it has no
            // data. In that case position is already -1 and the list becomes empty before
            // insertion.
            if (arrayList.size > 0 && arrayList[0].type == 3) {
                arrayList.clear()
            }
            if (position != -1) {
                var bean = arrayList[position]
                // A pinned conversation moves to index 0, ahead of other pinned rows. Its draft is
                // cleared and its unread count goes up by one, but its timestamp is left
                // unchanged.
                if (bean.data!!.dataTopInfo!!.isTop == true) {
                    arrayList.removeAt(position)
                    if (event.conversationType == Conversation.ConversationType.PRIVATE) {
                        if ( ImUserCache.getInstances()!!.isNewCustomer!!) {
                            bean.data!!.conversationType = event.conversationType
                        } else {
                            bean.data!!.conversationType = event.conversationType
                        }
                    } else {
                        bean.data!!.conversationType = event.conversationType
                    }
                    bean.data!!.draft = null
                    bean.data!!.content = getMessageContent(event)
                    bean.data!!.unreadNumber = bean.data!!.unreadNumber + 1
                    arrayList.add(0, bean)
                } else {
                    // Counts pinned rows, and every row must have data and dataTopInfo. The bean
                    // itself is not pinned, so removing it does not change this count. With 2
                    // pinned rows, it is reinserted at index 2.
                    var topNum = 0
                    for (item in arrayList) {
                        if (item.data!!.dataTopInfo!!.isTop == true) {
                            topNum++
                        }
                    }


                    arrayList.removeAt(position)
                    bean.data!!.conversationType = event.conversationType
                    bean.data!!.draft = null
                    bean.data!!.content = getMessageContent(event)
                    bean.data!!.unreadNumber = bean.data!!.unreadNumber + 1
                    // The timestamp follows the message direction: received time for incoming
                    // messages, sent time for outgoing ones.
                    if (event.messageDirection == Message.MessageDirection.RECEIVE) {
                        bean.data!!.timestamp = event.receivedTime.toString()
                    } else if (event.messageDirection == Message.MessageDirection.SEND) {
                        bean.data!!.timestamp = event.sentTime.toString()
                    }
                    if(arrayList.size > topNum || topNum == 0) {
                        arrayList.add(topNum, bean)
                    }
                }
                notifyDataSetChanged()
            } else {
                var topNum = 0
                for (item in arrayList) {
                    if (item.data!!.dataTopInfo!!.isTop == true) {
                        topNum++
                    }
                }

                // A conversation not yet in the list gets a new item with an unread count of 1.
                buildNewConversationListItem(event) { bean ->
                    bean
                            .data!!.unreadNumber = 1
                    // With no pinned rows, or when the new item is at least as recent as the last
                    // pinned row (whose timestamp must be non-zero), it goes right after the
                    // pinned rows.
                    if (topNum == 0 || (topNum > 0 && arrayList[topNum - 1].data!!.timestamp!!.toLong() != 0L && bean.data!!.timestamp!!.toLong() >= arrayList[topNum - 1].data!!.timestamp!!.toLong())) {
                        if (topNum == 0) {
                            arrayList.add(0, bean)
                        } else {
                            arrayList.add(topNum, bean)
                        }
                        notifyDataSetChanged()
                    } else {
                        var topIndex = 0
                        for (item in arrayList) {
                            if (item.data!!.dataTopInfo!!.isTop == false && bean.data!!.timestamp!!.compareTo(arrayList.get(topIndex).data!!.timestamp!!) >= 0) {
                                topIndex--
                                break
                            } else {
                                topIndex++
                            }
                        }
                        arrayList.add(topIndex, bean)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * 刷新消息内容
     *
     * @param event
     */
    fun updateItemMessageContent(event: Message){
        // Works like updateItemMessage, with these differences: it needs a non-empty list, and a
        // non-pinned row keeps its unread count and conversationType. The timestamp follows
        // sentStatus rather than messageDirection, and new items keep whatever unread count
        // buildNewConversationListItem gives them.
        var targetId = event.targetId
        var type = event.conversationType
        var position = findPosition(type, targetId)
        if (null != arrayList && arrayList.size != 0 && arrayList.size > position) {
            if (position != -1) {
                var bean = arrayList[position]
                if (bean.data!!.dataTopInfo!!.isTop == true) {
                    arrayList.removeAt(position)
                    if (event.conversationType == Conversation.ConversationType.PRIVATE) {
                        if ( ImUserCache.getInstances()!!.isNewCustomer!!) {
                            bean.data!!.conversationType = event.conversationType
                        } else {
                            bean.data!!.conversationType = event.conversationType
                        }
                    } else {
                        bean.data!!.conversationType = event.conversationType
                    }
                    bean.data!!.draft = null
                    bean.data!!.content = getMessageContent(event)
                    bean.data!!.unreadNumber = bean.data!!.unreadNumber + 1
                    arrayList.add(0, bean)
                } else {
                    var topNum = 0
                    for (item in arrayList) {
                        if (item.data!!.dataTopInfo!!.isTop == true) {
                            topNum++
                        }
                    }


                    arrayList.removeAt(position)
                    bean.data!!.draft = null
                    bean.data!!.content = getMessageContent(event)
                    if (event.sentStatus == Message.SentStatus.RECEIVED) {
                        bean.data!!.timestamp = event.receivedTime.toString()
                    } else if (event.sentStatus == Message.SentStatus.SENT) {
                        bean.data!!.timestamp = event.sentTime.toString()
                    }
                    if(arrayList.size > topNum || topNum == 0) {
                        arrayList.add(topNum, bean)
                    }
                }
                notifyDataSetChanged()
            } else {
                var topNum = 0
                for (item in arrayList) {
                    if (item.data!!.dataTopInfo!!.isTop == true) {
                        topNum++
                    }
                }
                buildNewConversationListItem(event) { bean ->
                    if (topNum == 0 || (topNum > 0 && arrayList[topNum - 1].data!!.timestamp!!.toLong() != 0L && bean.data!!.timestamp!!.toLong() >= arrayList[topNum - 1].data!!.timestamp!!.toLong())) {
                        if (topNum == 0) {
                            arrayList.add(0, bean)
                        } else {
                            arrayList.add(topNum, bean)
                        }
                        notifyDataSetChanged()
                    } else {
                        var topIndex = 0
                        for (item in arrayList) {
                            if (item.data!!.dataTopInfo!!.isTop == false && bean.data!!.timestamp!!.compareTo(arrayList.get(topIndex).data!!.timestamp!!) >= 0) {
                                topIndex--
                                break
                            } else {
                                topIndex++
                            }
                        }
                        arrayList.add(topIndex, bean)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * 更新未读消息数
     *
     * @param index
     * @param unreadNum
     */
    fun updateItemUnreadNum(index: Int, unreadNum: Int) {
        // Sets the row's unread count, republishes the list to the cache, and rebinds that row.
        // Out-of-range indexes are ignored.
        if ((null != arrayList) && (arrayList.size > 0) &&  (arrayList.size > index)) {
            if(null != arrayList[index].data) {
                arrayList[index].data!!.unreadNumber = unreadNum
            }
            ConversationListDataCache.getInstances()!!.setListData(arrayList)
            notifyItemChanged(index)
        }
    }

    /**
     * 正常视图
     */
    class Holder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Every view is nullable because findViewById returns null when the layout lacks the id.
         * Binding checks each one before use.
         */
        val faceImg: TextImageView? = view.findViewById<TextImageView>(R.id.bundle_app_adapter_conversation_list_face)
        val stateImg: ImageView? = view.findViewById<ImageView>(R.id.bundle_app_adapter_conversation_list_face_state)
        val nameText: TextView? = view.findViewById<TextView>(R.id.bundle_app_adapter_conversation_list_name)
        val contentText: TextView? = view.findViewById<TextView>(R.id.bundle_app_adapter_conversation_list_content)
        val timeText: TextView? = view.findViewById<TextView>(R.id.bundle_app_adapter_conversation_list_time)
        val numText: UnReadIconRelative? = view.findViewById<UnReadIconRelative>(R.id.bundle_app_adapter_conversation_list_unread_text)
        val background: LinearLayout? = view.findViewById<LinearLayout>(R.id.bundle_app_adapter_conversation_list_layout)
    }

    /**
     * 底部加载视图
     */
    inner class FooterHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * Looked up inside ZbjConversationListFooterView, and null if that view lacks the ids.
         */
        val progressBar: ProgressBar? = itemView.findViewById<ProgressBar>(R.id.bundle_app_conversation_list_footer_progress_bar)
        val textView: TextView?       = itemView.findViewById<TextView>(R.id.bundle_app_conversation_list_footer_text_view)
    }

    /**
     * 空视图
     */
    inner class EmptyHolder(itemView: View): RecyclerView.ViewHolder(itemView){
    }
}
