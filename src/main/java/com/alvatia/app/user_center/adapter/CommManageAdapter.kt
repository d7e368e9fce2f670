/*
 * Binds a list of customer records to list rows, one row per record, showing the avatar, name,
 * numbers, expiry time, a customer-type badge and an expiry-state badge. getCount and getItem read
 * directly from the list passed to the constructor. getView builds each row from
 * getItem(position), reusing convertView when the list supplies one and inflating the row layout
 * otherwise.
 */
package com.alvatia.app.user_center.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.alvatia.extensions.findViewByHolder
import com.alvatia.model.user_center.CustomerListModel
import com.alvatia.widget.TextImageView
import com.alvatia.witkey.R
import com.alvatia.witkey_utils.ImUtils

class CommManageAdapter(private val mDataList: List<CustomerListModel>, private val context: Context) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A non-null convertView is reused, so a row keeps whatever images and visibility an
        // earlier item set on it unless a branch below overwrites them.
        val view = convertView ?: View.inflate(context, R.layout.item_communication, null)
        val headImg = view.findViewByHolder<TextImageView>(R.id.item_comm_user_headImg)
        val item = getItem(position)
        // Falls back to ImUtils.random() when the item carries no random value of its own.
        ImUtils.setImageState(context, item.nickname, item.random ?: ImUtils.random(), item.iconUrl, headImg)
        view.findViewByHolder<TextView>(R.id.item_comm_shopName).text = item.nickname
        view.findViewByHolder<TextView>(R.id.item_comm_prim_phone_number).text = item.midNum
        view.findViewByHolder<TextView>(R.id.item_comm_dead_time).text = item.expireTime
        view.findViewByHolder<TextView>(R.id.item_comm_main_phone_number).text = item.defaultPhone
        val customerState = view.findViewByHolder<ImageView>(R.id.item_comm_customerState_img)
        // Literals sit on the left so a null customerType matches neither branch; "1" gives the
        // potential-customer badge, "2" the trading-customer badge, and any other value leaves the
        // badge image unchanged.
        if("1" == item.customerType){
            customerState.setImageResource(R.drawable.potential_customer)
        }else if("2" == item.customerType){
            customerState.setImageResource(R.drawable.trading_customer)
        }
        val failureState = view.findViewByHolder<ImageView>(R.id.item_comm_failure_img)
        // "0" shows the failed badge, "1" hides it, "2" shows the will-fail badge; any other value
        // leaves the badge's visibility and image as they were.
        if("0" == item.expireState){
            failureState.visibility = View.VISIBLE
            failureState.setImageResource(R.drawable.have_failed)
        }else if("1" == item.expireState){
            failureState.visibility = View.GONE
        }else if("2" == item.expireState){
            failureState.visibility = View.VISIBLE
            failureState.setImageResource(R.drawable.will_failure)
        }
        headImg.setOnClickListener {
        }
        return view
    }

    override fun getItem(position: Int): CustomerListModel {
        return mDataList[position]
    }

    override fun getItemId(position: Int): Long {
        // The row position serves as the item id.
        return position.toLong()
    }

    override fun getCount(): Int {
        return mDataList.size
    }

}
