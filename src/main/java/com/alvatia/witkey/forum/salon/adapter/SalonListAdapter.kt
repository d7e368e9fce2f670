/*
 * Feeds a RecyclerView with salon rows plus one sentinel entry: a footer (bean type 1) after
 * loaded rows, or a lone empty-state entry (type 3) when a refresh brings nothing. refresh
 * replaces the contents and appends the sentinel, and add splices later pages in before the last
 * entry. Binding the footer posts onLoadMoreListener while more pages are expected, so the owner
 * answers by calling add, and the end flag then switches the footer to its finished state. Tapping
 * a row logs a click and opens SalonDetailActivity with the salon id.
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
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.witkey.forum.R
import com.alvatia.witkey.forum.salon.SalonDetailActivity
import com.alvatia.witkey.forum.salon.bean.LocalSalonListBean
import com.alvatia.witkey.forum.salon.logic.LogicPresenter
import com.alvatia.witkey.forum.salon.view.SalonEmptyView
import com.alvatia.witkey.forum.salon.view.SalonFooterView

/**
 * 沙龙列表适配器
 */
class SalonListAdapter(
        private val context: Context,
        private val arrayList: MutableList<LocalSalonListBean> = mutableListOf(),
        private val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called from footer binding through recyclerView.post, so the owner's loading code runs after
     * the current layout pass.
     */
    var onLoadMoreListener: (() -> Unit)? = null
    /**
     * Set only when add receives an empty page and cleared by refresh or a non-empty add; while
     * false, each footer bind asks for another page.
     */
    private var end = false
    /**
     * View-type codes from getItemViewType: 100 for rows, 200 for the footer, 300 for the empty
     * entry.
     */
    private val _typeNormal: Int = 100
    private val _typeFooter: Int = 200
    private val _typeEmpty: Int = 300

    /**
     * The sentinel is appended to the caller's own list before copying, so dataList also gains it.
     * Example: 3 beans give 4 entries with the footer last, and an empty list gives one empty
     * entry.
     */
    fun refresh(dataList: MutableList<LocalSalonListBean>) {
        end = false
        arrayList.clear()
        // type 1 marks the footer item, type 3 the empty item
        if (dataList.isNotEmpty()) {
            dataList.add(dataList.size, LocalSalonListBean(1))
        } else {
            dataList.add(LocalSalonListBean(3))
        }
        arrayList.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Inserting at size - 1 keeps the sentinel last. Example: 3 rows plus footer (size 4) and a
     * 2-item page puts the new beans at 3 and 4 and the footer at 5. The list must already hold a
     * sentinel, so refresh has to run first.
     */
    fun add(dataList: MutableList<LocalSalonListBean>) {
        when {
            dataList.isNotEmpty() -> {
                arrayList.addAll(arrayList.size - 1, dataList)
                end = false
            }
            else -> {
                end = true
            }
        }
        // The full rebind also rebinds the footer, which requests the next page again unless end
        // is now true.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterHolder -> {
                when {
                    !end -> {
                        // The next page is requested whether or not the list can still scroll
                        // downwards. Every rebind of the footer can request it again.
                        recyclerView.post { onLoadMoreListener?.invoke() }
                        holder.progressBar?.visibility = View.VISIBLE
                        holder.textView?.text = "正在加载。。。"
                    }
                    else -> {
                        holder.progressBar?.visibility = View.GONE
                        holder.textView?.text = "加载完成"
                    }
                }
            }
            is EmptyHolder -> {
            }
            is Holder -> {
                // data may be null, so text falls back to "" and the id to 0 below.
                val bean = arrayList[position].data
                with(holder) {
                    titleView?.text = LogicPresenter.convertLevel(bean)
                    titleView?.visibility = LogicPresenter.levelVisibility(bean)
                    mainTitleView?.text = bean?.activityTitle ?: ""
                    timeView?.text = LogicPresenter.convertTimestamp(bean)
                    workshopName?.text = bean?.workshopName ?: ""
                    typeName?.text = bean?.activityTypeName ?: ""
                    typeName?.visibility = LogicPresenter.typeVisibility(bean)
                    typeIcon?.text = LogicPresenter.convertStatus(bean)
                    typeIcon?.setTextColor(LogicPresenter.convertTextColor(bean))
                    // The click is logged before the detail screen starts, and only the salon id
                    // travels in the extras.
                    view.setOnClickListener {
                        ZbjClickManager.getInstance().insertNormalLog(ClickElement(
                                "newactivities",
                                ""
                        ))
                        context.startActivity(Intent(context, SalonDetailActivity::class.java)
                                .putExtras(Bundle().apply {
                                    putInt("salonId", bean?.sId ?: 0)
                                }))
                    }
                }

                // bannerUrl is null when data is null and is passed on as is.
                ImageLoader.getRound( context,holder.iconImage, bean?.bannerUrl, 4)

            }
        }
    }

    /**
     * Includes the sentinel, so after any refresh the count is at least 1.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            _typeFooter -> {
                FooterHolder(SalonFooterView(context))
            }
            _typeEmpty -> {
                EmptyHolder(SalonEmptyView(context))
            }
            else -> {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                Holder(LayoutInflater.from(context).inflate(R.layout.bundle_forum_adapter_salon_list, parent, false))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any bean type other than 1 or 3 is treated as a normal salon row.
        return when (arrayList[position].type) {
            1 -> {
                _typeFooter
            }
            3 -> {
                _typeEmpty
            }
            else -> {
                _typeNormal
            }
        }
    }

    /**
     * Views are nullable because findViewById can return null, which is why binding uses safe
     * calls throughout.
     */
    inner class Holder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.bundle_forum_adapter_salon_list_title)
        val mainTitleView: TextView? = view.findViewById(R.id.bundle_forum_adapter_salon_list_title_main)
        val timeView: TextView? = view.findViewById(R.id.bundle_forum_adapter_salon_list_time)
        val workshopName: TextView? = view.findViewById(R.id.bundle_forum_adapter_salon_list_workshop_name)
        val typeName: TextView? = view.findViewById(R.id.bundle_forum_adapter_salon_list_type_name)
        val typeIcon: TextView? = view.findViewById(R.id.bundle_forum_adapter_salon_list_salon_type_icon)
        val iconImage: ImageView? = view.findViewById(R.id.bundle_forum_adapter_salon_list_icon)
    }

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar? = itemView.findViewById(R.id.bundle_forum_layout_salon_footer_progress_bar)
        val textView: TextView? = itemView.findViewById(R.id.bundle_forum_layout_salon_footer_text_view)
    }

    /**
     * The empty entry binds nothing, and SalonEmptyView shows the same view every time.
     */
    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
