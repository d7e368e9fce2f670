/*
 * One page of activity items, with the total item count and the page count, both defaulting to
 * zero.
 */
package com.alvatia.witkey.forum.bean

class ListActivityAppRes {
    var list: List<ListActivityApp>? = null
    var total: Int = 0
    var totalPage: Int = 0
}
