/*
 * Supplies the ViewPager with one MeetAndSiteFragment per entry in the city list, each tab titled
 * by that entry's cityName. Each fragment gets its position and a Bundle carrying the page string.
 * Every page except the first also gets its city entry under "cityInfo", so the first page is
 * built without a city.
 */
package com.renratia.client.biz_space.book.meeting.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;

import com.renratia.client.biz_space.book.meeting.fragment.MeetAndSiteFragment;
import com.alvatia.witkey.bespeak.workshopCitys.CityInfoNoPage;

import java.util.List;

/**
 * 此类是用来填充ViewPager的数据(ViewPager的适配器)
 */
public class MeetingAndSiteViewPagerAdapter extends FragmentPagerAdapter {

    private List<CityInfoNoPage> cityInfos;
    private String page;

    public MeetingAndSiteViewPagerAdapter(android.support.v4.app.FragmentManager fm,List<CityInfoNoPage> cityInfos,String page) {
        super(fm);
        this.cityInfos = cityInfos;
        this.page = page;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        android.support.v4.app.Fragment f;
        Bundle bundle = new Bundle();

        if (position == 0){
            f = MeetAndSiteFragment.getInstance();
            ((MeetAndSiteFragment)f).setPosition(position);
            bundle.putSerializable("page",page);
            f.setArguments(bundle);
        }else {
            // Positions past zero index the same list that sets the page count, so the city at
            // index 0 is never handed to a fragment.
            CityInfoNoPage cityInfo = cityInfos.get(position);
            f = MeetAndSiteFragment.getInstance();
            ((MeetAndSiteFragment)f).setPosition(position);
            bundle.putSerializable("cityInfo",cityInfo);
            bundle.putSerializable("page",page);
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return cityInfos != null ? cityInfos.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cityInfos != null ? cityInfos.get(position).cityName : "";
    }

}
