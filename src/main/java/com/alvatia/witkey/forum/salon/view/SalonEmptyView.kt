/*
 * A white, full-size placeholder with a minimum height of 186dp. It stacks a no-data icon above
 * the text "暂无活动" in a vertical LinearLayout, which fills the frame and centers its children. The
 * nested apply blocks decide which view each call reaches. Inside a child's apply, addView and
 * gravity resolve to the LinearLayout, because ImageView and TextView have no addView and
 * ImageView has no gravity. Adding the LinearLayout to the frame needs the qualified
 * this@SalonEmptyView.
 */
package com.alvatia.witkey.forum.salon.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alvatia.witkey.forum.R
import com.alvatia.witkey.forum.utils.dp2px

class SalonEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(Color.WHITE)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // dp2px converts the height to pixels, so the placeholder keeps some height even when its
        // parent would let it shrink.
        minimumHeight = dp2px(186f)
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            ImageView(context).apply {
                // ImageView has no gravity, so this centers the enclosing LinearLayout
                gravity = Gravity.CENTER
                setImageResource(R.mipmap.bundle_forum_no_data_icon)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                lp.gravity = Gravity.CENTER
                addView(this, lp)
            }

            TextView(context).apply {
                text = "暂无活动"
                // The text fills the column's width, so this gravity centers the words
                // horizontally.
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#666666"))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)

                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.gravity = Gravity.CENTER
                lp.setMargins(0, 0, 0, 0)
                addView(this, lp)
            }

            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.gravity = Gravity.CENTER
            // A plain addView here would target the LinearLayout itself, so the frame is named
            // explicitly.
            this@SalonEmptyView.addView(this, lp)
        }
    }

}
