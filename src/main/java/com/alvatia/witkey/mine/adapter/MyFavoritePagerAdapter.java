/*
 * Supplies the fragments and fixed tab titles for a three-tab favorites pager. The titles come
 * from a static array, so the fragment list order must match the title order.
 */
package com.alvatia.witkey.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFavoritePagerAdapter extends FragmentPagerAdapter {

    private static final String[] titles = new String[]{"需求", "帖子", "社区"};
    private List<Fragment> arrayList;

    public MyFavoritePagerAdapter(List<Fragment> arrayList, FragmentManager fm) {
        super(fm);
        this.arrayList = arrayList;
    }

    @Override
    public Fragment getItem(int i) {
        // A null list yields no fragment; getCount then reports 0, so the pager has no positions
        // to ask for.
        return ((null != arrayList) ? arrayList.get(i) : null);
    }

    @Override
    public int getCount() {
        return ((null != arrayList) ? arrayList.size() : 0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 2 have titles; a list longer than three would index past the array.
        return titles[position];
    }
}
