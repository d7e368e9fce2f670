/*
 * Feeds a RecyclerView with a salon list framed by a header row and a footer row, and the footer
 * also acts as the load-more trigger. refresh replaces the whole list, putting a
 * default-constructed bean first and a type = 1 bean last, and add inserts later pages just before
 * that last entry. getItemViewType maps each entry's type to a view type, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills the rows. While end is false, binding the
 * footer asks onLoadMoreListener for another page. refresh must run before add, because add relies
 * on a footer entry already sitting last.
 */
package com.alvatia.witkey.forum.salon.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.telnoren.platform.config.ClickElement
import com.renratia.client.base.utils.ImageLoader
import com.alvatia.data_report.ZbjClickElement
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO
import com.alvatia.witkey.forum.R
import com.alvatia.witkey.forum.salon.SalonDetailActivity
import com.alvatia.witkey.forum.salon.bean.LocalSalonListBean
import com.alvatia.witkey.forum.salon.logic.LogicPresenter
import com.alvatia.witkey.forum.salon.view.SalonFooterView
import com.alvatia.witkey.forum.salon.view.SalonHeaderView

import java.util.ArrayList

class SalonIndexAdapter(
        private val context: Context,
        private val arrayList: MutableList<LocalSalonListBean> = ArrayList(),
        private val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes. Any entry whose type is neither 0 nor 1 renders as a normal row.
     */
    private val _itemHeader = 100
    private val _itemNormal = 200
    private val _itemFooter = 300

    /**
     * Only add with an empty page sets this to true, and refresh or any non-empty page resets it.
     * While it is false, every footer bind requests another page.
     */
    private var end = false
    var onLoadMoreListener: (() -> Unit)? = null

    /**
     * Also changes the caller's dataList by adding the two wrapper entries to it. For example, 10
     * items in gives an arrayList of size 12, with the header at 0, rows at 1..10 and the footer
     * at 11.
     */
    fun refresh(dataList: MutableList<LocalSalonListBean>) {
        end = false
        arrayList.clear()
        dataList.add(0, LocalSalonListBean())
        dataList.add(dataList.size, LocalSalonListBean(type = 1))
        arrayList.addAll(dataList)
        // After the notify, the view currently laid out at position 0 is asked to refresh itself,
        // but only if it is a SalonHeaderView.
        notifyDataSetChanged()
        (recyclerView.layoutManager?.findViewByPosition(0) as? SalonHeaderView)?.refresh()
    }

    fun add(dataList: MutableList<LocalSalonListBean>) {
        if (dataList.isNotEmpty()) {
            // Inserting at size - 1 keeps the footer last. For example, with size 12 and 5 new
            // items, they land at 11..15 and the footer moves to 16. On an empty arrayList the
            // index would be -1.
            arrayList.addAll(arrayList.size - 1, dataList)
            end = false
        } else {
            // An empty page marks the list as finished, so the footer shows the done text instead
            // of loading again.
            end = true
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {

        } else if (holder is FooterViewHolder) {
            // Binding the footer is the load-more trigger, fired whether or not the list can
            // still scroll down.
            if (!end) {
                // Posted so the listener runs after the current bind pass. A listener that calls
                // add then notifies outside of binding.
                recyclerView.post { onLoadMoreListener?.invoke() }
                holder.progressBar?.visibility = View.VISIBLE
                holder.textView?.text = "正在加载。。。"
            } else {
                holder.progressBar?.visibility = View.GONE
                holder.textView?.text = "加载完成"
            }
        } else if (holder is NormalViewHolder) {
            // data may be null. Each text field then falls back to an empty string, and salonId
            // falls back to 0.
            val bean = arrayList[position].data
            holder.titleView?.text = LogicPresenter.convertLevel(bean)
            holder.titleView?.visibility = LogicPresenter.levelVisibility(bean)
            holder.mainTitleView?.text = bean?.activityTitle ?: ""
            holder.timeView?.text = LogicPresenter.convertTimestamp(bean)
            holder.workshopName?.text = bean?.workshopName ?: ""
            holder.typeName?.text = bean?.activityTypeName ?: ""
            holder.typeName?.visibility = LogicPresenter.typeVisibility(bean)
            holder.typeIcon?.text = LogicPresenter.convertStatus(bean)
            holder.typeIcon?.setTextColor(LogicPresenter.convertTextColor(bean))
            // Each tap logs a click event and then opens the detail screen with the salon id.
            holder.view.setOnClickListener {
                ZbjClickManager.getInstance().insertNormalLog(ClickElement("newactivities", ""))
                context.startActivity(Intent(context, SalonDetailActivity::class.java).putExtras(Bundle().apply {
                    putInt("salonId", bean?.sId ?: 0)
                }))
            }
            ImageLoader.getRound(context, holder.iconImage, bean?.bannerUrl, 4)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            _itemHeader -> {
                val view = SalonHeaderView(context)
                HeaderViewHolder(view)
            }
            _itemFooter -> {
                val view = SalonFooterView(context)
                FooterViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_adapter_salon_list, parent, false)
                NormalViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Only the type field picks the view type, so refresh and add alone keep the header first and
     * the footer last.
     */
    override fun getItemViewType(position: Int): Int {
        return when (arrayList[position].type) {
            0 -> _itemHeader
            1 -> _itemFooter
            else -> _itemNormal
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * The lookups are nullable, so a layout without these ids leaves them null, and the safe calls
     * in binding skip them.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar? = itemView.findViewById(R.id.bundle_forum_layout_salon_footer_progress_bar)
        val textView: TextView? = itemView.findViewById(R.id.bundle_forum_layout_salon_footer_text_view)
    }

    inner class NormalViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_list_title)
        val mainTitleView: TextView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_list_title_main)
        val timeView: TextView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_list_time)
        val workshopName: TextView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_list_workshop_name)
        val typeName: TextView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_list_type_name)
        val typeIcon: TextView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_list_salon_type_icon)
        val iconImage: ImageView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_list_icon)
    }
}
