/*
 * Shows a TabLayout whose tabs, once bound to a ViewPager, get a custom view with a business-type
 * icon and a name. init first fills the icon map, then calls setupWithViewPager, which builds tabs
 * from the pager's adapter, and finally pairs tab i with list entry i. The list order must
 * therefore follow the pager's page order. Each icon is looked up by the entry's business type, so
 * an entry of an unmapped type shows its name with the layout's default image.
 */
package com.renratia.client.biz_space.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.entity.SpaceIntroDto;

import java.util.List;

public class SpaceIntroTabLayout extends TabLayout {

    /**
     * Keyed by business type code; each value pairs a selected and an unselected icon.
     */
    private SparseArray<StateListDrawable> iconStateArray = new SparseArray<>();

    public SpaceIntroTabLayout(Context context) {
        super(context);
    }

    public SpaceIntroTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpaceIntroTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private class TabItemHolder {

        private View view;
        private ImageView icon;
        private TextView tabName;

        private TabItemHolder(LayoutInflater inflater) {
            // Inflated with a null parent, so layout params on the layout's root are not applied
            // until the tab takes the view.
            view = inflater.inflate(R.layout.bundle_space_tab_intro_layout, null);
            icon = (ImageView) view.findViewById(R.id.icon);
            tabName = (TextView) view.findViewById(R.id.tab_name);
        }

        public View getView() {
            return view;
        }

        /**
         * A null drawable is skipped, which happens for any business type missing from initIcon.
         */
        public TabItemHolder setIcon(StateListDrawable stateListDrawable) {
            if(stateListDrawable != null) {
                icon.setImageDrawable(stateListDrawable);
            }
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

        private String getTabName() {
            return tabName.getText().toString();
        }
    }

    private void initIcon() {
        //业务类型, 与下面图标数组顺序一一对应
        byte[] types = new byte[]{6, 2, 3, 4, 5};
        // Index i of both icon arrays belongs to types[i]; type 6, for example, takes the roaming
        // station icons at index 0.
        int[] tabSelectedIcons = new int[]{R.drawable.bundle_space_icon_roaming_station_selected, R.drawable.bundle_space_icon_fixed_station_selected, R.drawable.bundle_space_icon_exclusive_office_selected, R.drawable.bundle_space_icon_meeting_room_selected, R.drawable.bundle_space_icon_place_selected};
        int[] tabUnselectedIcons = new int[]{R.drawable.bundle_space_icon_roaming_station_normal, R.drawable.bundle_space_icon_fixed_station_normal, R.drawable.bundle_space_icon_exclusive_office_normal, R.drawable.bundle_space_icon_meeting_room_normal, R.drawable.bundle_space_icon_place_normal};
        for(int i = 0; i < types.length; i++) {
            byte type = types[i];
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(tabSelectedIcons[i]));
            // A StateListDrawable uses the first matching state, and the empty state set matches
            // everything, so this default must be added after the selected state.
            drawable.addState(new int[]{}, getResources().getDrawable(tabUnselectedIcons[i]));
            // put replaces an existing key, so calling init again rebuilds the map without
            // duplicates.
            iconStateArray.put(type ,drawable);
        }
    }

    public void init(List<SpaceIntroDto> spaceIntroDtos, ViewPager viewPager) {

        initIcon();

        setupWithViewPager(viewPager);

        // getTabAt returns null past the tab count, so a list longer than the pager's pages leaves
        // the extra entries unused.
        for(int i = 0; i < spaceIntroDtos.size(); i++) {
            Tab tab = getTabAt(i);
            if(tab != null) {
                TabItemHolder tabItemHolder = new TabItemHolder(LayoutInflater.from(getContext()));
                SpaceIntroDto spaceIntroDto = spaceIntroDtos.get(i);
                // Returns null for a type with no entry in the map.
                StateListDrawable stateListDrawable = iconStateArray.get(spaceIntroDto.getBusinessType());
                tab.setCustomView(tabItemHolder.setIcon(stateListDrawable)
                        .setTabName(spaceIntroDto.getBusinessName())
                        .getView());
            }
        }


    }

}
