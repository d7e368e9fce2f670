/*
 * Serves pages from a ready-made list of fragments and a list of titles, both kept by reference;
 * the page count comes from the fragment list alone.
 */
package com.alvatia.witkey.MessageBox.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息盒子的页：每页一个 Fragment，标题与页一一对应
 */
public class ZbjFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public ZbjFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be null or shorter than the fragments, and a position past their end gets a
        // null title instead of an exception: three fragments with two titles leave the third page
        // untitled.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
