/*
 * Supplies one SpaceListFragment page per city for a ViewPager, with each page titled by the
 * city's name. getItem builds a new fragment and hands it the city through its arguments under the
 * "city_info" key.
 */
package com.renratia.client.biz_space.book.station.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renratia.client.biz_space.book.station.fragment.SpaceListFragment;
import com.alvatia.witkey.bespeak.workshopCitys.CityInfoNoPage;

import java.util.List;

public class WorkshopsListViewPagerAdapter extends FragmentPagerAdapter {

    private List<CityInfoNoPage> cityInfoList;

    public WorkshopsListViewPagerAdapter(FragmentManager fm, List<CityInfoNoPage> cityInfoList) {
        super(fm);
        this.cityInfoList = cityInfoList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already held by the
        // fragment manager, so the argument bundle is set once per created fragment.
        CityInfoNoPage cityInfo = cityInfoList.get(position);
        SpaceListFragment listFragment = SpaceListFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("city_info", cityInfo);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public int getCount() {
        return cityInfoList != null ? cityInfoList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cityInfoList != null ? cityInfoList.get(position).cityName : "" ;
    }

}
