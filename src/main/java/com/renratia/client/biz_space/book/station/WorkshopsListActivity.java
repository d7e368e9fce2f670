/*
 * Shows workshops grouped by city as swipeable tabs. A location fix stores the current city name
 * and triggers a Tina request for the city list. On success the list gains a leading 全部 entry and
 * the located city moves to index 1. The tabs, the ViewPager pages and the CityListDialog are all
 * built from that one list, so they share indexes. Listeners keep tab and dialog selection in
 * step, and the back key closes the dialog first when it is showing.
 */
package com.renratia.client.biz_space.book.station;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.ClickElement;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.utils.AMapLocationUtils;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.book.station.adapter.WorkshopsListViewPagerAdapter;
import com.renratia.client.biz_space.book.view.CityListDialog;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.bespeak.workshopCitys.CityInfoNoPage;
import com.alvatia.witkey.bespeak.workshopCitys.WorkshopCitysGet;

import java.lang.reflect.Field;
import java.util.List;

@Route(path = "/space/book/site/list")
public class WorkshopsListActivity extends BaseActivity implements AMapLocationUtils.LocationListener {

    /**
     * Visible while the city list loads, hidden on both success and failure, and shown again when
     * the user retries.
     */
    private ProgressBar progressBar;
    /**
     * City name from the latest location fix. match reads it, and onLocationChanged assigns it
     * before it requests the list.
     */
    private String cityName;
    /**
     * Full city picker overlay that starts hidden and opens through onMoreCityClick.
     */
    private CityListDialog cityListDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_biz_space_activity_factories_list);
        ZworkToolbar tb = findViewById(R.id.toolbar);
        tb.setText("社区列表");
        tb.tvBack.setText("社区");
        progressBar = findViewById(R.id.progress_bar);
        cityListDialog = (CityListDialog) findViewById(R.id.city_list_dialog);
        cityListDialog.setVisibility(View.GONE);
        // Registers this activity as the location listener. The city list is requested only from
        // onLocationChanged, so nothing loads before a fix arrives.
        AMapLocationUtils.get(this);
        // Tags later click reports with one of two page values, chosen by CommonUtils.isSettled().
        ZbjClickManager.getInstance().setPageValue(CommonUtils.isSettled() ? "已入驻":"未入驻");
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {//定位回调
        // Each fix replaces cityName and sends a new city-list request.
        this.cityName = aMapLocation.getCity();
        obtainCityList();
    }

    private void obtainCityList() {
        WorkshopCitysGet.Request request = new WorkshopCitysGet.Request();
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<WorkshopCitysGet>() {
                    @Override
                    public void onSuccess(WorkshopCitysGet workshopCitysGet) {
                        progressBar.setVisibility(View.GONE);
                        // A null response or null list leaves the progress bar hidden and the
                        // screen empty, with no retry offered.
                        if (workshopCitysGet != null && workshopCitysGet.list != null) {
                            initTabLayout(workshopCitysGet.list);
                        }
                    }

                    // On failure the progress bar is hidden and a message offers to fetch the list again.
                    @Override
                    public void onFail(TinaException e) {
                        progressBar.setVisibility(View.GONE);
                        Snackbar.make(progressBar, "加载失败", Snackbar.LENGTH_INDEFINITE)
                                .setAction("重试", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        obtainCityList();
                                    }
                                }).show();
                    }
                }).request();

    }

    private void initTabLayout(List<CityInfoNoPage> cityList) {
        // This must run first: inserting 全部 at index 0 moves every city up by one, so match
        // returns indexes into the longer list and sort moves the found city to index 1.
        addHeaderData(cityList);

        // 把最近处于的城市放到第二项
        int position = match(cityList);// 查找
        sort(position, cityList);// 排序

        // 创建标签
        TabLayout tabLayout = (TabLayout) findViewById(R.id.module_biz_space_activity_factories_list_tab_layout);
        // There is one tab per city in the final order, so tab index i matches both cityList index
        // i and page i.
        for (CityInfoNoPage city : cityList) {
            tabLayout.addTab(tabLayout.newTab().setText(city.cityName));
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.module_biz_space_activity_factories_list_view_pager);
        // The adapter gets the same reordered list, so its page indexes line up with the tab and
        // dialog indexes.
        WorkshopsListViewPagerAdapter adapter = new WorkshopsListViewPagerAdapter(getSupportFragmentManager(), cityList);
        viewPager.setAdapter(adapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passes the selected tab's index to the dialog, which holds the list in the same
                // order.
                cityListDialog.itemSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        cityListDialog.setListener(new CityListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, CityInfoNoPage city) {
                // Choosing a city in the dialog turns the pager to the same index, with a smooth
                // scroll.
                viewPager.setCurrentItem(position,true);
            }
        });
        // The indicator resize is posted, so it runs from the main thread's queue after this
        // method, including setupWithViewPager below, has finished.
        tabLayoutLine(tabLayout);

        tabLayout.setupWithViewPager(viewPager);

        cityListDialog.setDataList(cityList);

        // Opens at index 1, which holds the located city after sort, or the first real city when
        // nothing matched. With only the 全部 entry there is no page 1, and ViewPager clamps the
        // index to 0.
        viewPager.setCurrentItem(1, true);
    }

    /**
     * 添加 "全部" 的数据
     */
    private void addHeaderData(List<CityInfoNoPage> cityList) {
        // The extra entry has cityId 0 and is inserted into the caller's list in place, so the
        // list passed in grows by one.
        CityInfoNoPage city = new CityInfoNoPage();
        city.cityName = "全部";
        city.cityId = 0;
        // 在首位加入“ 全部 ”
        cityList.add(0, city);
    }

    /**
     * 使用反射改变指示线宽度
     */
    private void tabLayoutLine(final TabLayout mTabLayout) {
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {

                Field mTabStripField = null;
                try {
                    // Depends on the private field names slidingTabIndicator and textView inside
                    // TabLayout and its tab views (design library 28).
                    mTabStripField = mTabLayout.getClass().getDeclaredField("slidingTabIndicator");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                mTabStripField.setAccessible(true);
                LinearLayout mTabStrip = null;
                try {
                    mTabStrip = (LinearLayout) mTabStripField.get(mTabLayout);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Margin in raw pixels on each side of every tab view.
                int dp10 = 64;
                // Each tab view loses its padding and takes its label's width, with the margins
                // adding the space between tabs. The indicator follows each tab view's bounds, so
                // it matches the text width.
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);

                    Field mTextViewField = null;
                    try {
                        mTextViewField = tabView.getClass().getDeclaredField("textView");
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                    mTextViewField.setAccessible(true);

                    TextView mTextView = null;
                    try {
                        mTextView = (TextView) mTextViewField.get(tabView);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    tabView.setPadding(0, 0, 0, 0);

                    int width = 0;
                    width = mTextView.getWidth();
                    // Before the first layout the label width is 0, so the label is measured with
                    // spec 0 (UNSPECIFIED) to get its natural width. A label measured at 120 px
                    // gives a 120 px tab that takes 248 px of the strip with both margins.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }

                    // The cast holds because tab views are children of the LinearLayout strip.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = dp10;
                    params.rightMargin = dp10;
                    tabView.setLayoutParams(params);

                    tabView.invalidate();
                }

            }
        });
    }

    /**
     * Public with a single View parameter, the form an android:onClick layout attribute requires.
     */
    public void onMoreCityClick(View view) {
        // The cities tab click is logged before the dialog opens.
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("cities_tab","城市tab"));
        cityListDialog.show();
    }

    /**
     * 查找最合适的城市
     */
    private int match(List<CityInfoNoPage> cityInfoList) {
        // The result stays 0, the 全部 entry, when the located name contains no city name. The first
        // match wins, so if 上海市 is located, 上海 is found and its index is returned.
        int index = 0;
        for (int i = 0; i < cityInfoList.size(); i++) {
            CityInfoNoPage var = cityInfoList.get(i);
            String varName = var.cityName;
            if (cityName.contains(varName)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 最幸运的元素排到第二位
     */
    private void sort(int position, List<CityInfoNoPage> cityInfoList) {
        // The list is left as is for position 0 (no match) and for an index past the end. Position
        // 1 would be removed and put back in the same place.
        if (cityInfoList.size() - 1 < position || position == 0) {
            return;
        }
        // Removing the city and inserting it at 1 shifts the cities from index 1 to position-1
        // down by one and keeps their order.
        CityInfoNoPage cityInfo = cityInfoList.remove(position);
        cityInfoList.add(1, cityInfo);
    }

    @Override
    public void onBackPressed() {
        // Back closes the city dialog first; only when the dialog is not shown does the activity
        // handle back as usual.
        if (cityListDialog.isShown()) {
            cityListDialog.hide();
        } else {
            super.onBackPressed();
        }
    }

}
