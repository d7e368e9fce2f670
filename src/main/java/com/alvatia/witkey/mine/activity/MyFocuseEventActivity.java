/*
 * Hosts a three-page pager of posts, followed users and fans for one user, whose id and
 * sub-account flag come from the launching intent's extras. onCreate sets up the title bar, then
 * getBundelData reads the extras before initTab builds the fragments, because each fragment is
 * handed those values as its arguments. An optional tab extra picks the opening page through
 * switchTab. After that, a page-change listener keeps the title bar's middle text in step with the
 * visible page. Pager indexes 0, 1 and 2 match the TABTYPE values for posts, following and fans.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MyFocuseEventPagerAdapter;
import com.alvatia.witkey.mine.fragment.DynamicFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能说明:我的关注、动态、粉丝</b>
 */
@Route(path = "/bundle_mine/MyFocuseEvent")
public class MyFocuseEventActivity extends MineBaseActivity {
    /**
     * Intent extra key for the user id, read as a long that is 0 when absent; the same key is
     * reused in each fragment's arguments.
     */
    public final static String KEY_USERID = "user_id";

    /**
     * Intent extra key for the sub-account flag, false when absent; the fragments receive the
     * value under "is_sub_account" instead of this key.
     */
    public final static String KEY_IS_SUB_ACCOUNT = "isSubAccount";

    /**
     * Intent extra key for a byte from TABTYPE that selects the opening page.
     */
    public static final String KEY_TAB = "tab";

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private long userId;

    private boolean isSubUser;

    /**
     * Byte codes for the tab extra; the values 0 to 2 equal the pager index of the matching page,
     * and type_all (-1) means no preference.
     */
    public interface TABTYPE {
        byte type_dynamic = 0;
        byte type_care = 1;
        byte type_fans = 2;
        byte type_all = -1;
    }

    /**
     * Stays type_all when there are no extras or no tab extra, which leaves the pager on page 0.
     */
    private byte tabType = TABTYPE.type_all;

    private MyFocuseEventPagerAdapter pagerAdapter = null;

    private TopTitleView mTitleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_mine_activity_my_focuse_event);
        tabLayout = (TabLayout) findViewById(R.id.bundle_mine_activity_my_focuse_event_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.bundle_mine_activity_my_focuse_event_view_pager);
        mTitleView = (TopTitleView) findViewById(R.id.title);

        mTitleView.setLeftImage(R.drawable.img_back);
        mTitleView.setMiddleText("我的帖子");
        mTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View mView) {
                MyFocuseEventActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        // Order matters here: initTab copies userId and isSubUser into the fragment arguments, so
        // the extras must be read first.
        getBundelData();
        initTab();
    }

    @Override
    protected String fillTitle() {
        // The title is built from the adapter's title for the current page, so it depends on
        // pagerAdapter having been set by initTab.
        return "我的" + pagerAdapter.getPageTitle(viewPager.getCurrentItem());
    }

    private void getBundelData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            userId = bundle.getLong(KEY_USERID, 0);
            isSubUser = bundle.getBoolean(KEY_IS_SUB_ACCOUNT, false);
            tabType = bundle.getByte(KEY_TAB, TABTYPE.type_all);
        }
    }

    private void initTab() {

        DynamicFragment2 dynamicFragment = DynamicFragment2.getInstance();
        Bundle bundleDynamic = new Bundle();
        bundleDynamic.putLong(KEY_USERID, userId);
        // All three fragments get the same user id and sub-account flag, each in its own Bundle.
        bundleDynamic.putBoolean("is_sub_account", isSubUser);
        dynamicFragment.setArguments(bundleDynamic);

        MineCareFragment mineCareFragment = MineCareFragment.getInstance();
        Bundle bundleMineCare = new Bundle();
        bundleMineCare.putLong(KEY_USERID, userId);
        bundleMineCare.putBoolean("is_sub_account", isSubUser);
        mineCareFragment.setArguments(bundleMineCare);


        MineFansFragment mineFansFragment = MineFansFragment.getInstance();
        Bundle bundleMineFans = new Bundle();
        bundleMineFans.putLong(KEY_USERID, userId);
        bundleMineFans.putBoolean("is_sub_account", isSubUser);
        mineFansFragment.setArguments(bundleMineFans);

        // List order fixes page order (posts 0, following 1, fans 2), and the title switches in
        // onPageSelected and switchTab rely on it.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(dynamicFragment);
        fragments.add(mineCareFragment);
        fragments.add(mineFansFragment);

        pagerAdapter = new MyFocuseEventPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (3) keeps every fragment alive instead of recreating it
        // when the user swipes away.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // switchTab runs before the page-change listener is added, so it has to set the title
        // itself; with type_all, the first page and the title set in onCreate already match.
        if (tabType != TABTYPE.type_all) {
            switchTab();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // These titles must follow the fragment order in the list above; any other
                // position leaves the title unchanged.
                switch (position) {
                    case 0:
                        mTitleView.setMiddleText("我的帖子");
                        break;
                    case 1:
                        mTitleView.setMiddleText("我的关注");
                        break;
                    case 2:
                        mTitleView.setMiddleText("我的粉丝");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void switchTab() {
        // initTab calls this only when tabType is not type_all; the default branch sends any other
        // code, such as 5, to page 0 with the posts title.
        switch (tabType) {
            case TABTYPE.type_all:
                viewPager.setCurrentItem(0);
                mTitleView.setMiddleText("我的帖子");
                break;
            case TABTYPE.type_dynamic:
                viewPager.setCurrentItem(0);
                mTitleView.setMiddleText("我的帖子");
                break;
            case TABTYPE.type_care:
                viewPager.setCurrentItem(1);
                mTitleView.setMiddleText("我的关注");
                break;
            case TABTYPE.type_fans:
                viewPager.setCurrentItem(2);
                mTitleView.setMiddleText("我的粉丝");
                break;
            default:
                viewPager.setCurrentItem(0);
                mTitleView.setMiddleText("我的帖子");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
