/*
 * Builds a horizontal tab strip from a list of social-group entities and keeps one tab marked as
 * selected. setData copies the list and rebuilds the strip. isAllowScroll measures the tab titles
 * plus padding and margins against the screen width: if they fit, every tab gets an equal fixed
 * width, otherwise tabs wrap their content and the strip scrolls. Selection re-enables every tab,
 * disables the chosen one as its mark, records its entity from the view tag and centres it with a
 * smooth scroll posted to the main thread. A tap selects a tab and notifies the listener only when
 * a listener is set.
 */
package com.alvatia.witkey.forum.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.client.base.utils.MeasureUtils;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.entity.GetSocialGroupsTabsEntity;

import java.util.ArrayList;
import java.util.List;

public class ForumTabHorizontalScrollView extends HorizontalScrollView {

    /**
     * Horizontal padding, in dp, applied to each tab title; also counted twice per tab when
     * measuring.
     */
    private final int PADDING_LEFTRIGHT_DP = 4;
    /**
     * Left and right margin, in dp, around each tab; also subtracted twice from the fixed tab
     * width.
     */
    private final int MARGIN_LEFTRIGHT_DP = 10;

    /**
     * Separate list filled by setData, so later changes to the caller's list don't alter the tabs.
     */
    private List<GetSocialGroupsTabsEntity.SocialGroupsEntity> tabDatas = new ArrayList<>();
    private LinearLayout rootContainer = null;

    private GetSocialGroupsTabsEntity.SocialGroupsEntity currentItemData = null;
    private OnItemSelectedListener onItemSelectedListener = null;
    /**
     * Tab selected after every rebuild; nothing in this class assigns it, so it stays 0.
     */
    private int default_index = 0;
    /**
     * Main-thread handler used to delay centring until the strip has laid out.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ForumTabHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public ForumTabHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ForumTabHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ForumTabHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * A HorizontalScrollView holds one child, so every tab goes into this single horizontal row,
     * and child index i matches tabDatas position i.
     */
    private void init() {
        rootContainer = new LinearLayout(getContext());
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainer.setLayoutParams(fl);
        rootContainer.setOrientation(LinearLayout.HORIZONTAL);
        rootContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(rootContainer);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setData(List<GetSocialGroupsTabsEntity.SocialGroupsEntity> tabDatas) {
        this.tabDatas.clear();
        this.tabDatas.addAll(tabDatas);
        refreshItem();
    }

    /**
     * position must index an existing tab, because getChildAt returns null otherwise. The selected
     * tab's root, name and underline views are set to disabled, and clearItemState first
     * re-enables all of them so only one tab carries that state.
     */
    public void setSelect(final int position) {
        clearItemState();
        View temp = rootContainer.getChildAt(position);
        temp.setEnabled(false);
        TextView TextView = temp.findViewById(R.id.bundle_forum_fragment_tab_item_name);
        TextView.setEnabled(false);
        temp.findViewById(R.id.bundle_forum_fragment_tab_item_line).setEnabled(false);
        // The tag was set to the tab's entity in addItem.
        currentItemData = (GetSocialGroupsTabsEntity.SocialGroupsEntity) temp.getTag();
        moveToMid(temp);
    }

    public GetSocialGroupsTabsEntity.SocialGroupsEntity getCurrentItemData() {
        return currentItemData;
    }

    private void refreshItem() {
        // 清空一下
        rootContainer.removeAllViews();
        // Scroll mode is decided once for the whole list, so all tabs share either fixed or
        // wrap_content widths.
        boolean flag = false;
        if (isAllowScroll(tabDatas)) {
            flag = true;
        }
        // On an empty list no tab is selected, and currentItemData keeps whatever it held before.
        if (!tabDatas.isEmpty()) {
            for (int i = 0; i < tabDatas.size(); i++) {
                addItem(i, flag);
            }
            setSelect(default_index);
        }

    }

    private void addItem(final int position, boolean isAllowScroll) {
        final GetSocialGroupsTabsEntity.SocialGroupsEntity atd = tabDatas.get(position);
        // The view is inflated without a parent, so its layout params are set explicitly below.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.bundle_forum_fragment_tab_item, null);
        TextView tv = (TextView) item.findViewById(R.id.bundle_forum_fragment_tab_item_name);
        tv.setText(atd.getColumnName());
        item.setTag(atd);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelect runs before the callback, so getCurrentItemData already returns atd
                // inside onSelected.
                if (onItemSelectedListener != null) {
                    setSelect(position);
                    onItemSelectedListener.onSelected(atd, position);
                }
            }
        });
        int tabWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (!isAllowScroll) {
            // Screen width is split evenly and both margins are taken off. For example, with a
            // 1080px screen, 4 tabs and dp2px(10) returning 30, the width is 270 − 60 = 210px, and
            // with the margins each tab occupies 270px.
            tabWidth = getResources().getDisplayMetrics().widthPixels / tabDatas.size();
            tabWidth -= MeasureUtils.dp2px(MARGIN_LEFTRIGHT_DP) << 1;
        }
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.leftMargin = MeasureUtils.dp2px(MARGIN_LEFTRIGHT_DP);
        ll.rightMargin = MeasureUtils.dp2px(MARGIN_LEFTRIGHT_DP);
        item.setLayoutParams(ll);
        tv.setPadding(MeasureUtils.dp2px(PADDING_LEFTRIGHT_DP), tv.getPaddingTop(), MeasureUtils.dp2px(PADDING_LEFTRIGHT_DP), tv.getPaddingBottom());
        rootContainer.addView(item);
    }

    /**
     * Sums each title's width at a 15dp text size plus twice the padding and twice the margin, and
     * returns true once the total reaches the screen width. An empty list totals 0 and returns
     * false.
     */
    private boolean isAllowScroll(List<GetSocialGroupsTabsEntity.SocialGroupsEntity> tabDatas) {
        Paint paint = new Paint();
        paint.setTextSize(MeasureUtils.dp2px(15));
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float totalTextWidth = 0;
        int currentPaddingWidth = MeasureUtils.dp2px(PADDING_LEFTRIGHT_DP);
        int currentMarginWidth = MeasureUtils.dp2px(MARGIN_LEFTRIGHT_DP);
        for (GetSocialGroupsTabsEntity.SocialGroupsEntity item : tabDatas) {
            totalTextWidth += paint.measureText(item.getColumnName());
            totalTextWidth += currentPaddingWidth << 1;
            totalTextWidth += currentMarginWidth << 1;
        }

        return totalTextWidth >= screenWidth;
    }

    private void clearItemState() {
        for (int i = 0; i < rootContainer.getChildCount(); i++) {
            View temp = rootContainer.getChildAt(i);
            temp.setEnabled(true);
            TextView TextView = temp.findViewById(R.id.bundle_forum_fragment_tab_item_name);
            TextView.setEnabled(true);
            temp.findViewById(R.id.bundle_forum_fragment_tab_item_line).setEnabled(true);
        }
    }

    // 将指定item移到中间
    private void moveToMid(final View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The Runnable is posted so it runs after layout has given the view its x and
                // width. The target is the view's centre minus half the strip width: with x=600,
                // width 200 and a strip 1000 wide, it scrolls to 700 − 500 = 200.
                int viewMid = (int) view.getX() + (view.getWidth() >> 1);
                int mid = getWidth() >> 1;
                smoothScrollTo(viewMid - mid, 0);
            }
        });
    }

    /**
     * Fired only from a tap on a tab, not from setData or a direct setSelect call.
     */
    public interface OnItemSelectedListener {
        void onSelected(GetSocialGroupsTabsEntity.SocialGroupsEntity item, int position);
    }
}
