/*
 * Shows each string of arrayList as a row with its text and an avatar loaded by Glide, and passes
 * a tapped row's string to block. onCreateViewHolder inflates the row layout into a Holder, which
 * finds both views once, and onBindViewHolder fills them from the string at the bound position.
 */
package com.alvatia.witkey.account.extension

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.alvatia.widget.CircleImageView
import com.alvatia.witkey.account.R
import com.alvatia.witkey.account.activity.LoginActivity

internal class SpinnerRecyclerAdapter(private val context: Context,
                                      private val arrayList: MutableList<String>,
                                      private val block: (String) -> Unit) : RecyclerView.Adapter<SpinnerRecyclerAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder =
            LayoutInflater.from(parent?.context).inflate(R.layout.bundle_account_adapter_login_spinner_recycler_view, parent, false).let {
                Holder(it)
            }

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        with(arrayList[position]){
            holder?.let {
                it.textView.text = this
                // Only the text view is clickable, and the listener captures the string itself
                // rather than the position.
                it.textView.setOnClickListener { block.invoke(this) }
            }

            // The context is cast to LoginActivity here and to FragmentActivity for Glide, so any
            // other Context throws ClassCastException on the first bind.
            val avatar = (context as LoginActivity).getAvatar(this)

            Glide.with(context as FragmentActivity).load(avatar).into(holder?.avatarView)
        }
    }

    override fun getItemCount(): Int = arrayList.size

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView){
        val textView: TextView = itemView.findViewById(R.id.bundle_account_adapter_login_spinner_recycler_view_item) as TextView
        val avatarView: CircleImageView = itemView.findViewById(R.id.bundle_account_adapter_login_spinner_recycler_view_avatar) as CircleImageView
    }

}
