// Stand-in for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib) SlidingTabLayout: a scrollable row of
// tabs titled from a ViewPager's page titles, following and setting its page, with a number badge per tab.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xFF0077FF;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab per page, titled by the adapter's getPageTitle. */
    public void setViewPager(ViewPager vp) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        vp.addOnPageChangeListener(this);
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            CharSequence pageTitle = adapter.getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            TextView msg = new TextView(getContext());
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setTextColor(0xFFFFFFFF);
            msg.setBackgroundColor(0xFFFF4444);
            msg.setGravity(Gravity.CENTER);
            msg.setVisibility(GONE);
            tab.addView(msg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection(vp.getCurrentItem());
    }

    private void updateTabSelection(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((FrameLayout) mTabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    private TextView msgView(int position) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) ((FrameLayout) mTabsContainer.getChildAt(position)).getChildAt(1);
    }

    /** Shows the number on the tab (over 99 as "99+"). */
    public void showMsg(int position, int num) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setVisibility(GONE);
        }
    }

    /** Places the badge leftPadding dp in from the tab's right edge and bottomPadding dp down from its top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = msgView(position);
        if (msg != null) {
            float density = getResources().getDisplayMetrics().density;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) msg.getLayoutParams();
            params.rightMargin = (int) (leftPadding * density);
            params.topMargin = (int) (bottomPadding * density);
            msg.setLayoutParams(params);
        }
    }

    /**
     * FlycoTabLayout moves its indicator and scrolls the strip here as a page is dragged; this
     * stub draws no indicator, and the tab colors change only when onPageSelected fires.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
