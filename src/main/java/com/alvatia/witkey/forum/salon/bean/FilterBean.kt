/*
 * Holds one selectable filter option: an id, label and checked flag.
 */
package com.alvatia.witkey.forum.salon.bean

data class FilterBean(var id: Int = 0, var name: String? = "", var isChecked: Boolean = false)
