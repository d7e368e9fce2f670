/*
 * Bottom navigation bar that binds five fixed fragments to a ViewPager and gives each tab an
 * inflated custom view with an icon and a label. initTabLayout must be called first: it sets the
 * adapter, builds one TabItemHolder per tab keyed by tab id, and registers the selection listener.
 * Labels, label colours and icon URLs can then be overridden from a list of TabInfo, read from
 * cached JSON during init or passed later to updateTabInfos. Selection changes swap tabs between
 * selected and unselected icons and log a click for the newly selected tab; reselecting a tab asks
 * its fragment to refresh.
 */
package com.alvatia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.renratia.client.base.BaseFragment;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.index.IndexSpaceFragment2;
import com.alvatia.app.main_frame.HomeFragment;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.main_frame.TabInfo;
import com.alvatia.witkey.R;
import com.alvatia.witkey.forum.IndexForumFragment;
import com.alvatia.witkey.mine.fragment.IndexMineFragment;
import com.alvatia.witkey.plaza.IndexPlazaFragment;

import java.lang.reflect.Type;
import java.util.List;

public class MainBottomTabLayout extends TabLayout {

    /**
     * Tab ids in tab order. They key tabItemHolders, server entries refer to them through
     * workbench_id, and they equal the TAB_ constants below.
     */
    private int[] tabIds = new int[]{1, 2, 3, 4, 5};
    /**
     * Page names indexed by tab id minus one, so id 1 maps to the first entry and id 5 to the
     * last.
     */
    private String[] pagePn = new String[]{"square", "wb", "club", "community", "user_center"};

    public static final int TAB_PLAZA = 1;
    public static final int TAB_BUSINESS = 2;
    public static final int TAB_FORUM = 3;
    public static final int TAB_SPACE = 4;
    public static final int TAB_MY = 5;

    /**
     * Labels and icons are parallel arrays indexed by tab position, each with five entries to
     * match tabIds and fragments.
     */
    private int[] tabTexts = new int[]{R.string.tab_squ, R.string.tab_exchange, R.string.tab_group, R.string.tab_community, R.string.tab_my};
    private int[] tabSelectedIcons = new int[]{R.drawable.guangchang_clicked, R.drawable.shenyi_clicked, R.drawable.shequn_clicked, R.drawable.shequ_clicked, R.drawable.wode_clicked};
    private int[] tabUnselectedIcons = new int[]{R.drawable.guangchang, R.drawable.shenyi, R.drawable.shequn, R.drawable.shequ, R.drawable.wode};

    /**
     * Created together with the view; the adapter may replace an entry with the instance the
     * FragmentManager actually attaches.
     */
    private Fragment[] fragments = new Fragment[]{new IndexPlazaFragment(), new HomeFragment(), new IndexForumFragment(),
            new IndexSpaceFragment2(), new IndexMineFragment()};

    /**
     * Last non-empty server configuration, in list order; null until one is applied.
     */
    private List<TabInfo> tabInfos;

    private SparseArray<TabItemHolder> tabItemHolders = new SparseArray<>();

    private ViewPager viewPager;

    public MainBottomTabLayout(Context context) {
        super(context, null);
    }

    public MainBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MainBottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initTabLayout(FragmentManager fragmentManager, final ViewPager viewPager) {
        this.viewPager = viewPager;
        // A limit equal to the page count keeps all five fragments alive instead of destroying
        // pages away from the current one.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a recreation the FragmentManager can return a restored fragment rather
                // than the array's instance. Storing it keeps getItem, which the reselect handler
                // uses, pointing at the fragment actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                return fragment;
            }
        });
        // This creates one tab per adapter page, so getTabAt returns a tab for every index below
        // five in the loop that follows.
        setupWithViewPager(viewPager);

        for (int i = 0; i < tabTexts.length; i++) {
            TabItemHolder holder = new TabItemHolder(LayoutInflater.from(getContext()));
            tabItemHolders.put(tabIds[i], holder);
            final TabLayout.Tab tab = getTabAt(i);
            if (tab != null) {
                // Only the first tab starts with its selected icon, matching the pager's initial
                // page 0.
                int iconResId = getTabIcon(i, i == 0);
                tab.setCustomView(holder.setIcon(iconResId).setTabName(tabTexts[i]).getView());
            }
        }

        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabIcon(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabIcon(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();
                // This cast requires every fragment in the array to extend BaseFragment.
                BaseFragment fragment = (BaseFragment) adapter.getItem(tab.getPosition());
                fragment.onGlobalRefresh();
            }
        });

        // A previously saved configuration is applied right away, so custom labels and icons
        // appear without waiting for fresh data. An empty or missing string leaves the bundled
        // defaults.
        String mainTabInfoData = WitkeySettings.getMainBottomItemInfo();
        if (!TextUtils.isEmpty(mainTabInfoData)) {
            Type type = new TypeReference<List<TabInfo>>() {
            }.getType();
            List<TabInfo> tabInfos = (List<TabInfo>) JSON.parseObject(mainTabInfoData, type);
            updateTabInfos(tabInfos);
        }
    }

    public void updateTabInfos(List<TabInfo> tabInfos) {
        // A null or empty list is ignored, keeping whatever configuration was shown before.
        if (tabInfos != null && !tabInfos.isEmpty()) {
            this.tabInfos = tabInfos;
            changeTabItemInfo();
        }
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Entries are matched to tabs by list position for the selected state and the bundled fallback
     * icon, but each holder is looked up by workbench_id, and an id that is not one of tabIds is skipped. The
     * loop stops at the first missing entry or once the index reaches the holder count.
     */
    private void changeTabItemInfo() {
        if (tabInfos != null) {
            for (int i = 0; i < tabInfos.size(); i++) {
                TabInfo tabInfo = getTabInfoData(i);
                if (tabInfo == null || i >= tabItemHolders.size()) {
                    return;
                }
                // Only the entry at the pager's current index gets its selected icon; every other
                // entry gets its unselected one.
                boolean selected = i == (viewPager.getCurrentItem());
                String iconUrl = getTabIcon(tabInfo, selected);
                TabItemHolder tabItemHolder = tabItemHolders.get(tabInfo.getWorkbench_id());
                if (tabItemHolder == null) {
                    continue;
                }
                tabItemHolder.changeTabNameColor(tabInfo.getFont_color());
                // The bundled icon for the same position is passed alongside the URL as the
                // default image id.
                tabItemHolder.changeIcon(iconUrl, getTabIcon(i, selected));
                tabItemHolder.setTabName(tabInfo.getWorkbench_name());
            }
        }
    }

    private TabInfo getTabInfoData(int position) {
        return tabInfos != null && position < tabInfos.size() ? tabInfos.get(position) : null;
    }

    /**
     * Uses the server entry at this position when its workbench_id matches a holder. Otherwise it
     * sets the bundled icon on the holder for tabIds[position]. For example, selecting position 2
     * with an entry whose workbench_id is 3 loads that entry's img_selected, with shequn_clicked
     * as the default.
     */
    private void changeTabIcon(int position, boolean selected) {
        TabInfo tabInfo = getTabInfoData(position);
        if (tabInfo != null) {
            TabItemHolder tabItemHolder = tabItemHolders.get(tabInfo.getWorkbench_id());
            if (tabItemHolder != null) {
                String iconUrl = getTabIcon(tabInfo, selected);
                tabItemHolder.changeIcon(iconUrl, getTabIcon(position, selected));
                saveClickLog(position, tabItemHolder.getTabName(), selected);
                return;
            }
        }

        // Fallback path, reached when no configuration is loaded, when the list has no entry at
        // this position, or when the id has no holder.
        TabItemHolder tabItemHolder = tabItemHolders.get(tabIds[position]);
        tabItemHolder.setIcon(getTabIcon(position, selected));
        saveClickLog(position, tabItemHolder.getTabName(), selected);
    }


    private int getTabIcon(int position, boolean selected) {
        return selected ? tabSelectedIcons[position] : tabUnselectedIcons[position];
    }

    private String getTabIcon(TabInfo tabInfo, boolean selected) {
        return selected ? tabInfo.getImg_selected() : tabInfo.getImg_notselected();
    }

    /**
     * Logs only selections. It uses the label currently shown, which is the server name once a
     * configuration has been applied.
     */
    private void saveClickLog(int position, String ec, boolean selected) {
        if (selected) {
            String pageName = pagePn[tabIds[position] - 1];
            ZbjClickManager.getInstance().setPageValue("");
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("tab", ec));
        }
    }

    private class TabItemHolder {
        private View view;
        private ImageView icon;
        private View redPoint;
        private TextView tabName;

        private TabItemHolder(LayoutInflater inflater) {
            // Inflated without a parent; setCustomView later places the view inside the tab.
            this.view = inflater.inflate(R.layout.tab_item_layout, null);
            icon = (ImageView) view.findViewById(R.id.icon);
            redPoint = view.findViewById(R.id.red_point);
            tabName = (TextView) view.findViewById(R.id.tab_name);
        }

        public View getView() {
            return view;
        }

        public TabItemHolder setIcon(int resId) {
            icon.setImageResource(resId);
            return this;
        }

        private TabItemHolder setTabName(int resId) {
            tabName.setText(resId);
            return this;
        }

        private TabItemHolder setTabName(String name) {
            tabName.setText(name);
            return this;
        }

        private String getTabName(){
            return tabName.getText().toString();
        }

        private TabItemHolder changeIcon(String iconUrl, int defIconId) {
            // The resource id is passed twice, together with the URL, as the default image.
            ImageLoader.get(icon.getContext(), icon, iconUrl, defIconId, defIconId, false);
            return this;
        }

        /**
         * A colour string that Color.parseColor cannot read ends in the catch block, and the
         * label's current colours stay unchanged.
         */
        private TabItemHolder changeTabNameColor(String colorString) {
            try {
                int selectedColor = Color.parseColor(colorString);
                int unselectedColor = tabName.getResources().getColor(R.color.text_11);
                // The empty state set matches every state, so it must come last. Placed first, it
                // would hide the selected colour.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                };
                int[] colors = new int[]{
                        selectedColor,
                        unselectedColor
                };
                ColorStateList colorStateList = new ColorStateList(states, colors);
                tabName.setTextColor(colorStateList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }
    }


}
