/*
 * Feeds a RecyclerView with salon cards, or with a single empty-state view when there is no data.
 * refresh replaces the whole list, and getItemViewType picks the holder kind from each bean's
 * type. onBindViewHolder fills a card from its ListActivityAppResDTO and hands the level, time and
 * visibility rules to LogicPresenter. Tapping a card logs a click and opens SalonDetailActivity
 * with that salon's id.
 */
package com.alvatia.witkey.forum.salon.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.telnoren.platform.config.ClickElement
import com.renratia.client.base.utils.ImageLoader
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO
import com.alvatia.witkey.forum.R
import com.alvatia.witkey.forum.salon.SalonDetailActivity
import com.alvatia.witkey.forum.salon.bean.LocalLatestCoverSalonListBean
import com.alvatia.witkey.forum.salon.logic.LogicPresenter
import com.alvatia.witkey.forum.salon.view.SalonEmptyView

/**
 * The adapter owns and mutates arrayList. By default it starts as a fresh empty list, so nothing
 * shows until refresh is called.
 */
class LatestCoverSalonListAdapter(private val context: Context, private val arrayList: MutableList<LocalLatestCoverSalonListBean> = mutableListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the view-type codes returned by getItemViewType and tested in onCreateViewHolder.
     * Any code other than _typeNormal builds the empty view.
     */
    private val _typeNormal = 100
    private val _typeEmpty = 200

    /**
     * Replaces the contents wholesale and redraws every row with notifyDataSetChanged, so no
     * per-item animations run.
     */
    fun refresh(dataList: MutableList<LocalLatestCoverSalonListBean>) {
        arrayList.clear()
        // An empty result is shown as a single empty-state item
        if (dataList.isEmpty()) {
            // The placeholder is appended to the caller's own list, so that list is changed as
            // well.
            dataList.add(LocalLatestCoverSalonListBean(1))
        }
        arrayList.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            // data is nullable, so each read below falls back: empty text, id 0, or
            // LogicPresenter's handling of a null value.
            val data: ListActivityAppResDTO? = arrayList[position].data
            ImageLoader.getRound(context,holder.iconView,data?.bannerUrl,4)
            // The listener captures this binding's data, and each rebind replaces the listener, so
            // a recycled view opens the salon it currently shows.
            holder.view.setOnClickListener {
                ZbjClickManager.getInstance().insertNormalLog(ClickElement("newactivities", ""))
                context.startActivity(Intent(context, SalonDetailActivity::class.java).putExtras(Bundle().apply {
                    // A null data sends salonId 0, the same value SalonDetailActivity uses when
                    // the extra is missing.
                    putInt("salonId", data?.sId ?: 0)
                }))
            }
            holder.levelName?.text = LogicPresenter.convertLevel(data)
            holder.levelName?.visibility = LogicPresenter.levelVisibility(data)
            holder.titleName?.text = data?.activityTitle ?: ""
            holder.timeView?.text = LogicPresenter.convertTimestamp(data)
            // The divider shows only when there is a workshop name. For example, a null or empty
            // workshopName hides the line and leaves the name text empty.
            val isEmptyName = TextUtils.isEmpty(data?.workshopName ?: "")
            holder.cutLine?.visibility = if (isEmptyName) View.GONE else View.VISIBLE
            holder.workshopName?.text = data?.workshopName ?: ""
            holder.typeName?.text = data?.activityTypeName ?: ""
            holder.typeName?.visibility = LogicPresenter.typeVisibility(data)
        } else if (holder is EmptyHolder) {

        }
    }

    /**
     * Normal cards are inflated with attachToRoot false so that the RecyclerView attaches them
     * itself. The empty state is built in code as a SalonEmptyView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == _typeNormal) {
            Holder(LayoutInflater.from(this.context).inflate(R.layout.bundle_forum_adapter_latest_cover_salon_list, parent, false))
        } else {
            EmptyHolder(SalonEmptyView(context))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 means a normal card, and any other value gets the empty view.
        return when (arrayList[position].type) {
            0 -> _typeNormal
            else -> _typeEmpty
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Looks up every child view once per holder, so binding does not search the view tree again.
     * The bind code treats each lookup result as possibly null.
     */
    inner class Holder(val view: View) : RecyclerView.ViewHolder(view) {
        val levelName = view.findViewById<TextView>(R.id.bundle_forum_adapter_latest_cover_salon_list_level)
        val titleName = view.findViewById<TextView>(R.id.bundle_forum_adapter_latest_cover_salon_list_title)
        val timeView = view.findViewById<TextView>(R.id.bundle_forum_adapter_latest_cover_salon_list_time)
        val cutLine = view.findViewById<View>(R.id.bundle_forum_adapter_latest_cover_salon_list_cut_line)
        val workshopName = view.findViewById<TextView>(R.id.bundle_forum_adapter_latest_cover_salon_list_workshop_name)
        val typeName = view.findViewById<TextView>(R.id.bundle_forum_adapter_latest_cover_salon_list_type_name)
        val iconView = view.findViewById<ImageView>(R.id.bundle_forum_adapter_latest_cover_salon_list_icon)
    }

}
