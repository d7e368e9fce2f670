/*
 * Spinner entry contract: list text, column title when chosen, checked state.
 */
package com.alvatia.widget.spinner

/**
 * 接口
 */
interface IListData {

    fun getItemText(): String

    fun getTitleText(columnIndex: Int, itemPosition: Int): String

    fun setItemChecked(isChecked: Boolean)

    fun isItemChecked(): Boolean
}
