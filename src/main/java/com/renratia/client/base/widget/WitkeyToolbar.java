package com.renratia.client.base.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.utils.BroadcastConstantUtil;

/**
 * Title bar of the main tabs: a title, the tab's own tool items, an optional calendar button
 * and the message button with a red dot while there are unread messages. The unread count
 * comes with the local broadcast BroadcastConstantUtil.MESSAGE_IM_UNREAD_NOTICE (extra "count");
 * destroyBroadCast stops listening.
 */
public class WitkeyToolbar extends LinearLayout {

    public static final String EXTRA_UNREAD_COUNT = "count";

    private static int sUnreadCount;

    private final TextView mTitleView;
    private final LinearLayout mToolContainer;
    private final TextView mCalendarView;
    private final View mRedIcon;
    private String mPagePn;
    private final BroadcastReceiver mUnreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sUnreadCount = intent.getIntExtra(EXTRA_UNREAD_COUNT, sUnreadCount);
            updateMessageRedIcon();
        }
    };

    public WitkeyToolbar(Context context) {
        this(context, null);
    }

    public WitkeyToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WitkeyToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(padding, 0, padding, 0);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mToolContainer = new LinearLayout(context);
        mToolContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mToolContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mCalendarView = new TextView(context);
        mCalendarView.setText("日历");
        mCalendarView.setPadding(padding, padding, padding, padding);
        mCalendarView.setVisibility(GONE);
        mCalendarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/bundle_forum/calendar").navigation(getContext());
            }
        });
        addView(mCalendarView);

        FrameLayout message = new FrameLayout(context);
        TextView messageView = new TextView(context);
        messageView.setText("消息");
        messageView.setPadding(padding, padding, padding, padding);
        message.addView(messageView);
        mRedIcon = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mRedIcon.setBackground(dot);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.RIGHT);
        dotParams.topMargin = dp(8);
        message.addView(mRedIcon, dotParams);
        message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/bundle_im/message_box").navigation(getContext());
            }
        });
        addView(message);
        updateMessageRedIcon();

        LocalBroadcastManager.getInstance(context).registerReceiver(mUnreadReceiver,
                new IntentFilter(BroadcastConstantUtil.MESSAGE_IM_UNREAD_NOTICE));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    /** Adds a view of the tab to the tools, left of the message button. */
    public void addToolItem(View item) {
        mToolContainer.addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCalendarVisibility(int visibility) {
        mCalendarView.setVisibility(visibility);
    }

    /** The statistics page name of the tab showing this bar. */
    public void setPagePn(String pagePn) {
        mPagePn = pagePn;
    }

    /** Shows the red dot while the last unread count received is above 0. */
    public void updateMessageRedIcon() {
        mRedIcon.setVisibility(sUnreadCount > 0 ? VISIBLE : GONE);
    }

    public void destroyBroadCast() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUnreadReceiver);
    }
}
