/*
 * A drop-down entry holding display text, an integer value and a checked flag, which it exposes to
 * the spinner widget through IListData.
 */
package com.alvatia.model.user_center

import com.alvatia.widget.spinner.IListData

/**
 * 下拉列表的条目
 */
class SpinnerItem: IListData {
    var itemStr: String = ""
    var itemValue: Int = 0
    var isChecked: Boolean = false

    constructor(itemStr: String, itemValue: Int, isChecked: Boolean = false) {
        this.itemStr = itemStr
        this.itemValue = itemValue
        this.isChecked = isChecked
    }
    /**
     * 根据列索引获取对应的标题文字
     */
    override fun getTitleText(columnIndex: Int, itemPosition: Int): String {
        // Columns 0 to 3 show itemStr, except that the 全部 (all) entry is replaced by that column's
        // heading, so an unfiltered column still shows its name. Any other column index gives an
        // empty string, and itemPosition is never read.
        var str =
            when (columnIndex) {
                0 -> {
                    if ("全部" == itemStr) "客户类型" else itemStr
                }
                1 -> {
                    if ("全部" == itemStr) "号码状态" else itemStr
                }
                2 -> {
                    if ("全部" == itemStr) "创建时间" else itemStr
                }
                3 -> {
                    if ("全部" == itemStr) "失效时间" else itemStr
                }
                else -> ""
            }
        return str
    }

    override fun getItemText(): String {
        return itemStr
    }

    override fun isItemChecked(): Boolean {
        return isChecked
    }

    override fun setItemChecked(isChecked: Boolean) {
        this.isChecked = isChecked
    }

}
