/*
 * A RelativeLayout that inflates view_expandable and fills its header and content containers from
 * the headerLayout and contentLayout attributes. It then animates the content's height between a
 * collapsed height and its full measured height. The animators are built only by
 * setContentRelativeLayoutHeight, so tigger (run on header click), show and hide do nothing until
 * that has been called. After each toggle, isAnimationRunning blocks new toggles for duration ms
 * through a Handler, while the animators themselves run for a fixed 200 ms.
 */
package com.telnoren.platform.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.telnoren.platform.R;

/**
 * 可展开或收缩的View
 *
 */
public class ExpandableLayout extends RelativeLayout {

    /**
     * The int passed is the duration attribute value, not the 200 ms the animators actually take.
     */
    public interface MyOnClickListener {
        void onExpand(int duration);

        void onHide(int duration);
    }

    protected MyOnClickListener mClickListener;
    /**
     * Gate set for duration ms after a toggle; show, hide and tigger are ignored while it is true.
     */
    protected Boolean isAnimationRunning = false;
    protected Boolean isOpened = false;
    protected Integer duration;
    protected RelativeLayout headerRelativeLayout;
    protected RelativeLayout contentRelativeLayout;
    /**
     * Collapsed content height: the start of the expand animation and the end of the collapse
     * animation.
     */
    private int contentLayoutHeight;

    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    /**
     * Chooses which animator tigger runs next; it changes when an animation starts, not when it
     * ends.
     */
    private boolean isExpanded;

    /**
     * init is not called here, so the header and content containers are never created; the methods
     * that use them need one of the attribute constructors.
     */
    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setHeaderVisible() {
        headerRelativeLayout.setVisibility(View.VISIBLE);
    }

    public void setHeaderGone() {
        headerRelativeLayout.setVisibility(View.GONE);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_expandable, this);
        headerRelativeLayout = view.findViewById(R.id.view_expandable_headerlayout);

        //get header and content layout from attrs
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        // −1 marks an attribute that is absent; both layouts are required, and the check below
        // throws if either is missing.
        int headerID = typedArray.getResourceId(R.styleable.ExpandableLayout_headerLayout, -1);
        int contentID = typedArray.getResourceId(R.styleable.ExpandableLayout_contentLayout, -1);
        boolean enable = typedArray.getBoolean(R.styleable.ExpandableLayout_expandSwitch, true);
        contentRelativeLayout = view.findViewById(R.id.view_expandable_contentLayout);

        if (headerID == -1 || contentID == -1) {
            throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
        }

        // If the duration attribute is not set, the platform short animation time is used.
        duration = typedArray.getInt(R.styleable.ExpandableLayout_duration, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
        typedArray.recycle();

        // The view is inflated with no parent, so its root layout params are not applied; explicit
        // MATCH_PARENT width and WRAP_CONTENT height are set instead.
        View headerView = View.inflate(context, headerID, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerRelativeLayout.addView(headerView);

        View contentView = View.inflate(context, contentID, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentRelativeLayout.addView(contentView);
        // Content starts hidden; setContentRelativeLayoutHeight makes it visible at the collapsed
        // height.
        contentRelativeLayout.setVisibility(View.GONE);

        // With expandSwitch false, the header does not respond to clicks and only code can toggle.
        if (enable) {
            headerRelativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tigger();
                }
            });
        }
    }

    private void initAnimator() {
        // Measures the content at the current inner width (exact once laid out, otherwise
        // unspecified) with no height limit, to get its full height. Example: width 400 with
        // padding 16 on each side gives an exact width of 368.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentRelativeLayout.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = contentRelativeLayout.getMeasuredHeight();

        expandAnimator = new ValueAnimator();
        expandAnimator.setIntValues(contentLayoutHeight, targetHeight);
        expandAnimator.setInterpolator(new LinearInterpolator());
        expandAnimator.setDuration(200);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame writes the height into the layout params and requests layout, so the
                // content resizes in steps.
                contentRelativeLayout.getLayoutParams().height = value;
                contentRelativeLayout.requestLayout();
            }
        });

        collapseAnimator = new ValueAnimator();
        collapseAnimator.setIntValues(targetHeight, contentLayoutHeight);
        collapseAnimator.setInterpolator(new LinearInterpolator());
        collapseAnimator.setDuration(200);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                contentRelativeLayout.getLayoutParams().height = value;
                contentRelativeLayout.requestLayout();
            }
        });
    }

    /**
     * Sets the collapsed height, shows the content at that height and rebuilds both animators.
     * Example: h = 0 keeps the content fully hidden but visible, and expand then grows it from 0
     * to its measured height. Calling it again measures again.
     */
    public void setContentRelativeLayoutHeight(int h) {
        contentLayoutHeight = h;
        contentRelativeLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentRelativeLayout.getLayoutParams().height = h;
        contentRelativeLayout.setVisibility(View.VISIBLE);

        initAnimator();
    }

    public void tigger() {
        if (!isAnimationRunning) {
            if (isExpanded) {
                collapse();
            } else {
                expand();
            }
            // The gate is set even if expand or collapse did nothing because the animators are
            // still null.
            isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
        }
    }

    private void expand() {
        if (expandAnimator != null) {
            expandAnimator.start();
            isExpanded = true;
            if (mClickListener != null) {
                mClickListener.onExpand(duration);
            }
        }
    }

    private void collapse() {
        if (collapseAnimator != null) {
            collapseAnimator.start();
            isExpanded = false;
            if (mClickListener != null) {
                mClickListener.onHide(duration);
            }
        }
    }

    public Boolean isOpened() {
        return this.isOpened;
    }

    /**
     * Always expands, even if already expanded; in that case the animation restarts from the
     * collapsed height.
     */
    public void show() {
        if (!isAnimationRunning) {
            expand();
            isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
        }
    }

    public RelativeLayout getHeaderRelativeLayout() {
        return headerRelativeLayout;
    }

    public RelativeLayout getContentRelativeLayout() {
        return contentRelativeLayout;
    }

    /**
     * Always collapses, even if already collapsed; the animation restarts from the full height.
     */
    public void hide() {
        if (!isAnimationRunning) {
            collapse();
            isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
        }
    }

    public void setOnMyClickListener(MyOnClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
