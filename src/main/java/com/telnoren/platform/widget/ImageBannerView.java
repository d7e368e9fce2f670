/*
 * Shows a swipeable row of images loaded from URLs, with a row of dot indicators centered at the
 * bottom. Construction builds a full-size ViewPager and a dot strip inside this RelativeLayout.
 * Callers then pass URLs to updateViewSrc and call updateView, which builds one ImageView and one
 * dot per URL. The adapter receives the image list, and a page-change listener moves the
 * highlighted dot as the user swipes. mLastSelected remembers which dot currently carries the
 * selected drawable.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnoren.platform.R;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.adapters.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片小滑动控件，任意使用
 */
@SuppressWarnings("unused")
public class ImageBannerView extends RelativeLayout {

    private final int MAX_VIEW_COUNT = 8;

    private ViewPager mBannerContainer;
    private LinearLayout mCircleContainer;
    private Context mContext;

    /**
     * Holds a copy of the last non-empty URL list; it stays null until updateViewSrc first
     * succeeds, so updateView cannot run before that.
     */
    private ArrayList<String> mBannerViewPicSrcList;
    private ArrayList<ImageView> mCircleViewList;
    private ArrayList<View> mBannerViewList;
    /**
     * Index of the dot drawn as selected; updateCircleView reads it to give the old dot its
     * unselected drawable again.
     */
    private int mLastSelected;

    public ImageBannerView(Context context) {
        super(context);
        initView(context);
    }

    public ImageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化相关成员
     * @param context
     */
    private void initView(Context context) {
        mContext = context;
        mCircleViewList = new ArrayList<ImageView>(0);
        mBannerViewList = new ArrayList<View>(0);

        // The pager is added first and the dot strip second, so the dots draw over the images.
        mBannerContainer = new ViewPager(mContext);

        RelativeLayout.LayoutParams bannerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mBannerContainer.setLayoutParams(bannerLp);
        addView(mBannerContainer);

        mCircleContainer = new LinearLayout(mContext);
        RelativeLayout.LayoutParams circleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The strip sits 10dp above the bottom edge and is centered horizontally.
        circleLp.bottomMargin = ConvertUtils.dip2px(mContext, 10);
        circleLp.addRule(ALIGN_PARENT_BOTTOM);
        circleLp.addRule(CENTER_HORIZONTAL);
        mCircleContainer.setLayoutParams(circleLp);
        addView(mCircleContainer);

    }

    /**
     * Copies the URLs into the stored list and returns this for chaining; for a null or empty list
     * it keeps the previous URLs and returns null instead.
     */
    public ImageBannerView updateViewSrc(List<String> viewSrc) {
        if (viewSrc != null && viewSrc.size() > 0) {
            if (mBannerViewPicSrcList == null) {
                mBannerViewPicSrcList = new ArrayList<String>(0);
            }
            mBannerViewPicSrcList.clear();
            mBannerViewPicSrcList.addAll(viewSrc);
            return this;
        }
        return null;
    }

    /**
     * 更新滑动控件的图片和点击事件
     * @param listener 点击触发事件
     * @return 返回BannerView，链式调用
     */
    public ImageBannerView updateView(final OnClickListener listener) {
        // The page list and the dot list are both rebuilt from scratch, so calling this again
        // after a new updateViewSrc replaces every page and dot.
        mBannerViewList.clear();
        mBannerContainer.removeAllViews();
        mCircleViewList.clear();
        mCircleContainer.removeAllViews();
        int viewCount = mBannerViewPicSrcList.size();
        for (int index = 0; index < viewCount; index ++) {
            final ImageView tmpBanner = new ImageView(mContext);
            // The tag is the page index, so the click listener can tell which image was tapped
            // through v.getTag().
            tmpBanner.setTag(index);
            tmpBanner.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            // Loads the URL into the view, with the default banner drawable as placeholder.
            ImageLoader.get(getContext(), tmpBanner, mBannerViewPicSrcList.get(index), R.drawable.ico_banner_default);
            mBannerViewList.add(tmpBanner);
            // The wrapper lets listener be null: taps are then ignored rather than failing.
            tmpBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });

            ImageView tmpCircle = new ImageView(mContext);
            // Each dot is 8dp square with 3dp on each side, so neighbouring dots are 6dp apart.
            LinearLayout.LayoutParams tmpCircleLp = new LinearLayout.LayoutParams(ConvertUtils.dip2px(mContext, 8),
                    ConvertUtils.dip2px(mContext, 8));
            tmpCircleLp.leftMargin = ConvertUtils.dip2px(mContext, 3);
            tmpCircleLp.rightMargin = ConvertUtils.dip2px(mContext, 3);
            tmpCircle.setLayoutParams(tmpCircleLp);
            mCircleViewList.add(tmpCircle);
            mCircleContainer.addView(tmpCircle);
        }
        // Must follow the loop, since it styles the dots just created and resets the selection to
        // page 0 to match the new adapter's first page.
        initCircleView();
        ViewPagerAdapter bannerAdapter = new ViewPagerAdapter(mBannerViewList);
        mBannerContainer.setAdapter(bannerAdapter);
        mBannerContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateCircleView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return this;
    }

    /** 初始化指示器控件 */
    private void initCircleView() {
        // With three dots, dot 0 gets the circle drawable and dots 1 and 2 get dot_current; an
        // empty list leaves mLastSelected untouched.
        if (mCircleViewList.size() > 0) {
            mCircleViewList.get(0).setBackgroundResource(R.drawable.circle);
            mLastSelected = 0;
            for (int index = 1; index < mCircleViewList.size(); index++) {
                mCircleViewList.get(index).setBackgroundResource(R.drawable.dot_current);
            }
        }
    }

    /** 更新指示器显示状态 */
    private void updateCircleView(int index) {
        // Out-of-range positions are ignored, so a pager position with no matching dot changes
        // nothing.
        if (mCircleViewList == null || mCircleViewList.size() <= 0 || index < 0 || index >= mCircleViewList.size()) {
            return;
        }
        // Swaps drawables only between the newly selected dot and the previous one; e.g. moving
        // from page 0 to page 2 gives dot 2 the circle drawable, returns dot 0 to dot_current and
        // leaves dot 1 alone.
        if (index != mLastSelected) {
            View indexView = mCircleViewList.get(index);
            indexView.setBackgroundResource(R.drawable.circle);
            indexView.postInvalidate();
            View lastSelectedView = mCircleViewList.get(mLastSelected);
            lastSelectedView.setBackgroundResource(R.drawable.dot_current);
            lastSelectedView.postInvalidate();
            mLastSelected = index;
        }
    }
}
