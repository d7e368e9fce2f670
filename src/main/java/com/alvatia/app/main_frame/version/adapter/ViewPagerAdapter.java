/*
 * Adds page titles to the base view-pager adapter, which receives the view list. With the
 * one-argument constructor no titles are kept and every page reports a null title.
 */
package com.alvatia.app.main_frame.version.adapter;

import android.view.View;

import java.util.List;

/**
 * One page per view; with titles, the page titles a tab strip shows (by position).
 */
public class ViewPagerAdapter extends com.alvatia.witkey.adapters.ViewPagerAdapter {

    /**
     * Null unless the two-argument constructor set it. Its entry i is the title of page i, so it
     * must line up with viewLists index for index.
     */
    private List<String> titles;

    public ViewPagerAdapter(List<View> viewLists) {
        super(viewLists);
    }

    public ViewPagerAdapter(List<View> viewLists, List<String> titles) {
        super(viewLists);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
