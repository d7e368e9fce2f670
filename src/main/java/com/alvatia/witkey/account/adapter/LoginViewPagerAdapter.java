/*
 * Feeds a ViewPager two login panels that are built once in the constructor and kept for the
 * adapter's lifetime, so paging back to a tab reuses the same panel object. Each panel is
 * refreshed whenever its page is instantiated, and refreshView lets a caller refresh one tab on
 * demand.
 */
package com.alvatia.witkey.account.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alvatia.witkey.account.view.CommonLoginPanelContainer;
import com.alvatia.witkey.account.view.EasyLoginPanelContainer;
import com.alvatia.witkey.account.view.ILoginCallback;
import com.alvatia.witkey.account.view.ILoginViewTabPanel;

import java.util.ArrayList;
import java.util.List;

public class LoginViewPagerAdapter extends PagerAdapter {

    /**
     * Holds the panels in page order, with the common panel at index 0 and the easy panel at index
     * 1; nothing else changes the list, so getCount is always 2.
     */
    private List<ILoginViewTabPanel> list = null;

    public LoginViewPagerAdapter(Context context, final ILoginCallback callback) {
        list = new ArrayList<ILoginViewTabPanel>();
        list.add(new CommonLoginPanelContainer(context, callback));
        list.add(new EasyLoginPanelContainer(context, callback));
    }

    public void refreshView(int position) {
        list.get(position).refreshView();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the panel's own view as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ILoginViewTabPanel view = list.get(position);
        view.refreshView();
        container.addView(view.getView());
        return view.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeViewAt(position);
    }

}
