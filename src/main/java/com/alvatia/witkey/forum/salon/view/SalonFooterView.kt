/*
 * A white "loading" footer with 8dp of padding above and below. A centered text label sits beside
 * a 24dp progress spinner, which is placed to the left of the label by referring to the label's
 * id. The spinner is vertically centered and kept 8dp from the text.
 */
package com.alvatia.witkey.forum.salon.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.telnoren.platform.widget.RevealView.RelativeRevealView
import com.alvatia.witkey.forum.R
import com.alvatia.witkey.forum.utils.dp2px

class SalonFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeRevealView(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(Color.WHITE)
        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).let {
            // The padding does not depend on the layout params and is set in any case.
            setPadding(0, dp2px(8f), 0, dp2px(8f))
            layoutParams = it
        }

        TextView(context).apply {
            text = "正在加载。。。"
            // The id must be set before the spinner's LEFT_OF rule below can refer to it.
            id = R.id.bundle_forum_layout_salon_footer_text_view
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.addRule(RelativeLayout.CENTER_IN_PARENT)
            addView(this, lp)
        }

        ProgressBar(context).apply {
            id = R.id.bundle_forum_layout_salon_footer_progress_bar
            val lp = RelativeLayout.LayoutParams(dp2px(24f), dp2px(24f))
            // The right margin puts the 8dp gap between the spinner and the label.
            lp.setMargins(0, 0, dp2px(8f), 0)
            lp.addRule(RelativeLayout.LEFT_OF, R.id.bundle_forum_layout_salon_footer_text_view)
            lp.addRule(RelativeLayout.CENTER_VERTICAL)
            addView(this, lp)
        }
    }

}
