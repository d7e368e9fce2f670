/*
 * A top title bar built entirely in code as a RelativeLayout with three children added in order: a
 * back-button container on the left, a title container filling the bar, and a right-hand button
 * group aligned to the right edge. Callers customise the bar through setters that look up children
 * by tag: the string tags "left_arrow" and "text", and Integer index tags on right-hand buttons.
 * The right group starts GONE, so callers must make it visible after adding buttons. The tab and
 * image fields are public and not created here; their setters work only once callers assign them.
 */
package com.alvatia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.R;
import com.alvatia.utils.ConvertUtils;

public class BaseTopNativeBar extends RelativeLayout {

    public static final String tag = "BaseTopNativeBar";

    public LinearLayout mBackImageButton = null;

    private LinearLayout mTitleView = null;

    private LinearLayout mRightGroupButton = null;

    public LinearLayout mTabLayout = null;
    public LinearLayout mTextViewLayout = null;
    public TextView tab1View = null;
    public TextView tab2View = null;
    public LinearLayout mCursorLayout = null;
    public ImageView mImg = null;

    public BaseTopNativeBar(Context context) {
        super(context);
        initDefaultAttrs();
        initView();
    }

    /**
     * Unlike the one-argument constructor, this does not call initDefaultAttrs, so the 48dp height
     * and topbar background colour are not applied here.
     */
    public BaseTopNativeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Sets this bar's own layout params and background; only the programmatic constructor calls
     * this, and it must run before initView.
     */
    private void initDefaultAttrs() {

        LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(getContext(), 48));
        setLayoutParams(layoutParams);
        setBackgroundColor(getContext().getResources().getColor(R.color.topbar));

    }

    /**
     * The children are added back, title, right, so later children draw over earlier ones where
     * they overlap; the title container spans the whole bar.
     */
    private void initView() {

        mBackImageButton = new LinearLayout(getContext());
        mBackImageButton.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mBackImageButton.setBackgroundResource(R.drawable.zbtn_titlebar_default_selector);

        ImageView mLeftArrowImage = new ImageView(getContext());
        mLeftArrowImage.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLeftArrowImage.setScaleType(ImageView.ScaleType.CENTER);
        mLeftArrowImage.setImageResource(com.yalantis.ucrop.R.drawable.img_back);
        mLeftArrowImage.setTag("left_arrow");
        mBackImageButton.addView(mLeftArrowImage);

        TextView mTitleButtonText = new TextView(getContext());
        RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp_title.setMargins(ConvertUtils.dip2px(getContext(), 60), 0, ConvertUtils.dip2px(getContext(), 60), 0);
        mTitleButtonText.setLayoutParams(lp_title);
        mTitleButtonText.setTextColor(getResources().getColor(com.alvatia.witkey.R.color.text_10));
        mTitleButtonText.setTextSize(20);
        mTitleButtonText.setSingleLine(true);
        mTitleButtonText.setGravity(Gravity.CENTER);
        mTitleButtonText.setText("");
        mTitleButtonText.setTag("text");

        mTitleView = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTitleView.setLayoutParams(params);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.addView(mTitleButtonText);

        mRightGroupButton = new LinearLayout(getContext());
        RelativeLayout.LayoutParams lp_right = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRightGroupButton.setLayoutParams(lp_right);
        mRightGroupButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Starts hidden; adding buttons never changes this, so
        // setRightActionVisibility(View.VISIBLE) is needed to show them.
        mRightGroupButton.setVisibility(View.GONE);

        addView(mBackImageButton);
        addView(mTitleView);
        addView(mRightGroupButton);

    }

    /**
     * Adds a caller-supplied view as a right button under an Integer tag equal to index; if a view
     * with that tag already exists, it is returned unchanged and mView and click are ignored. For
     * any index above 0, a grey and a white 1-wide, 30-tall divider go in front of the new view,
     * so index 0 is the leftmost undivided slot. Width and height go through dip2px, while the
     * padding values are passed as raw pixels.
     */
    public View addRightButtonView(View mView, OnClickListener click, int index) {

        int width = 35;
        int height = 35;
        int padding_left = 8;
        int padding_top = 2;
        int padding_right = 15;
        int padding_buttom = 2;

        // The int index is autoboxed to an Integer and matched by equals, so it finds views tagged
        // by either add method with the same number.
        View view = mRightGroupButton.findViewWithTag(index);
        if (view == null) {

            if (index > 0) {
                View lineView = new View(getContext());
                lineView.setLayoutParams(new RelativeLayout.LayoutParams(ConvertUtils.dip2px(getContext(), 1), ConvertUtils.dip2px(getContext(), 30)));
                lineView.setBackgroundResource(R.color.f90gray4);
                mRightGroupButton.addView(lineView);

                View lineView1 = new View(getContext());
                lineView1.setLayoutParams(new RelativeLayout.LayoutParams(ConvertUtils.dip2px(getContext(), 1), ConvertUtils.dip2px(getContext(), 30)));
                lineView1.setBackgroundResource(R.color.f90white);
                mRightGroupButton.addView(lineView1);
            }
            view = mView;
            view.setLayoutParams(new RelativeLayout.LayoutParams(ConvertUtils.dip2px(getContext(), width), ConvertUtils.dip2px(getContext(), height)));
            view.setBackgroundResource(R.drawable.zbtn_titlebar_default_selector);
            view.setOnClickListener(click);
            view.setPadding(padding_left, padding_top, padding_right, padding_buttom);
            view.setTag(index);
            mRightGroupButton.addView(view);

        }
        return view;
    }

    /**
     * Adds a Button under an Integer tag, or reuses the one already under that tag, and then
     * always restyles it and replaces its text and listener. With imgId 0 the button gets the
     * default selector and index > 0 gets the grey and white divider pair in front; a non-zero
     * imgId becomes the background and gets 5-wide blank spacers instead, one before when index >
     * 0 and one after always.
     */
    public View addRightButton(int rid, OnClickListener click, int index, int imgId) {

        int height = 30;
        View view = mRightGroupButton.findViewWithTag(index);
        if (view == null) {

            if (index > 0) {

                if (imgId == 0) {
                    View lineView = new View(getContext());
                    lineView.setLayoutParams(new RelativeLayout.LayoutParams(ConvertUtils.dip2px(getContext(), 1), ConvertUtils.dip2px(getContext(), 30)));
                    lineView.setBackgroundResource(R.color.f90gray4);

                    mRightGroupButton.addView(lineView);
                    View lineView1 = new View(getContext());
                    lineView1.setLayoutParams(new RelativeLayout.LayoutParams(ConvertUtils.dip2px(getContext(), 1), ConvertUtils.dip2px(getContext(), 30)));
                    lineView1.setBackgroundResource(R.color.f90white);
                    mRightGroupButton.addView(lineView1);
                } else {
                    View lineView = new View(getContext());
                    lineView.setLayoutParams(new RelativeLayout.LayoutParams(ConvertUtils.dip2px(getContext(), 5), ConvertUtils.dip2px(getContext(), 30)));
                    mRightGroupButton.addView(lineView);
                }
            }
            view = new Button(getContext());
            // These params set a raw height of 60, while setHeight below uses 30, with no dp
            // conversion for either.
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 60));
            if (imgId != 0) {
                view.setBackgroundResource(imgId);
            } else {
                view.setBackgroundResource(R.drawable.zbtn_titlebar_default_selector);
            }
            view.setMinimumWidth(40);
            view.setPadding(8, 2, 8, 2);
            view.setTag(index);
            mRightGroupButton.addView(view);

            if (imgId != 0) {
                View lineView = new View(getContext());
                lineView.setLayoutParams(new RelativeLayout.LayoutParams(ConvertUtils.dip2px(getContext(), 5), ConvertUtils.dip2px(getContext(), 30)));
                mRightGroupButton.addView(lineView);
            }
        }
        // The cast requires the view under this index to be a Button, so a plain view added
        // earlier by addRightButtonView with the same index fails here.
        Button tempBtnImageView = ((Button) view);
        tempBtnImageView.setTextColor(getResources().getColor(R.color.text_right_topbar));
        tempBtnImageView.setMinimumWidth(40);
        tempBtnImageView.setHeight(height);
        tempBtnImageView.setTextSize(16);
        // A rid of -1 shows a fixed built-in label; any other value is used as a string resource
        // id.
        if (rid == -1) {
            tempBtnImageView.setText("确认");
        } else {
            tempBtnImageView.setText(rid);
        }
        tempBtnImageView.setGravity(Gravity.CENTER);

        tempBtnImageView.setOnClickListener(click);
        return view;
    }

    public View getRightActionButtonByIndex(int index) {
        return mRightGroupButton.findViewWithTag(index);
    }

    /**
     * Removes the dividers and spacers too, and leaves the group's visibility as it was.
     */
    public void removeAllRightActionButton() {
        mRightGroupButton.removeAllViews();
    }

    public LinearLayout getRButton() {
        return mRightGroupButton;
    }

    public void setLeftBackVisibility(int visibily) {
        mBackImageButton.setVisibility(visibily);
    }

    /**
     * mTabLayout, tab1View and tab2View are not created in this class, so these tab setters
     * require callers to assign those fields first.
     */
    public void setTabVisibility(int visibility) {
        mTabLayout.setVisibility(visibility);
    }

    public void setTabNeedListener(OnClickListener listener) {
        tab1View.setOnClickListener(listener);
    }

    public void setTabJoinListener(OnClickListener listener) {
        tab2View.setOnClickListener(listener);
    }

    public void setTabJoinText(String name) {
        tab2View.setText(name);
    }

    public void setTitleViewVisibility(int visibility) {

        mTitleView.setVisibility(visibility);
    }

    /**
     * Sets mImg to a raw 70-pixel width with the given left margin and a fixed right margin of 10;
     * mImg must already be assigned.
     */
    public void setImageMargins(int leftMargins) {
        LayoutParams params1 = new LayoutParams(70, LayoutParams.WRAP_CONTENT);
        params1.setMargins(leftMargins, 0, 10, 0);
        mImg.setLayoutParams(params1);
    }

    public void setNeedEnable(boolean enabled) {
        tab1View.setEnabled(enabled);
    }

    public void setJoinEnable(boolean enabled) {
        tab2View.setEnabled(enabled);
    }

    public void setLeftArrowVisibility(int visibily) {
        mBackImageButton.findViewWithTag("left_arrow").setVisibility(visibily);
    }

    /**
     * initView adds only the "left_arrow" child to the back container, so these "pig" lookups
     * require a view with that tag to be added first.
     */
    public void setLeftHeadVisibility(int visibily) {
        mBackImageButton.findViewWithTag("pig").setVisibility(visibily);
    }

    public void setLeftHeadImage(int rid) {
        ((ImageView) mBackImageButton.findViewWithTag("pig")).setImageResource(rid);
    }

    public void setLeftBackListener(OnClickListener listener) {
        mBackImageButton.setOnClickListener(listener);
    }

    public void setLeftTextVisibility(int visibily) {
        mTitleView.findViewWithTag("text").setVisibility(visibily);
    }

    /**
     * Acts on whichever view is child 0: the text view from initView, or the view supplied by
     * setTitleView.
     */
    public void setTitleVisibility(int visibily) {
        mTitleView.getChildAt(0).setVisibility(visibily);
    }

    /**
     * Replaces every child of the title container, including the view tagged "text", so
     * setLeftText, getTitleView and setLeftTextVisibility find no "text" view afterwards unless
     * the new view holds one. Zero width with weight 1 lets the view take all horizontal space in
     * the container.
     */
    public void setTitleView(View view) {
        mTitleView.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        view.setLayoutParams(params);
        mTitleView.addView(view);
    }

    public void setRightActionVisibility(int visibily) {
        mRightGroupButton.setVisibility(visibily);
    }

    public void setRightActionIndexVisibility(int index, int visibily) {
        mRightGroupButton.findViewWithTag(index).setVisibility(visibily);
    }

    /**
     * Writes into the title text view, not the back container, and requires a non-null description
     * since length() is called on it. Padding depends on the back button's current visibility: 16
     * raw pixels on the left when GONE, 0 when VISIBLE, and unchanged when INVISIBLE, so call this
     * after setLeftBackVisibility. A 13-character description gets a middle ellipsis; one of 12 or
     * fewer clears any earlier ellipsis setting.
     */
    public void setLeftText(String description) {

        TextView mTempTextView = (TextView) mTitleView.findViewWithTag("text");

        int visible = mBackImageButton.getVisibility();
        if (visible == View.GONE) {
            mTempTextView.setPadding(16, 0, 0, 0);
        } else if (visible == View.VISIBLE) {
            mTempTextView.setPadding(0, 0, 0, 0);
        }

        if (description.length() > 12) {
            mTempTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        } else {
            mTempTextView.setEllipsize(null);
        }
        mTempTextView.setText(description);

    }

    /**
     * Returns the view tagged "text", which is null after setTitleView replaces it.
     */
    public View getTitleView() {
        return mTitleView.findViewWithTag("text");
    }

    /**
     * Same effect as setLeftBackListener; whichever is called last replaces the back container's
     * click listener.
     */
    public void setLeftListener(OnClickListener click) {
        mBackImageButton.setOnClickListener(click);
    }

}
