/*
 * Shows a full-width drop-down list under a TextView anchor, in which rows carry a check mark and
 * a tap moves that mark and reports the change. setData has to be the first call. It stores the
 * anchor, fills the shared row list through the inner adapter, then shows the window, and the
 * showAsDropDown override recolors the anchor and plays the open animation. Taps on a row and taps
 * on the background view both end in a close animation, which hides the views and dismisses the
 * window after 500 ms. The adapter and the click handler read and change the same mDataList, so
 * its check flags set both the row colors and the new and old pair sent to the listener.
 */
package com.alvatia.widget.spinner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.alvatia.extensions.ctx
import com.alvatia.witkey.R

/**
 * 列表弹窗
 */
class ZbjSpinnerListPopWindow(private val mContext: Context, rootView: View) : PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), AdapterView.OnItemClickListener {

    /**
     * Focusable and outside-touchable let the window take input and be closed by a touch outside
     * it.
     */
    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable())
    }

    /**
     * Without a listener, row taps leave every check flag unchanged and only close the list.
     */
    fun setOnZbjSpinnerItemClickListener(listener: OnZbjSpinnerItemClickListener){
        this.mItemClickListener = listener
    }

    private lateinit var mShowTextView: TextView//依附于 设置color
    private var mItemClickListener: OnZbjSpinnerItemClickListener? = null//item 点击时的监听器
    /**
     * setData sets this to the last checked row it is given, and a tap sets it to the last row
     * that was checked before the tap; it keeps its earlier value when no row is checked.
     */
    private var oldItem: IListData? = null//记录上次被选中状态的 item
    private val mListView: ListView = rootView.findViewById(R.id.popwindow_order_listview)
    private val mDataList = mutableListOf<IListData>()
    private val mAdapter = DataAdapter()
    var textDefaultColor = Color.parseColor("#999999")
    var itemTextDefaultColor = Color.parseColor("#666666")
    /**
     * Used for the text of checked rows and for the anchor text while the list is shown.
     */
    var textSelectedColor = Color.parseColor("#1B8BFF")
    /**
     * Applied through TextView.textSize, so the value is in scaled pixels.
     */
    var itemTextSize = 14


    /**
     * Non-null only while a close is pending; doListAnim uses it to ignore further close requests
     * until the delayed dismiss has run.
     */
    private var delayHideHandler: Handler? = null

    private val rootView: View
    private val mBgView: View
    /**
     * Not read here except to be passed back unchanged in each click callback.
     */
    var columnIndex: Int = 0//哪一列

    /**
     * Runs after the property initializers above it, so mListView and mAdapter already exist when
     * they are wired together here.
     */
    init {
        this.rootView = rootView
        mBgView = this.rootView.findViewById(R.id.popwindow_view)
        mListView.adapter = mAdapter
        mListView.onItemClickListener = this
        // A tap on the background area closes the list with the same animation as a row tap.
        mBgView.setOnClickListener {
            selfDismiss()
        }
    }

    /**
     * 填充数据 以及 哪个textView点击后 弹出列表
     */
    fun setData(dataList: List<IListData>?, anchor: TextView) {
        if (dataList == null) throw Exception("dataList 不能为null")
        // Order matters: the anchor must be stored before showAsDropDown, because the override
        // reads this lateinit property and would throw if it were still unset.
        this.mShowTextView = anchor
        // An empty list leaves the previous rows in place, since addList ignores it.
        mAdapter.addList(dataList)
        showAsDropDown(anchor)
        // If several rows are checked, the last one wins; if none is checked, oldItem keeps its
        // earlier value.
        for (it in dataList) {
            if (it.isItemChecked()) {
                oldItem = it
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Example: rows A (checked) and B. Tapping B at position 1 unchecks A, sets oldItem to A,
        // checks B and calls the listener with (B, A, columnIndex, 1). Tapping A itself reports A
        // as both the new item and the old item.
        val zbjSpinnerItem = mDataList[position]
        if (mItemClickListener != null) {
            for (mutableMap in mDataList) {
                if (mutableMap.isItemChecked()) {
                    oldItem = mutableMap
                    mutableMap.setItemChecked(false)
                }
            }
            mDataList[position].setItemChecked(true)
            mAdapter.notifyDataSetChanged()
            mItemClickListener?.onZbjSpinnerItemClicked(zbjSpinnerItem, oldItem, columnIndex, position)
        }
        // The window closes whether or not a listener is set.
        selfDismiss()
    }

    private fun selfDismiss() {
        doListAnim(false)
    }

    //列表出来以后view 的设置颜色
    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        mShowTextView.setTextColor(textSelectedColor)
        doListAnim(true)
    }

    /**
     * 列表开合动画
     */
    private fun doListAnim(isShow: Boolean) {
        when {
            isShow -> {
                //开
                if (mListView.visibility == View.GONE) {
                    // The open animation runs only when the list is GONE, as it is after a
                    // finished close; if the list is already visible, showing it again changes
                    // nothing here.
                    val showAnim: Animation = AnimationUtils.loadAnimation(mContext, R.anim.list_open_anim)
                    val showEmptyAnim: Animation = AnimationUtils.loadAnimation(mContext, R.anim.empty_trans_open_anim)
                    mListView.startAnimation(showAnim)
                    mBgView.startAnimation(showEmptyAnim)
                    mListView.visibility = View.VISIBLE
                    mBgView.visibility = View.VISIBLE
                }
            }
            mListView.visibility == View.VISIBLE//如果已经应是开状态 则关闭
            -> {
                // A non-null handler means a close is already under way, so repeated taps during
                // the animation start nothing new.
                if (delayHideHandler == null) {
                    delayHideHandler = Handler()
                    val showAnim: Animation = AnimationUtils.loadAnimation(mContext, R.anim.list_close_anim)
                    val showEmptyAnim: Animation = AnimationUtils.loadAnimation(mContext, R.anim.empty_trans_close_anim)
                    mListView.startAnimation(showAnim)
                    mBgView.startAnimation(showEmptyAnim)
                    // The 500 ms delay lets the close animations play before the views are hidden
                    // and the window is dismissed; clearing the handler allows the next close to
                    // run.
                    delayHideHandler?.postDelayed(
                        {
                            mListView.visibility = View.GONE
                            mBgView.visibility = View.GONE
                            delayHideHandler = null
                            this.dismiss()
                        },
                        500
                    )
                }
            }
        }
    }

    /**
     * 内部类 adapter
     */
    private inner class DataAdapter : BaseAdapter() {
        /**
         * Both branches bind a row the same way. The new-view branch stores a Holder in the tag,
         * and the reuse branch reads it back, so a recycled view has to be one inflated by this
         * method.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup) = if (convertView == null) {
            val inflate = LayoutInflater.from(parent.ctx).inflate(R.layout.item_check, null)
            val holder = Holder(inflate)
            inflate.tag = holder
            val data = mDataList[position]
            holder.apply {
                itemTextView.textSize = itemTextSize.toFloat()
                itemTextView.text = data.getItemText()
                if (data.isItemChecked()) {
                    itemTextView.setTextColor(textSelectedColor)
                    itemCheckImg.visibility = View.VISIBLE
                } else {
                    itemTextView.setTextColor(itemTextDefaultColor)
                    itemCheckImg.visibility = View.GONE
                }
            }
            inflate
        } else {
            val holder = convertView.tag as Holder
            val data = mDataList[position]
            holder.apply {
                itemTextView.textSize = itemTextSize.toFloat()
                itemTextView.text = data.getItemText()
                if (data.isItemChecked()) {
                    itemTextView.setTextColor(textSelectedColor)
                    itemCheckImg.visibility = View.VISIBLE
                } else {
                    itemTextView.setTextColor(itemTextDefaultColor)
                    itemCheckImg.visibility = View.GONE
                }
            }
            convertView

        }


        override fun getItem(position: Int): Any = mDataList[position]


        /**
         * Row ids are simply the positions.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getCount(): Int = mDataList.size

        private fun clear() = mDataList.clear()

        fun addList(dataList: List<IListData>) {
            if (dataList.isNotEmpty()) {
                if (mDataList.isNotEmpty()) {
                    clear()
                }
                mDataList.addAll(dataList)
                this.notifyDataSetChanged()
            }
        }
    }

    /**
     * 复用类
     */
    private class Holder(convertView: View) {
        val itemTextView: TextView = convertView.findViewById(R.id.check_name_text)
        val itemCheckImg: ImageView = convertView.findViewById(R.id.check_img)
    }

    /**
     * spinner中的列表中的item 点击的回调
     */
    interface OnZbjSpinnerItemClickListener {
        /**
         * newItem is the tapped row, oldItem is the row checked before the tap (possibly the same
         * row), and itemPosition is the tapped row's index.
         */
        fun onZbjSpinnerItemClicked(newItem: IListData?, oldItem: IListData?, columnIndex: Int, itemPosition: Int)
    }

}
