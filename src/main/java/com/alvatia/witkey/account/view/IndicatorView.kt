/*
 * Draws a horizontal row of thin bars, one per page of a LoopViewPager, and highlights the bar of
 * the selected page. setViewPager reads the page count, builds the bars through drawChildView,
 * then registers a listener that recolours them on each selection. The array list keeps the bars
 * in page order, so a page index maps straight to its bar.
 */
package com.alvatia.witkey.account.view

import android.content.Context
import android.graphics.Color
import android.support.v4.view.LoopViewPager
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.alvatia.witkey.account.R
import com.alvatia.witkey.account.extension.dp2px

class IndicatorView : LinearLayout {

    private val array = mutableListOf<TextView>()

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)
    }


    fun setViewPager(viewPager: LoopViewPager){

        // A pager without an adapter throws here, and an adapter with zero pages yields no bars.
        val count = viewPager.adapter!!.count

        drawChildView(count)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{

            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(position: Int) {
                array.forEach {
                    it.setBackgroundColor(resources.getColor(R.color.bundle_account_color_e2e2e2))
                }
                // Every bar is reset to the plain colour before the selected one is highlighted,
                // so exactly one stays highlighted. Position must be below the count read at
                // setup, or the lookup throws.
                array[position].setBackgroundColor(resources.getColor(R.color.bundle_account_color_0077FF))
            }
        })

    }

    private fun drawChildView(count: Int){
        for (i in 0 until count){
            val childView = TextView(context)
            if (i == 0){
                childView.setBackgroundColor(resources.getColor(R.color.bundle_account_color_0077FF))
            } else {
                childView.setBackgroundColor(resources.getColor(R.color.bundle_account_color_e2e2e2))
            }
            array.add(childView)

            // Each bar is 12dp wide and 2dp tall with a 6dp right margin, so three pages take
            // 54dp.
            val layoutParam = LinearLayout.LayoutParams(dp2px(12f), dp2px(2f))

            layoutParam.setMargins(0, 0, dp2px(6f), 0)

            addView(childView, i, layoutParam)
        }
    }
}
