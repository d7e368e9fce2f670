/*
 * Draws a horizontal row of thin bars, one per page of a LoopViewPager, and highlights the bar of
 * the selected page. setViewPager reads the adapter's page count, builds that many bars through
 * drawChildView, then registers a page-change listener that repaints every bar grey and the
 * selected one blue. The adapter must already be set when setViewPager runs, because its count is
 * read with a non-null assertion.
 */
package com.alvatia.app.main_frame

import android.content.Context
import android.graphics.Color
import android.support.v4.view.LoopViewPager
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.alvatia.utils.ConvertUtils
import com.alvatia.witkey.R

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Bars are stored in page order, so a page position indexes its own bar directly.
     */
    private val array = mutableListOf<TextView>()
    init {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.WHITE)
    }

    fun setViewPager(viewPager: LoopViewPager) {
        val count = viewPager.adapter!!.count
        drawChildView(count)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Resetting every bar first is what clears the previously selected one, because
                // the listener does not remember which bar it highlighted last.
                array.forEach { view -> view.setBackgroundColor(context.resources.getColor(R.color.bundle_app_color_e2e2e2)) }
                // array[position] throws if the reported position falls outside 0 until count.
                array[position].setBackgroundColor(context.resources.getColor(R.color.bundle_app_color_0077FF))
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Each bar is 12dp wide and 2dp tall with a 6dp right gap. Bar 0 starts highlighted, so the
     * first page shows as selected before any page change is reported.
     */
    private fun drawChildView(count: Int) {
        (0 until count).forEach { i ->
            val textView = TextView(context).apply {
                if (i == 0) {
                    setBackgroundColor(context.resources.getColor(R.color.bundle_account_color_0077FF))
                } else {
                    setBackgroundColor(context.resources.getColor(R.color.bundle_account_color_e2e2e2))
                }
            }
            array.add(textView)
            addView(textView, i, LinearLayout.LayoutParams(ConvertUtils.dip2px(context, 12f), ConvertUtils.dip2px(context, 2f)).apply {
                setMargins(0, 0, ConvertUtils.dip2px(context, 6f), 0)
            })
        }
    }
}
