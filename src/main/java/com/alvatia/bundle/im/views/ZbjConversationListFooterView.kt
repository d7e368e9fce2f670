/*
 * Builds a white loading footer row with 8dp of vertical padding. A text label sits centred in the
 * row, and a 24dp progress spinner sits just to its left. Both views are created in code with
 * fixed ids.
 */
package com.alvatia.bundle.im.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanvevio.bobowitkey.R
import com.lanvevio.bobowitkey.widget.RevealView.RelativeRevealView
import com.alvatia.bundle.im.utils.dp2px

class ZbjConversationListFooterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeRevealView(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(Color.WHITE)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(0, dp2px(8f),0, dp2px(8f))
        // These are RelativeLayout params with full width and content height, whatever kind of
        // parent later hosts the view.
        this.layoutParams = layoutParams

        val tv = TextView(context).apply {
            text = "正在加载。。。"
            id = R.id.bundle_app_conversation_list_footer_text_view
        }
        val tvParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(tv, tvParams)

        val pb = ProgressBar(context).apply {
            id = R.id.bundle_app_conversation_list_footer_progress_bar
        }
        val pbParams = RelativeLayout.LayoutParams(dp2px(24f), dp2px(24f))
        pbParams.setMargins(0, 0, dp2px(8f), 0)
        // The spinner is placed by reference to the label's id set above, so that id must stay on
        // the label. The 8dp right margin keeps a gap between the two views.
        pbParams.addRule(RelativeLayout.LEFT_OF, R.id.bundle_app_conversation_list_footer_text_view)
        pbParams.addRule(RelativeLayout.CENTER_VERTICAL)
        addView(pb, pbParams)
    }
}
