/*
 * Supplies login tab panels as ViewPager pages from the mutable list, refreshing each panel when
 * its page is created and using the panel's view as the page object.
 */
package com.alvatia.witkey.account.adpt

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

import com.alvatia.witkey.account.view.ILoginViewTabPanel

@Deprecated("废弃")
class LoginViewPagerAdapter2() : PagerAdapter() {

    var list: MutableList<ILoginViewTabPanel> = arrayListOf()

    /**
     * Accepts a Context only to delegate to the no-arg constructor; the context is not kept.
     */
    constructor(context: Context) : this()

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        TODO("not implemented")
    }

    override fun getCount(): Int {
        TODO("not implemented")
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val iLoginViewTabPanel = list[position]
        iLoginViewTabPanel.refreshView()
        val view = iLoginViewTabPanel.view
        return view
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

    }

}
