/*
 * Backs a two-page pager: getCount is fixed at 2, position 0 gets a new OrderToolsFragment and
 * every other position gets an OrderCommunityFragment. FragmentPagerAdapter calls getItem only
 * when it holds no fragment for a position, so swiping does not create new instances each time.
 */
package com.alvatia.witkey.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvatia.witkey.mine.fragment.OrderCommunityFragment;
import com.alvatia.witkey.mine.fragment.OrderToolsFragment;

/**
 * 我的订单的两页：0 工具订单，1 社区订单（与 MyOrderActivity 的标签顺序一致）。
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {

    public OrderViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new OrderToolsFragment() : new OrderCommunityFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
