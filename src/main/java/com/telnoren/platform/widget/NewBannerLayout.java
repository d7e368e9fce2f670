/*
 * A RelativeLayout that shows advertisement images in a BezierViewPager, with a BezierRoundView
 * page indicator in a bottom bar, and turns to the next page every 5 seconds. init must run first,
 * because it builds the pager, the indicator, the adapter and the Timer. newSetInit then supplies
 * the list, restarts the countdown and, on its first call only, adds the views to the layout. The
 * Timer thread only posts a message, and the Handler moves the page on its own thread. Touch
 * handling stops the countdown while the user drags and starts a fresh one on release; close stops
 * it for good.
 */
package com.telnoren.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnoren.platform.R;
import com.telnoren.platform.base.ZbjBaseApplication;
import com.telnoren.platform.model.AdverItem;
import com.telnoren.platform.widget.bezier_viewpager.BezierRoundView;
import com.telnoren.platform.widget.bezier_viewpager.vPage.BezierViewPager;
import com.telnoren.platform.widget.bezier_viewpager.vPage.CardPagerAdapter;
import com.alvatia.cache.ImageUtils;
import com.alvatia.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewBannerLayout extends RelativeLayout {

    /**
     * Created in init, cancelled and set to null by close, and replaced with a new Timer when a
     * touch ends.
     */
    private Timer mAdPagerTimer;
    /**
     * Kept so that newSetInit can cancel the previous task before it schedules a new one.
     */
    private TimerTask mAdtask;

    /**
     * TYPE_DEFAULT centres the indicator bar at the bottom; any other type, such as TYPE_SHOP,
     * puts it at the bottom right.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_SHOP = 1;

    BezierViewPager mBanner;
    BezierRoundView mRoundView;
    LinearLayout ly;

    Context context;
    private CardPagerAdapter<AdverItem> mAdapter = null;
    private int _type;

    /**
     * Holds the same list reference that was passed to newSetInit; getSize and
     * getNewCurrentItemData both read it.
     */
    private List<AdverItem> newAdverItems = null;

    public NewBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewBannerLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Timer.cancel also drops the task already scheduled. Because the field is then set to null, a
     * second call does nothing.
     */
    public void close() {
        if (mAdPagerTimer != null) {
            mAdPagerTimer.cancel();
            mAdPagerTimer = null;
        }
    }

    public void init() {
        init(TYPE_DEFAULT);
    }

    /**
     * Builds the child views and the adapter but adds none of them to this layout; that happens on
     * the first newSetInit call.
     */
    public void init(int type) {
        setId(11);

        mAdPagerTimer = new Timer();

        ly = new LinearLayout(context);
        ly.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        // A 5dp bottom padding lifts the indicator off the lower edge of the banner.
        int padding = ConvertUtils.dip2px(context, 5);
        ly.setPadding(0, 0, 0, padding);
        _type = type;
        if (_type == TYPE_DEFAULT) {
            ly.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        } else {
            ly.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        }


        mBanner = new BezierViewPager(context);
        mRoundView = new BezierRoundView(context);
        mRoundView.setRadius(ConvertUtils.dip2px(getContext(), 6));
        mRoundView.setBezRoundColor(getResources().getColor(R.color.topbar_3));
        mRoundView.setStrokeColor(getResources().getColor(R.color.view_line_1));
        mRoundView.setTouchColor(getResources().getColor(R.color.topbar_3));

        // Each card inflates one ImageView and loads the item's image URL into it, showing
        // default_file until the image arrives.
        mAdapter = new CardPagerAdapter<AdverItem>(getContext()) {

            @Override
            public View bind(AdverItem item) {
                ImageView mImageView = (ImageView) LayoutInflater.from(NewBannerLayout.this.getContext()).inflate(R.layout.item_imageview, null);
                ImageUtils.displayImage(mImageView, item.getImgUrl(), R.drawable.default_file);
                return mImageView;
            }
        };
        mBanner.setAdapter(mAdapter);
        setOnClickListener(null);
    }

    public int getViewPaperCurrentItem() {
        // Returns -1 until init has created the pager.
        return mBanner != null ? mBanner.getCurrentItem() : -1;
    }

    public AdverItem getNewCurrentItemData() {
        // Uses the pager's position as an index into the list given to newSetInit, so that list
        // must be in the same order as the adapter's cards.
        return mBanner != null ? newAdverItems.get(getViewPaperCurrentItem()) : null;
    }

    /**
     * Makes sure the pager and the indicator are added only once; later newSetInit calls just
     * refresh the data and restart the countdown.
     */
    private boolean hasAdd = false;

    /**
     * A null list counts as empty, which schedules no countdown. The context is cast to Activity,
     * so this layout must live in an Activity.
     */
    public void newSetInit(List<AdverItem> adList, final OnClickListener listener, int defaultWidth, int defaultHight) {
        int size = 0;
        if (adList == null) {
            newAdverItems = new ArrayList<AdverItem>();
        } else {
            size = adList.size();
            newAdverItems = adList;
        }
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);

        mAdapter.addAdverList(adList);
        // Only the clicked view is passed on to the caller's listener; the card position is
        // dropped.
        mAdapter.setOnCardItemClickListener(new CardPagerAdapter.OnCardItemClickListener() {
            @Override
            public void onClick(View v,int position) {
                if(listener!=null){
                    listener.onClick(v);
                }

            }
        });
        mAdapter.notifyDataSetChanged();

        // With at least one item, any earlier task is cancelled and a new one fires first after 5
        // s and then every 5 s. No task is scheduled if close has already set the Timer to null.
        if (size > 0) {
            // 开始倒计时
            if (mAdPagerTimer != null) {
                if (mAdtask != null) {
                    mAdtask.cancel();
                }
                mAdtask = new MyTimerTask();
                mAdPagerTimer.schedule(mAdtask, 5000, 5000);
            }
        }

        if(!hasAdd) {
            hasAdd = true;
            addView(mBanner);
            mBanner.setAdapter(mAdapter);
            mRoundView.attach2ViewPage(mBanner);
            initPoint();
        }


    }




    /**
     * The indicator width is the screen width times the item count divided by 12; for example,
     * 1080 px with 4 items gives 360 px, and the height is 20dp. This runs only once, so the width
     * and visibility set on the first newSetInit are not updated by later calls.
     */
    private void initPoint() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ZbjBaseApplication.WIDTH * getSize()/12 ,  ConvertUtils.dip2px(context, 20));

        mRoundView.setLayoutParams(params);
        ly.addView(mRoundView);


        addView(ly);

        // With 0 or 1 items, the indicator bar is hidden.
        if (getSize() <= 1) {
            ly.setVisibility(View.GONE);
        } else {
            ly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A Handler made with no arguments is tied to the looper of the thread that builds this view,
     * so page changes happen there and not on the Timer thread.
     */
    private Handler mAdPagerHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int size = getSize();
            int currentItem = mBanner.getCurrentItem();
            // The pages wrap around: with 3 items the order is 0, 1, 2, 0. With 0 items the
            // condition fails and page 0 is set.
            if (currentItem < size - 1) {
                mBanner.setCurrentItem(mBanner.getCurrentItem() + 1, true);
            } else {
                mBanner.setCurrentItem(0, true);
            }
        }
    };

    /**
     * Runs on the Timer's background thread and touches no views itself; it only posts the
     * message.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            mAdPagerHander.sendEmptyMessage(0);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a drag, auto-advance stops and the parent is asked not to take the gesture, so
        // horizontal swipes stay with the banner. On UP or CANCEL, a full 5 s countdown starts
        // again and the parent may intercept once more.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                close();

                // A new Timer is created because a cancelled Timer refuses any further schedule
                // call.
                mAdPagerTimer = new Timer();
                mAdtask = new MyTimerTask();
                mAdPagerTimer.schedule(mAdtask, 5000, 5000);

                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                close();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Returns 0 both for a null list and for an empty one.
     */
    private int getSize() {
        int size = 0;
        if (newAdverItems != null && !newAdverItems.isEmpty()) {
            size = newAdverItems.size();
        }
        return size;
    }


}
