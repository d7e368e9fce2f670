/*
 * Adds View helpers: a context alias and a child lookup that caches found views by id in the
 * view's own tag.
 */
package com.alvatia.extensions

import android.content.Context
import android.util.SparseArray
import android.view.View

val View.ctx: Context
    get() = context

fun <T : View> View.findViewByHolder(viewId: Int): T {
    // Reuses a SparseArray already stored in tag; a tag of any other type is replaced by a new,
    // empty array.
    var viewHolder: SparseArray<View>? = tag as? SparseArray<View> ?: SparseArray<View>()
    tag = viewHolder
    var targetView: View? = viewHolder!!.get(viewId)
    if (targetView == null) {
        targetView = findViewById(viewId)
        viewHolder!!.put(viewId, targetView)
    }
    return targetView as T
}
