/*
 * Builds a two-page home screen whose pages come from a PopServiceView and a FavouriteServiceView,
 * switched by tapping one of two slider labels above a pager. onCreate creates both page objects
 * before initView, because initView takes each one's View to fill the pager adapter. The first
 * page loads its data once in onCreate, while the second reloads on every onResume. Selecting a
 * page logs a tab click and restyles the labels and underline images through UpdateView.
 */
package com.telnoren.school.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ViewPagerNoScroll;
import com.telnoren.school.R;
import com.alvatia.app.main_frame.version.adapter.ViewPagerAdapter;
import com.telnoren.school.base.BaseActivity;
import com.telnoren.school.config.ClickElement;
import com.telnoren.school.widget.FavouriteServiceView;
import com.telnoren.school.widget.PopServiceView;
import com.alvatia.data_report.ZbjClickManager;

import java.util.ArrayList;

public class SchoolHomeActivity extends BaseActivity {
    private FavouriteServiceView mFavouriteServiceView;
    private PopServiceView mPopServiceView;

    private TopTitleView mTopTitleView;
    private ViewPagerNoScroll mContentViews;
    /**
     * Slider labels and their underline images, kept index-aligned with the pager pages: index 0
     * is the left entry and the first page, index 1 the right entry and the second page.
     */
    private ArrayList<TextView> mSliderText;
    private ArrayList<ImageView> mSliderImg;
    /**
     * Number of pages and slider entries; the loops in initView and UpdateView read exactly this
     * many items from each slider list, so both lists must hold at least this many views.
     */
    private final int MAX_VIEW_COUNT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_home);
        mSliderText = new ArrayList<TextView>(0);
        mSliderImg = new ArrayList<ImageView>(0);

        // Both page objects must exist before initView, which asks each for its view to build the
        // adapter.
        mPopServiceView = new PopServiceView(this);
        mFavouriteServiceView = new FavouriteServiceView(this);
        initView();
        // Only the first page is loaded here; the second is loaded in onResume, which also runs
        // after onCreate, so it is refreshed each time the screen comes back to the foreground.
        mPopServiceView.getData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mFavouriteServiceView.getData(true);
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.school_home_top_title);
        mTopTitleView.setMiddleText("商学院");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }

        });
        mSliderText.add((TextView) findViewById(R.id.school_home_left_tv));
        mSliderText.add((TextView) findViewById(R.id.school_home_right_tv));

        mSliderImg.add((ImageView) findViewById(R.id.school_home_left_img));
        mSliderImg.add((ImageView) findViewById(R.id.school_home_right_img));
        // Each label moves the pager to its own index; tmpIndex is a final copy so the listener
        // keeps that index. mContentViews is only read on click, after the assignment below has
        // run.
        for (int i = 0; i < MAX_VIEW_COUNT; i++) {
            final int tmpIndex = i;
            mSliderText.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mContentViews.setCurrentItem(tmpIndex);
                }
            });
        }
        mContentViews = (ViewPagerNoScroll) findViewById(R.id.school_home_content_views);
        ArrayList<View> views = new ArrayList<View>();
        View view0 = mPopServiceView.getView();
        View view1 = mFavouriteServiceView.getView();
        // Insertion order fixes the page indices: view0 is page 0, matching the left label, and
        // view1 is page 1, matching the right.
        views.add(view0);
        views.add(view1);
        ViewPagerAdapter mainAdapter = new ViewPagerAdapter(views);
        mContentViews.setAdapter(mainAdapter);

        mContentViews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Any index other than 0 is logged as the second tab.
                if (index == 0) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab", "热门"));
                } else {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab", "收藏"));
                }

                UpdateView(index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initData() {
    }


    /**
     * 描述：刷新上半部分UI
     *
     * @param index
     */
    private void UpdateView(int index) {
        // Every slot equal to index gets the highlight colour and the underline image, and every
        // other slot gets the plain colour and the divider image; for example, index 1 highlights
        // the right label and dims the left one.
        for (int i = 0; i < MAX_VIEW_COUNT; i++) {
            if (i == index) {
                mSliderText.get(i).setTextColor(getResources().getColor(R.color.special_topbar));
                mSliderImg.get(i).setImageResource(R.mipmap.blueline_new);
            } else {
                mSliderText.get(i).setTextColor(getResources().getColor(R.color.text_9));
                mSliderImg.get(i).setImageResource(R.mipmap.fengexian);
            }
        }
    }

    @Override
    protected void onDestroy() {
        mPopServiceView.onDestroy();
        super.onDestroy();
    }
}
