/*
 * Shows three favorite fragments in a ViewPager tied to a TabLayout, under a title bar whose left
 * button closes the screen. Each page selection, and the first page on creation, is logged as a
 * tab click under that tab's text. After layout, reflection reaches the TabLayout's internal tab
 * strip and gives each tab equal width with fixed side margins.
 */
package com.alvatia.witkey.mine.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MyFavoritePagerAdapter;
import com.alvatia.witkey.mine.fragment.MyBBSFragment;
import com.alvatia.witkey.mine.fragment.MyCommunityListFragment;
import com.alvatia.witkey.mine.fragment.MyFavoriteFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen through this path.
 */
@Route(path = "/bundle_mine/myfavority")
public class MyFavoriteActivity extends ZbjBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TopTitleView mTitleView ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bundle_mine_activity_my_favorite);

        tabLayout = (TabLayout) findViewById(R.id.bundle_mine_activity_my_fovorite_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.bundle_mine_activity_my_fovorite_view_pager);
        mTitleView = (TopTitleView) findViewById(R.id.title);
        mTitleView.setLeftImage(R.drawable.img_back);
        mTitleView.setMiddleText("我的收藏");
        mTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
            }
        });

        // The order of this list fixes the tab order and the positions that saveClickElemnt
        // receives.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyFavoriteFragment.getInstance());
        fragments.add(MyBBSFragment.getInstance());
        fragments.add(MyCommunityListFragment.getInstance());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                saveClickElemnt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(new MyFavoritePagerAdapter(fragments,  getSupportFragmentManager()));
        // The limit equals the fragment count (3), so every page is kept alive and none is rebuilt
        // when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Creates one tab per pager page, which saveClickElemnt and changeWidth2Wrap both depend
        // on.
        tabLayout.setupWithViewPager(viewPager);

        // Posting delays the resize until the tab views exist in the strip.
        tabLayout.post(() -> {
            try {
                changeWidth2Wrap(tabLayout);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });

        // Position 0 is logged directly, because only selection changes reach onPageSelected.
        saveClickElemnt(0);

    }

    /**
     * Any failure is caught and printed, and the log entry is skipped. This covers a null tab for
     * an out-of-range position or a tab whose text is null.
     */
    private void saveClickElemnt(int position){
        try {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            ZbjClickManager.getInstance().setPageValue("");
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("tab", tab.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Reads the private mTabStrip field, so this works only if the TabLayout class declares that
     * field. Otherwise the exception is caught in the posted runnable. Each tab gets zero padding,
     * width 0 with weight 1 so that all tabs share the width equally, and dp20 pixels of margin on
     * both sides.
     */
    private void changeWidth2Wrap(TabLayout tabLayout) throws NoSuchFieldException, IllegalAccessException {
        if (tabLayout != null) {
            // Despite its name, dp20 holds 26 dp converted with the system display metrics. At
            // density 2.0 that is 52 px per side.
            int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, Resources.getSystem().getDisplayMetrics());
            Field mTabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
            mTabStrip.setAccessible(true);
            LinearLayout linearLayout = (LinearLayout) mTabStrip.get(tabLayout);
            int childCount = linearLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = linearLayout.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(dp20, 0, dp20, 0);
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }
}
