/*
 * Binds a list of TradeInfoListItem to item_comm_info rows, showing each task's id after a fixed
 * order-number prefix and, below it, the task name.
 */
package com.alvatia.app.user_center.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.alvatia.extensions.findViewByHolder
import com.alvatia.model.user_center.TradeInfoListItem
import com.alvatia.witkey.R

class CommInfoAdapter(private val mContext: Context, private val mDataList: List<TradeInfoListItem>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is reused; a new row is inflated only when none is passed in.
        val view: View = convertView ?: View.inflate(mContext, R.layout.item_comm_info, null)

        val itemModel = getItem(position)
        view.findViewByHolder<TextView>(R.id.item_comm_info_orderID).text = "订单号：" + itemModel.taskId
        view.findViewByHolder<TextView>(R.id.item_comm_info_orderName).text = itemModel.taskName

        return view
    }

    override fun getItem(position: Int): TradeInfoListItem = mDataList[position]

    /**
     * Ids equal positions, so an id names a slot in the list rather than a particular item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = mDataList.size
}
