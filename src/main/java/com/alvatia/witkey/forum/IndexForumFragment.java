/*
 * Shows the forum home screen: a tab strip over a pager whose pages are built from a tab list
 * fetched from the server. When the base class asks for the first data fill, a one-second delayed
 * post on the main thread requests the tabs through ForumLogic. A successful reply is turned into
 * one child fragment per supported column and handed to the pager adapter, then the pager jumps to
 * the default tab. Two listeners set up in init keep the tab strip and the pager in step. The
 * fragment also listens on the default EventBus for tab-switch events and passes global refreshes
 * to the visible page.
 */
package com.alvatia.witkey.forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alvatia.witkey.forum.logic.ForumLogic;
import com.alvatia.witkey.forum.widget.ForumTabHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexForumFragment extends BaseFragment {

    /**
     * Tab strip filled from the same list as the pager, so tab index i and page index i refer to
     * the same column.
     */
    private ForumTabHorizontalScrollView bundle_forum_fragment_forum_tab = null;

    private NoScrollViewPager viewPager;
    private IndexForumViewPagerAdapter adapter = null;
    /**
     * Pages in tab order, rebuilt by fullTabs; onGlobalRefresh looks them up by the pager's
     * current index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Lowest index of a tab flagged as default. Integer.MAX_VALUE means none has been found yet,
     * so the first flagged tab wins the comparison in fullTabs.
     */
    private int defaultTab_index = Integer.MAX_VALUE;
    private WitkeyToolbar mWitkeyToolbar;

    /**
     * Base-class hook for the first data fill; here it only starts the delayed tab request.
     */
    @Override
    protected void fullViewByDataForFrist() {
        obtainData();
    }

    public static IndexForumFragment getInstance() {
        return new IndexForumFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again on the same instance when the view is recreated, but
        // unregistering waits for onDestroy. The check keeps the subscriber from being registered
        // twice, which EventBus rejects with an exception.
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

    private void init(View view) {
        bundle_forum_fragment_forum_tab = (ForumTabHorizontalScrollView) view.findViewById(R.id.bundle_forum_fragment_forum_tab);

        // mStatusBarView must be assigned before setStatusBarColor, which writes its background
        // directly.
        mStatusBarView = view.findViewById(R.id.forum_fragment_status_bar);
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        setTranslucentStatusBarView(mStatusBarView);

        viewPager = (NoScrollViewPager) view.findViewById(R.id.bundle_forum_fragment_forum_view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager to strip: any page change, including the default-tab jump, marks the
                // matching tab.
                bundle_forum_fragment_forum_tab.setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bundle_forum_fragment_forum_tab.setOnItemSelectedListener(new ForumTabHorizontalScrollView.OnItemSelectedListener() {
            @Override
            public void onSelected(GetSocialGroupsTabsEntity.SocialGroupsEntity tabItem, int position) {
                // Strip to pager: tapping a tab shows the page at the same index, which relies on
                // both being built from one list.
                viewPager.setCurrentItem(position);
            }
        });

        //界面顶部
        mWitkeyToolbar = (WitkeyToolbar) view.findViewById(R.id.bundle_forum_fragment_forum_common_header);
        mWitkeyToolbar.setCalendarVisibility(View.VISIBLE);
    }

    private void obtainData() {
        // The delay runs on the main looper, so obtainTab and the views it touches stay on the UI
        // thread. The fragment may be detached by the time the post fires, which obtainTab checks.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                obtainTab();
            }
        }, 1000);
    }

    private void obtainTab() {
        if (isAdded()) {
            ForumLogic logic = new ForumLogic();
            logic.getTabs(getContext(), new ZBJCallback<GetSocialGroupsTabsEntity>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    // The reply can arrive after the fragment has left its activity, when
                    // getContext and the child fragment manager can no longer be used, so the
                    // result is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    // A result code of 0 with a body counts as success. Any other non-null
                    // response shows a toast, and a null response is ignored without feedback.
                    if (responseData != null && responseData.getResultCode() == 0 && responseData.getResponseBSData() != null) {
                        fullTabs((GetSocialGroupsTabsEntity) responseData.getResponseBSData().getData());
                    } else if (responseData != null) {
                        // The message falls back from the response's own error text to the body's
                        // error text; if both are absent the toast gets null text.
                        Toast.makeText(getContext(), responseData.getErrMsg() != null ? responseData.getErrMsg() : responseData.getResponseBSData() != null ? responseData.getResponseBSData().getErrMsg() : null, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void fullTabs(GetSocialGroupsTabsEntity datas) {
        // A null or empty list leaves the current tabs and pages as they are.
        if (datas.getList() != null && !datas.getList().isEmpty()) {
            // Clearing first stops a repeated load from appending a second set of pages after the
            // first.
            fragments.clear();
            bundle_forum_fragment_forum_tab.setData(datas.getList());
            for (int i = 0; i < datas.getList().size(); i++) {
                GetSocialGroupsTabsEntity.SocialGroupsEntity item = datas.getList().get(i);
                // Keeps the smallest flagged index: with defaults at 2 and 4, index 2 is stored
                // first and 4 then fails the defaultTab_index > i test.
                if (item.getIsDefault() == 1 && defaultTab_index > i) {
                    defaultTab_index = i;
                }
                // Column type 0 is always a web page addressed by columnContent, and type 1 picks
                // a native page by code. Any other type adds no page.
                switch (item.getColumnType()) {
                    case 0:
                        IndexForumCommonWebFragment commonWebFragment = IndexForumCommonWebFragment.getInstance();
                        commonWebFragment.setUrl(item.getColumnContent());
                        fragments.add(commonWebFragment);
                        break;
                    case 1:
                        // Codes "0" and "2" map to native pages; any other content is treated as a
                        // web address, as for type 0.
                        switch (item.getColumnContent()) {
                            case "0":
                                fragments.add(ClassroomFragment2.getInstance());
                                break;
                            case "2":
                                fragments.add(SalonFragment.getInstance());
                                break;
                            default:
                                IndexForumCommonWebFragment commonWebFragment2 = IndexForumCommonWebFragment.getInstance();
                                commonWebFragment2.setUrl(item.getColumnContent());
                                fragments.add(commonWebFragment2);
                                break;
                        }
                        break;
                }
            }
            adapter = new IndexForumViewPagerAdapter(fragments, getChildFragmentManager());
            viewPager.setAdapter(adapter);
            // The limit equals the page count, so every page stays created once loaded and
            // switching tabs does not rebuild it.
            viewPager.setOffscreenPageLimit(fragments.size());
            // If no tab was flagged, defaultTab_index is still Integer.MAX_VALUE, and ViewPager
            // clamps it to the last page; with six tabs that is index 5.
            viewPager.setCurrentItem(defaultTab_index);
        }
    }

    private void testData() {
        GetSocialGroupsTabsEntity entity = new GetSocialGroupsTabsEntity();

        List<GetSocialGroupsTabsEntity.SocialGroupsEntity> testList = new ArrayList<>();
        GetSocialGroupsTabsEntity.SocialGroupsEntity entity2 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity2.setColumnName("示例课堂哈哈哈哈哈");
        entity2.setColumnType(1);
        entity2.setColumnContent("0");
        testList.add(entity2);

        GetSocialGroupsTabsEntity.SocialGroupsEntity entity1 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity1.setColumnName("示例圈");
        entity1.setColumnType(0);
        entity1.setColumnContent("https://forum.example/index_m/");
        testList.add(entity1);

        GetSocialGroupsTabsEntity.SocialGroupsEntity entity3 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity3.setColumnName("示例活动我我我我哦我我");
        entity3.setColumnType(1);
        entity3.setColumnContent("2");
        testList.add(entity3);

        GetSocialGroupsTabsEntity.SocialGroupsEntity entity4 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity4.setColumnName("示例活动22");
        entity4.setColumnType(0);
        entity4.setColumnContent("https://portal.3g.qq.com/?aid=index&g_ut=3&g_f=23886");
        testList.add(entity4);

        GetSocialGroupsTabsEntity.SocialGroupsEntity entity5 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity5.setColumnName("示例活动33");
        entity5.setColumnType(0);
        entity5.setIsDefault(1);
        entity5.setColumnContent("http://www.baidu.com");
        testList.add(entity5);

        GetSocialGroupsTabsEntity.SocialGroupsEntity entity6 = new GetSocialGroupsTabsEntity.SocialGroupsEntity();
        entity6.setColumnName("示例活动44");
        entity6.setColumnType(0);
        entity6.setColumnContent("http://www.163.com");
        testList.add(entity6);
        entity.setList(testList);

        fullTabs(entity);
    }

    /**
     * Each time the fragment becomes visible it refreshes the toolbar's message badge and asks the
     * IM layer for the unread count. The isAdded check guards calls that arrive while the fragment
     * is detached.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isAdded()) {
            mWitkeyToolbar.updateMessageRedIcon();
            ZBJImEvent.getInstance().updateUnreadMsg();
        }
    }

    @Override
    public void onGlobalRefresh() {
        // Only the visible page is refreshed, and only while this fragment is added and shown to
        // the user.
        if (isAdded() && getUserVisibleHint()) {
            // Guards against an empty list or a current index past the last page, either of which
            // would make get throw IndexOutOfBoundsException.
            if (!fragments.isEmpty() && fragments.size() > viewPager.getCurrentItem()) {
                ((BaseFragment) fragments.get(viewPager.getCurrentItem())).onGlobalRefresh();
            }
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
