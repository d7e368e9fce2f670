/*
 * Supplies ViewPager pages from a caller-given list of fragments, returning them by index. A null
 * list gives a count of zero, so the pager never calls getItem in that case. FragmentPagerAdapter
 * calls getItem only when a page's fragment is first needed.
 */
package com.alvatia.witkey.forum.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class IndexForumViewPagerAdapter extends FragmentPagerAdapter {

    private static final String[] titles = {"八戒圈", "八戒课堂", "活动"};

    private List<Fragment> arrayList;

    public IndexForumViewPagerAdapter(List<Fragment> arrayList
            , FragmentManager fm) {
        super(fm);
        this.arrayList = arrayList;
    }

    @Override
    public Fragment getItem(int i) {
        return arrayList != null ? arrayList.get(i) : null;
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }
}
