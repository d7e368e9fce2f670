/*
 * Provides a horizontal, white segmented tab bar that inflates its radio buttons into itself. It
 * turns the checked button's id into one of four type codes and passes that code to onItemClick.
 * Both constructors run the same setup, and checked ids outside the four cases are ignored.
 */
package com.renratia.client.biz_space.index.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup
import com.renratia.client.biz_space.R

class ActivityTabView: RadioGroup {

    /**
     * Codes 0 to 3 are what onItemClick receives for the first to fourth button.
     */
    companion object {

        val typeToday = 0
        val typeThisWeek = 1
        val typeNextWeek = 2
        val typeThisMonth = 3
    }

    /**
     * While this is null, selection changes are dropped; it fires only when the checked button
     * changes, not when an already-checked button is tapped again.
     */
    var onItemClick: ((type: Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)

        // Inflating with this as root attaches the layout's buttons directly to this group, so
        // they take part in its single selection.
        View.inflate(context, R.layout.bundle_forum_layout_segment_tab_view, this)
        setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.bundle_forum_layout_segment_tab_view_item_one -> onItemClick?.invoke(typeToday)
                R.id.bundle_forum_layout_segment_tab_view_item_two -> onItemClick?.invoke(typeThisWeek)
                R.id.bundle_forum_layout_segment_tab_view_item_three -> onItemClick?.invoke(typeNextWeek)
                R.id.bundle_forum_layout_segment_tab_view_item_four -> onItemClick?.invoke(typeThisMonth)
            }
        }
    }

    /**
     * Used when inflating from XML; reads getContext() because the context parameter is nullable.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)

        View.inflate(getContext(), R.layout.bundle_forum_layout_segment_tab_view, this)
        setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.bundle_forum_layout_segment_tab_view_item_one -> onItemClick?.invoke(typeToday)
                R.id.bundle_forum_layout_segment_tab_view_item_two -> onItemClick?.invoke(typeThisWeek)
                R.id.bundle_forum_layout_segment_tab_view_item_three -> onItemClick?.invoke(typeNextWeek)
                R.id.bundle_forum_layout_segment_tab_view_item_four -> onItemClick?.invoke(typeThisMonth)
            }
        }
    }
}
