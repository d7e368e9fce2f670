/*
 * Builds two horizontally scrolling strips of salon activity cards, hot and history, from one
 * shared layout. getHotView or getHistoryView inflates a strip, binds its title, container and
 * more button, then fills it. The matching refresh method can re-fill it later, but only after
 * that get method has set the root field, since the field is null until then. fullData rebuilds
 * every card from scratch and wires each card's click to open the salon detail route and log a
 * click whose label depends on which container holds the card.
 */
package com.alvatia.witkey.forum.fragment.salon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.utils.MemberCardLevelUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.salon.SalonListActivity;
import com.alvatia.witkey.forum.bean.ListActivityApp;

import java.util.List;

public class SalonHorizontalScrollView {

    /**
     * Set once in the constructor and used for every inflate and image load.
     */
    private Context context = null;

    /**
     * Assigned by getHotView; refreshHotData toggles its visibility, so it must be set before any
     * refresh.
     */
    private View hotRootView = null;
    /**
     * Found inside hotRootView by initHot, and compared by identity in the card click handler to
     * choose the hot log label.
     */
    private ViewGroup hotDataContainer = null;

    private View historyRootView = null;
    private ViewGroup historyDataContainer = null;

    public SalonHorizontalScrollView(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh root and overwrites the fields, so only the most recently
     * returned view is updated by later refreshes.
     */
    public View getHotView(List<ListActivityApp> datas) {
        hotRootView = LayoutInflater.from(context).inflate(R.layout.bundle_forum_fragment_salon_horizontal_scroll_layout,
                null);
        initHot(hotRootView);
        refreshHotData(datas);
        return hotRootView;
    }

    public View getHistoryView(List<ListActivityApp> datas) {
        historyRootView = LayoutInflater.from(context).inflate(
                R.layout.bundle_forum_fragment_salon_horizontal_scroll_layout, null);
        initHistory(historyRootView);
        refreshHistoryData(datas);
        return historyRootView;
    }

    /**
     * A null or empty list hides the whole strip with GONE so it takes no space. The old cards
     * stay in the container until a non-empty refresh replaces them.
     */
    public void refreshHotData(List<ListActivityApp> datas) {
        if (datas == null || datas.isEmpty()) {
            hotRootView.setVisibility(View.GONE);
        } else {
            hotRootView.setVisibility(View.VISIBLE);
            fullData(hotDataContainer, datas, true);
        }
    }

    public void refreshHistoryData(List<ListActivityApp> datas) {
        if (datas == null || datas.isEmpty()) {
            historyRootView.setVisibility(View.GONE);
        } else {
            historyRootView.setVisibility(View.VISIBLE);
            fullData(historyDataContainer, datas, false);
        }
    }

    private void initHot(View view) {
        ((TextView) view.findViewById(R.id.bundle_forum_layout_salon_horizontal_scroll_title)).setText("热门活动");
        // Only the hot strip has a working more button; initHistory hides it instead.
        view.findViewById(R.id.bundle_forum_layout_salon_horizontal_scroll_more).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SalonListActivity.open(v.getContext(),2);
                    }
                });
        hotDataContainer = (ViewGroup) view.findViewById(R.id.bundle_forum_layout_salon_horizontal_scroll_list);
    }

    private void initHistory(View view) {
        ((TextView) view.findViewById(R.id.bundle_forum_layout_salon_horizontal_scroll_title)).setText("精彩回顾");
        view.findViewById(R.id.bundle_forum_layout_salon_horizontal_scroll_more).setVisibility(View.GONE);
        historyDataContainer = (ViewGroup) view.findViewById(R.id.bundle_forum_layout_salon_horizontal_scroll_list);
    }

    /**
     * isShowExpand is true for the hot strip (time and province shown) and false for history
     * (those and the level icon hidden).
     */
    private void fullData(final ViewGroup dataContainer, List<ListActivityApp> datas, boolean isShowExpand) {

        // Clearing first makes a refresh replace the cards rather than append to them.
        if (dataContainer.getChildCount() > 0) {
            dataContainer.removeAllViews();
        }

        for (int i = 0; i < datas.size(); i++) {

            final ListActivityApp dto = datas.get(i);

            View view_item = LayoutInflater.from(context).inflate(
                    R.layout.bundle_forum_fragment_salon_horizontal_scroll_layout_item, null);

            // Hidden by default here; the branch below then shows it for the hot strip only.
            view_item.findViewById(R.id.bundle_forum_fragment_salon_horizontal_scroll_layout_item_expand_container)
                    .setVisibility(View.GONE);

            TextView title = (TextView) view_item.findViewById(R.id.bundle_forum_fragment_salon_horizontal_scroll_layout_item_title);
            // Appending an empty string turns a null title into the text "null" rather than
            // failing.
            title.setText(dto.getActivityTitle()+"");

            //加载图片
            ImageLoader.getRound(context, ((ImageView) view_item
                    .findViewById(R.id.bundle_forum_fragment_salon_horizontal_scroll_layout_item_img)), dto
                    .getBannerUrl(), R.drawable.default_blank_img, R.drawable.default_blank_img, 4);

            ImageView levelIcon = ((ImageView) view_item
                    .findViewById(R.id.bundle_forum_fragment_salon_horizontal_scroll_layout_item_level_icon));
            // The level icon is set for every card, then hidden again in the history branch.
            MemberCardLevelUtils.setNewVipCardLevelIcon(levelIcon, dto.getCardLevelNew());

            if (isShowExpand) {
                view_item.findViewById(R.id.bundle_forum_fragment_salon_horizontal_scroll_layout_item_expand_container)
                        .setVisibility(View.VISIBLE);
                TextView expand_time = (TextView) view_item
                        .findViewById(R.id.bundle_forum_fragment_salon_horizontal_scroll_layout_item_expand_time);
                expand_time.setText(dto.getDisplayTime()+"");

                TextView expand_state = (TextView) view_item
                        .findViewById(R.id.bundle_forum_fragment_salon_horizontal_scroll_layout_item_expand_state);
                expand_state.setText(dto.getProvinceName()+"");
            } else {
                view_item.findViewById(R.id.bundle_forum_fragment_salon_horizontal_scroll_layout_item_expand_container)
                        .setVisibility(View.GONE);
                levelIcon.setVisibility(View.GONE);
            }

            view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/bundle_forum/salon_detail").withInt("salonId",dto.getSId()).navigation();
                    // The check is by identity against the current fields. If a get method was
                    // called again, cards built for an older container match neither branch and
                    // navigate without logging.
                    if (hotDataContainer == dataContainer) {
                        ZbjClickManager.getInstance().setPageValue( "" + dto.getSId());
                        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("activity_list", "热门活动-活动"));
                    } else if (historyDataContainer == dataContainer) {
                        ZbjClickManager.getInstance().setPageValue( "" + dto.getSId());
                        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("activity_list", "精彩回顾-活动"));
                    }
                }
            });

            // Only the last card is affected: with 3 items, this holds at i = 2. Its padding is
            // reset from its own current padding values.
            if ((i + 1) == datas.size()) {
                view_item.setPadding(view_item.getPaddingLeft(), view_item.getPaddingTop(),
                        view_item.getPaddingBottom(), view_item.getPaddingLeft());
            }

            // Cards are added in list order, so the first item is leftmost.
            dataContainer.addView(view_item);
        }
    }

}
