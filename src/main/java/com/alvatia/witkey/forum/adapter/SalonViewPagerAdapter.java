/*
 * Pages a list of SalonListView objects in a ViewPager, using each one's root view as the page
 * key. instantiateItem adds that root to the container and then calls obtainData, so data is
 * requested every time a page is created. refreshFragment replaces the list. Because
 * getItemPosition always returns POSITION_NONE, a notify destroys and rebuilds every existing
 * page.
 */
package com.alvatia.witkey.forum.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alvatia.witkey.forum.fragment.salon.SalonListContainer;

import java.util.ArrayList;
import java.util.List;

public class SalonViewPagerAdapter extends PagerAdapter {
    private List<SalonListContainer.SalonListView> viewList = new ArrayList<>() ;

    /**
     * The list is copied, so later changes to the caller's list have no effect until
     * refreshFragment is called.
     */
    public SalonViewPagerAdapter(List<SalonListContainer.SalonListView> l){
        this.viewList.clear();
        this.viewList.addAll(l) ;
    }


    public void refreshFragment(List<SalonListContainer.SalonListView> l){
        this.viewList.clear();
        this.viewList.addAll(l) ;
        this.notifyDataSetChanged();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SalonListContainer.SalonListView sl = viewList.get(position);
        container.addView(sl.getSalonListRoot());
        sl.obtainData() ;
        return sl.getSalonListRoot();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return viewList.size() ;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root view itself, so an identity check is enough to match a
        // page.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try{
            // After a refresh, positions may no longer index into the list, so the passed
            // object is removed instead. Exceptions are printed and swallowed.
            container.removeView((View)object);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
