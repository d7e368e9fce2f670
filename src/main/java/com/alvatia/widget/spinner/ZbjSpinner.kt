/*
 * Lays out a row of equal-width column headers, and tapping one opens a shared popup listing that
 * column's entries from dataList. The constructor reads styled attributes for column count, colors
 * and text sizes before initView builds the popup and the columns, so the column count is fixed at
 * inflation. setData fills dataList column by column and records pre-checked entries in
 * checkedList and on the headers. A pick in the popup then replaces that column's checkedList
 * slot, updates its header and forwards the event to both registered listeners.
 */
package com.alvatia.widget.spinner

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.v7.widget.LinearLayoutCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.alvatia.witkey.R

class ZbjSpinner : LinearLayoutCompat {
    private var columnSize = 3
    /**
     * Header color while closed; also given to the popup and restored when the popup is dismissed.
     */
    internal var textDefaultColor = Color.parseColor("#999999")
    private var itemTextDefaultColor = Color.parseColor("#666666")
    private var textSelectedColor = Color.parseColor("#1B8BFF")
    private var textSize = 14
    private var itemTextSize = 14
    /**
     * Outer index is the column, inner index the item position; setData appends to it rather than
     * replacing it.
     */
    internal var dataList: MutableList<MutableList<IListData>> = ArrayList()
    private val textViewList = ArrayList<TextView>()

    // 获取选中的数据
    val checkedList: MutableList<IListData> = ArrayList()

    /**
     * Kept apart from the interface listener below, so both can be set and both run on every pick.
     */
    private var mListener:((newItem: IListData?, oldItem: IListData?, columnIndex: Int, itemPosition: Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ZbjSpinner)
        // Attributes are read by position in the ZbjSpinner styleable array, so these indices
        // depend on the order of its entries.
        columnSize = ta.getInt(0, columnSize)
        textDefaultColor = ta.getColor(1, textDefaultColor)
        itemTextDefaultColor = ta.getColor(4, itemTextDefaultColor)
        textSelectedColor = ta.getColor(3, textSelectedColor)
        val sd = context.resources.displayMetrics.scaledDensity
        // getDimension returns pixels, so the sp default is scaled up and the result divided back
        // to sp; with scaledDensity 2, the default 14 becomes 28px, and a 32px attribute yields
        // 16.
        textSize = Math.round(ta.getDimension(2, textSize * sd) / sd)
        itemTextSize = Math.round(ta.getDimension(5, itemTextSize * sd) / sd)
        ta.recycle()
        // Runs after every attribute is read so the popup and headers pick up the final values.
        this.initView()
    }

    private fun initView() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_orderlist, null)
        // One popup serves every column; each header click reassigns its column, data, item
        // listener and dismiss listener.
        val mPopWindow = ZbjSpinnerListPopWindow(context, rootView)
        mPopWindow.itemTextDefaultColor = itemTextDefaultColor
        mPopWindow.itemTextSize = itemTextSize
        mPopWindow.textSelectedColor = textSelectedColor
        mPopWindow.textDefaultColor = textDefaultColor

        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER

        // Each column has weight 1 out of a total equal to columnSize, so with 3 columns each
        // takes a third of the width.
        weightSum = columnSize.toFloat()
        // 设置每一列的layout param
        val params = LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        params.weight = 1f
        for (i in 0 until columnSize) {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.zbjspinner_item_layout, null)
            // The same params object is shared by all column views.
            view.layoutParams = params
            addView(view)
            /** 文本 */
            val itemText = view.findViewById<View>(R.id.zbjSpinner_item_text) as TextView
            itemText.textSize = textSize.toFloat()
            itemText.setTextColor(textDefaultColor)
            textViewList.add(itemText)
            // 点击时弹出该列的选择列表
            view.setOnClickListener {
                // Set before the data so picks are reported against this column.
                mPopWindow.columnIndex = i
                mPopWindow.setData(dataList[i], itemText)
                mPopWindow.setOnZbjSpinnerItemClickListener(MyZbjSpinnerItemClickListener(itemText))
                // Shows the open-state arrow; the dismiss listener swaps it back and resets the
                // text color.
                setDrawable(R.drawable.choose_lan, itemText)
                mPopWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        setDrawable(R.drawable.choose, itemText)
                        itemText.setTextColor(textDefaultColor)
                    }

                })
            }
        }
    }

    fun <T : IListData> setData(dataList: List<List<T>>) {
        // Indexes textViewList and checkedList, so the input must not have more columns than
        // headers were built.
        var columnIndex = 0//记录处于那一列
        for (item in dataList) {
            val list = ArrayList<IListData>()
            for ((i, data) in item.withIndex()) {
                list.add(data)
                if (data.isItemChecked()) {
                    textViewList[columnIndex].text = data.getTitleText(columnIndex, i)
                    // add(index, …) inserts, so it needs checkedList to already hold at least
                    // columnIndex entries, one from each earlier column.
                    checkedList.add(columnIndex, data)
                }
            }
            this.dataList.add(list)
            columnIndex++
        }
    }

    /**
     * Lambda form; the interface form below is stored separately.
     */
    fun setZbjSpinnerClickListener(zbjSpinnerListener: (newItem: IListData?, oldItem: IListData?, columnIndex: Int, itemPosition: Int) -> Unit) {
        this.mListener = zbjSpinnerListener
    }

    private var zbjSpinnerListener: ZbjSpinnerClickListener? = null

    fun setZbjSpinnerClickListener(zbjSpinnerListener: ZbjSpinnerClickListener) {
        this.zbjSpinnerListener = zbjSpinnerListener
    }

    /**
     * Bound to one header TextView so a pick updates that column's title.
     */
    internal inner class MyZbjSpinnerItemClickListener(private val mTextView: TextView) : ZbjSpinnerListPopWindow.OnZbjSpinnerItemClickListener {

        override fun onZbjSpinnerItemClicked(newItem: IListData?, oldItem: IListData?, columnIndex: Int, itemPosition: Int) {
            mTextView.text = newItem?.getTitleText(columnIndex, itemPosition)
            // Overwrites the existing slot, so setData must already have put an entry for this
            // column; the stored item is taken from dataList at the reported position.
            checkedList[columnIndex] = dataList[columnIndex][itemPosition]

            // The interface listener runs before the lambda.
            zbjSpinnerListener?.onItemClickListener(newItem, oldItem, columnIndex, itemPosition)
            mListener?.invoke(newItem, oldItem, columnIndex, itemPosition)
        }
    }

    interface ZbjSpinnerClickListener {
        fun onItemClickListener(newItem: IListData?, oldItem: IListData?, columnIndex: Int, itemPosition: Int)
    }

    /**
     * Puts the arrow on the header's end side; below API 17 its bounds are set by hand to the
     * intrinsic size and it goes on the right, while from 17 on the relative method sizes it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    internal fun setDrawable(res: Int, textView: TextView) {
        val img = resources.getDrawable(res)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            img.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
            textView.setCompoundDrawables(null, null, img, null)//只放右边
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null)//只放右边
        }
    }

}
