/*
 * Provides a horizontal RadioGroup with a white background whose radio items come from an inflated
 * layout. It turns a checked item id into one of four integer period codes. The codes go out
 * through the onItemClick callback, which the owner must assign; while it is null, selection
 * changes are ignored.
 */
package com.alvatia.witkey.forum.salon.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.alvatia.witkey.forum.R

class SegmentTabView : RadioGroup {
    /**
     * Codes passed to onItemClick: 0 today, 1 this week, 2 next week, 3 month, following the
     * inline comments.
     */
    companion object {
        val typeToday = 0//今天
        val typeThisWeek = 1//本周
        val typeNextWeek = 2//下周
        val typeThisMonth = 3//月

    }

    /**
     * Called with a companion code each time one of the four known item ids becomes checked.
     */
    var onItemClick: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.WHITE)
        inflate(getContext(), R.layout.bundle_forum_layout_segment_tab_view, this)
        // An id that matches none of the four items, such as -1 after clearCheck, triggers no
        // callback.
        setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.bundle_forum_layout_segment_tab_view_item_one) {//今天
                onItemClick?.invoke(typeToday)
            } else if (checkedId == R.id.bundle_forum_layout_segment_tab_view_item_two) {//本周
                onItemClick?.invoke(typeThisWeek)
            } else if (checkedId == R.id.bundle_forum_layout_segment_tab_view_item_three) {//下周
                onItemClick?.invoke(typeNextWeek)
            } else if (checkedId == R.id.bundle_forum_layout_segment_tab_view_item_four) {//月
                onItemClick?.invoke(typeThisMonth)
            }
        }

    }

    /**
     * Does the same setup as the one-argument constructor; layout inflation from XML uses this
     * form because it passes attrs.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.WHITE)
        inflate(getContext(), R.layout.bundle_forum_layout_segment_tab_view, this)
        setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.bundle_forum_layout_segment_tab_view_item_one) {//今天
                onItemClick?.invoke(typeToday)
            } else if (checkedId == R.id.bundle_forum_layout_segment_tab_view_item_two) {//本周
                onItemClick?.invoke(typeThisWeek)
            } else if (checkedId == R.id.bundle_forum_layout_segment_tab_view_item_three) {//下周
                onItemClick?.invoke(typeNextWeek)
            } else if (checkedId == R.id.bundle_forum_layout_segment_tab_view_item_four) {//月
                onItemClick?.invoke(typeThisMonth)
            }
        }
    }
}
