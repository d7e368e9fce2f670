/*
 * A deprecated forum home screen that fetches the server's tab list and builds one child page per
 * column into a pager under a tab strip. The tab request starts as soon as the base class asks for
 * the first data fill. A successful reply goes through fullTabs into the adapter and then to
 * selectTab, which opens the default page. Page changes are pushed to the tab strip, while
 * selectTab also styles an optional three-tab header made of label and underline views. It
 * subscribes to EventBus for tab-switch events and passes global refreshes to the visible page.
 */
package com.alvatia.witkey.forum;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renratia.client.base.BaseFragment;
import com.renratia.client.base.event.SwitchTabEvent;
import com.renratia.client.base.widget.WitkeyToolbar;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.account.view.NoScrollViewPager;
import com.alvatia.witkey.forum.adapter.IndexForumViewPagerAdapter;
import com.alvatia.witkey.forum.entity.GetSocialGroupsTabsEntity;
import com.alvatia.witkey.forum.fragment.CommonWebFragment;
import com.alvatia.witkey.forum.logic.ForumLogic;
import com.alvatia.witkey.forum.widget.ForumTabHorizontalScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class IndexForumFragment2 extends BaseFragment {

    /**
     * Optional three-tab header with a container, label and underline for each tab. selectTab
     * styles these views only when the first label is non-null.
     */
    private LinearLayout bundle_forum_fragment_forum_tab_1 = null;
    private LinearLayout bundle_forum_fragment_forum_tab_2 = null;
    private LinearLayout bundle_forum_fragment_forum_tab_3 = null;
    private TextView bundle_forum_fragment_forum_tab_1_text = null;
    private TextView bundle_forum_fragment_forum_tab_2_text = null;
    private TextView bundle_forum_fragment_forum_tab_3_text = null;
    private View bundle_forum_fragment_forum_tab_1_line = null;
    private View bundle_forum_fragment_forum_tab_2_line = null;
    private View bundle_forum_fragment_forum_tab_3_line = null;

    /**
     * Scrolling tab strip filled from the same list as the pager, so its index i matches page i.
     */
    private ForumTabHorizontalScrollView bundle_forum_fragment_forum_tab = null;

    /**
     * Public, so code outside this class can reach the pager directly.
     */
    public NoScrollViewPager viewPager;
    private IndexForumViewPagerAdapter adapter = null;
    /**
     * Pages in tab order; onGlobalRefresh looks them up by the pager's current index.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the flagged default tab. It starts at 0, so the first page is shown when no tab is
     * flagged.
     */
    private int defaultTab_index = 0;
    private WitkeyToolbar mWitkeyToolbar;

    /**
     * Base-class hook for the first data fill; here it starts the tab request.
     */
    @Override
    protected void fullViewByDataForFrist() {
        obtainData();
    }

    public static IndexForumFragment2 getInstance() {
        return new IndexForumFragment2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again on the same instance while unregistering waits for onDestroy.
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.bundle_forum_fragment_index_forum, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void full() {
        if (adapter != null) {
            viewPager.setAdapter(adapter);
        }
    }

    private void init(View view) {
        bundle_forum_fragment_forum_tab = (ForumTabHorizontalScrollView) view.findViewById(R.id.bundle_forum_fragment_forum_tab);

        mStatusBarView = view.findViewById(R.id.forum_fragment_status_bar);
        // mStatusBarView must be assigned before setStatusBarColor, which writes its background
        // directly.
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        setTranslucentStatusBarView(mStatusBarView);

        viewPager = (NoScrollViewPager) view.findViewById(R.id.bundle_forum_fragment_forum_view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager to strip: any page change, including the default-tab jump through
                // selectTab, marks the matching tab in the strip.
                bundle_forum_fragment_forum_tab.setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mWitkeyToolbar = (WitkeyToolbar) view.findViewById(R.id.bundle_forum_fragment_forum_common_header);
        mWitkeyToolbar.setCalendarVisibility(View.VISIBLE);
        // Runs before any adapter exists. It only resets the header styling, if present, and
        // requests page 0; the real default page is chosen later in fullTabs.
        selectTab(0);
    }

    private void obtainData() {
        // No delay here: the request goes out as soon as the first data fill is asked for.
        obtainTab();
    }

    private void obtainTab() {
        if (isAdded()) {
            ForumLogic logic = new ForumLogic();
            logic.getTabs(getContext(), new ZBJCallback<GetSocialGroupsTabsEntity>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    // The reply can arrive after the fragment has detached, when getContext and
                    // the child fragment manager can no longer be used, so the result is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    // Only a zero result code with a body is used. Failures and null replies are
                    // dropped without any message to the user.
                    if (responseData != null && responseData.getResultCode() == 0) {
                        if (responseData.getResponseBSData() != null) {
                            fullTabs((GetSocialGroupsTabsEntity) responseData.getResponseBSData().getData());
                        }
                    }
                }
            });
        }
    }

    private void fullTabs(GetSocialGroupsTabsEntity datas) {
        // A null or empty list leaves the tab strip and the pages as they are.
        if (datas.getList() != null && !datas.getList().isEmpty()) {
            bundle_forum_fragment_forum_tab.setData(datas.getList());
            for (int i = 0; i < datas.getList().size(); i++) {
                GetSocialGroupsTabsEntity.SocialGroupsEntity item = datas.getList().get(i);
                // Each flagged tab overwrites the index, so the last one wins: with defaults at 1
                // and 3, the index ends at 3.
                if (item.getIsDefault() == 1) {
                    defaultTab_index = i;
                }
                // Column type 0 is a web page addressed by columnContent, and type 1 picks a
                // native page by code. Other types add no page.
                switch (item.getColumnType()) {
                    case 0:
                        CommonWebFragment commonWebFragment = CommonWebFragment.getInstance();
                        commonWebFragment.setUrl(item.getColumnContent());
                        fragments.add(commonWebFragment);
                        break;
                    case 1:
                        // Codes "0" and "2" map to native pages; any other content is loaded as a
                        // web address in a CommonWebFragment.
                        switch (item.getColumnContent()) {
                            case "0":
                                fragments.add(ClassroomFragment2.getInstance());
                                break;
                            case "2":
                                fragments.add(SalonFragment.getInstance());
                                break;
                            default:
                                CommonWebFragment commonWebFragment2 = CommonWebFragment.getInstance();
                                commonWebFragment2.setUrl(item.getColumnContent());
                                fragments.add(commonWebFragment2);
                                break;
                        }
                        break;
                }
            }
            // The adapter is given the whole list gathered in fragments, and setting it replaces
            // any adapter the pager had before.
            adapter = new IndexForumViewPagerAdapter(fragments, getChildFragmentManager());
            viewPager.setAdapter(adapter);
            //预加载页面
            viewPager.setOffscreenPageLimit(3);
            // Goes through selectTab so that the header styling, when present, matches the default
            // page being shown.
            selectTab(defaultTab_index);
        }
    }

    private void testData() {

        List<GetSocialGroupsTabsEntity.SocialGroupsEntity> testList = new ArrayList<>();
        GetSocialGroupsTabsEntity.SocialGroupsEntity entity1 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity1.setColumnName("示例圈");
        testList.add(entity1);

        GetSocialGroupsTabsEntity.SocialGroupsEntity entity2 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity2.setColumnName("示例课堂哈哈哈哈哈");
        testList.add(entity2);

        GetSocialGroupsTabsEntity.SocialGroupsEntity entity3 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity3.setColumnName("示例活动我我我我哦我我");
        testList.add(entity3);

        GetSocialGroupsTabsEntity.SocialGroupsEntity entity4 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity4.setColumnName("示例活动22");
        testList.add(entity4);

        GetSocialGroupsTabsEntity.SocialGroupsEntity entity5 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity5.setColumnName("示例活动33");
        testList.add(entity5);

        GetSocialGroupsTabsEntity.SocialGroupsEntity entity6 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity6.setColumnName("示例活动44");
        testList.add(entity6);

        bundle_forum_fragment_forum_tab.setOnItemSelectedListener(new ForumTabHorizontalScrollView.OnItemSelectedListener() {
            @Override
            public void onSelected(GetSocialGroupsTabsEntity.SocialGroupsEntity tabItem, int position) {
                Toast.makeText(getContext(), tabItem.getColumnName(), Toast.LENGTH_SHORT).show();
            }
        });
        bundle_forum_fragment_forum_tab.postDelayed(new Runnable() {
            @Override
            public void run() {
                bundle_forum_fragment_forum_tab.setData(testList);
            }
        }, 5000);
    }

    /**
     * Moves the pager to position with a smooth scroll and, when the three-tab header views are
     * present, marks the matching header tab.
     */
    private void selectTab(int position) {
        // Without the header labels only the pager moves; the tab strip still updates through
        // onPageSelected.
        if (bundle_forum_fragment_forum_tab_1_text == null) {
            viewPager.setCurrentItem(position, true);
            return;
        }
        // All three tabs are reset to unselected first, so at most one is marked afterwards. A
        // position above 2 leaves all three unmarked while the pager still moves.
        bundle_forum_fragment_forum_tab_1_text.setEnabled(true);
        bundle_forum_fragment_forum_tab_2_text.setEnabled(true);
        bundle_forum_fragment_forum_tab_3_text.setEnabled(true);
        bundle_forum_fragment_forum_tab_1_line.setVisibility(View.INVISIBLE);
        bundle_forum_fragment_forum_tab_2_line.setVisibility(View.INVISIBLE);
        bundle_forum_fragment_forum_tab_3_line.setVisibility(View.INVISIBLE);
        switch (position) {
            case 0:
                // A selected tab is shown by a disabled label and a visible underline; unselected
                // tabs have enabled labels and hidden underlines.
                bundle_forum_fragment_forum_tab_1_text.setEnabled(false);
                bundle_forum_fragment_forum_tab_1_line.setVisibility(View.VISIBLE);
                break;
            case 1:
                bundle_forum_fragment_forum_tab_2_text.setEnabled(false);
                bundle_forum_fragment_forum_tab_2_line.setVisibility(View.VISIBLE);
                break;
            case 2:
                bundle_forum_fragment_forum_tab_3_text.setEnabled(false);
                bundle_forum_fragment_forum_tab_3_line.setVisibility(View.VISIBLE);
                break;
        }
        // Smooth scroll to the page; ViewPager clamps an index past the last page to the last one.
        viewPager.setCurrentItem(position, true);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible it refreshes the toolbar's message badge and asks
        // the IM layer for the unread count, but only while the fragment is added.
        if (isAdded()) {
            mWitkeyToolbar.updateMessageRedIcon();
            ZBJImEvent.getInstance().updateUnreadMsg();
        }
    }

    @Override
    public void onGlobalRefresh() {
        // Refreshes only the visible page while this fragment is added and shown. It requires
        // fragments to already hold a page at the pager's current index, so it should run only
        // after fullTabs has filled the list.
        if (isAdded() && getUserVisibleHint()) {
            ((BaseFragment) fragments.get(viewPager.getCurrentItem())).onGlobalRefresh();
        }
    }

    private void changeWidth2Wrap(TabLayout tabLayout) throws NoSuchFieldException, IllegalAccessException {
        if (tabLayout == null) return;
        //拿到tabLayout的mTabStrip属性
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, Resources.getSystem().getDisplayMetrics());
        Field tabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
        tabStrip.setAccessible(true);
        LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);
        int childNum = llTab.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View tabView = llTab.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(padding, 0, padding, 0);
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }

    }

    /**
     * Delivered on the main thread. An event with top position 2 and child position 2 moves the
     * pager to its third page, whatever column that page holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(SwitchTabEvent switchTabEvent) {
        if (switchTabEvent.position == 2 && switchTabEvent.childPosition == 2) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView. destroyBroadCast is called only if init
        // has set the toolbar.
        EventBus.getDefault().unregister(this);
        if (mWitkeyToolbar != null) {
            mWitkeyToolbar.destroyBroadCast();
        }
    }

    /**
     * 顶部状态栏
     */
    private View mStatusBarView;

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色
     */
    public void setStatusBarColor(@ColorInt int color) {
        // Requires init to have assigned mStatusBarView; calling earlier throws
        // NullPointerException.
        mStatusBarView.setBackgroundColor(color);
    }
}
