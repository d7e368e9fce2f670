/*
 * Title bar widget that inflates a fixed layout into itself and offers setters for a middle title,
 * left and right text or images, a back button with a label and a close image. Setters that show a
 * left or right view also attach a click listener forwarding to ITopTitleListener, and the close
 * image forwards to ITopTitleCloseListener. Listeners are read at tap time, so they can be
 * registered before or after the setters. Background calls on the widget itself are redirected to
 * the inner top_relative layout.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.R;

public class TopTitleView extends RelativeLayout {
    private Context mContext;

    /**
     * May be null; every click handler checks it before calling.
     */
    private ITopTitleListener mTopTitleListener;

    private ITopTitleCloseListener mTopTitleCloseListener;

    private RelativeLayout mLayoutView;
    private RelativeLayout mTopRelative;
    private ImageView mLeftImage;
    private ImageView mRightImage;

    private ImageView mLeftBackImg;
    private TextView mLeftBackText;
    private LinearLayout mLeftBackContainer;

    private TextView mLeftText;

    private TextView mRightText;
    private TextView mMiddleText;
    private ImageView mCloseImage;

    public interface ITopTitleListener {
        public void onLeftClick(View view);

        public void onRightClick(View view);
    }

    public interface ITopTitleCloseListener {
        public void onCloseClick(View view);
    }

    public TopTitleView(Context context) {
        super(context);

        initTopTitleView(context);
    }

    public TopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTopTitleView(context);
    }

    private void initTopTitleView(Context context) {
        mContext = context;

        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // With attachToRoot true, inflate returns the root, so mLayoutView is this view and the
        // lookups below search its inflated children.
        mLayoutView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_top_title, this, true);

        mTopRelative = (RelativeLayout) mLayoutView.findViewById(R.id.top_relative);

        mLeftImage = (ImageView) mLayoutView.findViewById(R.id.top_left_image);
        mRightImage = (ImageView) mLayoutView.findViewById(R.id.top_right_image);
        mCloseImage = (ImageView) mLayoutView.findViewById(R.id.top_close_image);

        mLeftBackImg = (ImageView) mLayoutView.findViewById(R.id.left_back_img);
        mLeftBackText = (TextView) mLayoutView.findViewById(R.id.left_back_text);
        mLeftBackContainer = (LinearLayout) mLayoutView.findViewById(R.id.left_back_container);

        mLeftText = (TextView) mLayoutView.findViewById(R.id.top_left_text);

        mRightText = (TextView) mLayoutView.findViewById(R.id.top_right_text);
        mMiddleText = (TextView) mLayoutView.findViewById(R.id.top_middle_text);

    }

    /**
     * 设置中间的文字
     *
     * @param strText
     */
    public void setMiddleText(String strText) {
        // Null or empty text is ignored and the previous title stays.
        if (!TextUtils.isEmpty(strText))
            mMiddleText.setText(strText);
    }

    /**
     * 设置左上角的文字
     *
     * @param strText
     */
    public void setLeftText(String strText) {
        // Empty text leaves the view untouched; otherwise the text is shown and a new listener
        // replaces any earlier one.
        if (!TextUtils.isEmpty(strText)) {
            mLeftText.setText(strText);
            mLeftText.setVisibility(View.VISIBLE);

            mLeftText.setOnClickListener(v -> {
                if (mTopTitleListener != null) {
                    mTopTitleListener.onLeftClick(v);
                }
            });
        }
    }

    /**
     * 设置右侧文字的背景
     *
     * @param drawable
     */
    public void setRightTextBackground(Drawable drawable) {
        mRightText.setBackground(drawable);
    }

    /**
     * 设置左侧文字的背景
     *
     * @param drawable
     */
    public void setLeftTextBackground(Drawable drawable) {
        if (mLeftText != null) {
            mLeftText.setBackground(drawable);
        }
    }

    /**
     * 设置右边的文字
     *
     * @param strText
     */
    public void setRightText(String strText) {
        if (!TextUtils.isEmpty(strText)) {
            mRightText.setText(strText);
            mRightText.setVisibility(View.VISIBLE);

            mRightText.setOnClickListener(v -> {
                if (mTopTitleListener != null)
                    mTopTitleListener.onRightClick(v);
            });
        }
    }


    /**
     * 设置左侧的图片（一般为返回按钮）
     *
     * @param resId
     */
    public void setLeftImage(int resId) {
        // Always shows the image; left image, left text and back container all report onLeftClick,
        // so the callback can tell them apart only by the view passed in.
        mLeftImage.setImageResource(resId);
        mLeftImage.setVisibility(View.VISIBLE);
        mLeftImage.setOnClickListener(v -> {
            if (mTopTitleListener != null) {
                mTopTitleListener.onLeftClick(v);
            }
        });
    }

    /**
     * 设置右侧图片（一般为搜索）
     *
     * @param resId
     */
    public void setRightImage(int resId) {
        mRightImage.setImageResource(resId);
        mRightImage.setVisibility(View.VISIBLE);

        mRightImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTopTitleListener != null)
                    mTopTitleListener.onRightClick(v);
            }
        });
    }

    /**
     * 获取中间文字
     *
     * @return
     */
    public String getMiddleText() {
        // Returns an empty string, never null, when the view is missing or its text is empty.
        return null != mMiddleText ? TextUtils.isEmpty(mMiddleText
                .getText().toString()) ? "" : mMiddleText.getText()
                .toString() : "";
    }

    /**
     * 设置右侧图片是否为可见
     *
     * @param visibleId
     */
    public void setRightImageVisible(int visibleId) {
        // Takes a visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
        mRightImage.setVisibility(visibleId);


    }

    /**
     * 设置左右按钮的监听
     */
    public void setTopTitleListener(ITopTitleListener topTitleListener) {
        mTopTitleListener = topTitleListener;
    }

    public void setTopTitleCloseListener(
            ITopTitleCloseListener topTitleCloseListener) {
        mTopTitleCloseListener = topTitleCloseListener;
    }

    /**
     * 设置右侧文本颜色
     *
     * @param colorId
     */
    public void setRightTextColor(int colorId) {
        // The value goes straight to setTextColor, so it is a resolved colour value, not a
        // resource id.
        if (null != mRightText)
            mRightText.setTextColor(colorId);
    }

    /**
     * 设置右侧文本字体大小
     *
     * @param dimId
     */
    public void setRightTextSize(float dimId) {
        // TextView.setTextSize(float) reads the value in scaled pixels.
        if (null != mRightText)
            mRightText.setTextSize(dimId);

    }

    /**
     * 设置右侧按钮是否可用
     *
     * @param bEnable
     */
    public void setRightEnable(boolean bEnable) {
        // Both right views are switched together; a disabled view does not fire its click
        // listener, so no onRightClick reaches the listener.
        if (null != mRightImage)
            mRightImage.setEnabled(bEnable);
        if (null != mRightText)
            mRightText.setEnabled(bEnable);
    }

    public void setRightImageBackground(Drawable drawable) {
        if (null != mRightImage)
            mRightImage.setBackground(drawable);
    }

    /**
     * false uses GONE, so the hidden right text takes no space in the layout.
     */
    public void setRightTextVISIBLE(boolean b) {
        if (b) {
            mRightText.setVisibility(View.VISIBLE);
        } else {
            mRightText.setVisibility(View.GONE);
        }
    }

    public String returnRightText() {
        return mRightText.getText().toString();
    }

    /**
     * 设置中间文本颜色
     *
     * @param colorId
     */
    public void setMiddleTextColor(int colorId) {
        if (null != mMiddleText)
            mMiddleText.setTextColor(colorId);
    }

    /**
     * 设置顶部背景色
     *
     * @param colorId
     */
    public void setTopBackground(int colorId) {
        // setBackgroundColor takes a colour value, not a resource id.
        if (null != mTopRelative)
            mTopRelative.setBackgroundColor(colorId);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Applies to the inner layout, not the widget root; before initView has run mTopRelative
        // is null and the call is ignored.
        if (null != mTopRelative)
            mTopRelative.setBackgroundResource(resId);
    }

    @Override
    public Drawable getBackground() {
        // Reports the inner layout's background to match setBackgroundResource, or null before
        // initView has run.
        if (null != mTopRelative)
            return mTopRelative.getBackground();
        return null;
    }

    /**
     * 设置关闭按钮是否出现
     *
     * @param isShow true:出现关闭按钮，false:关闭关闭按钮
     */
    public void setCloseVisibleState(boolean isShow) {
        // Showing attaches a fresh listener for the close callback; hiding uses GONE and leaves
        // the old listener in place.
        if (isShow) {
            mCloseImage.setVisibility(View.VISIBLE);

            mCloseImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mTopTitleCloseListener != null)
                        mTopTitleCloseListener.onCloseClick(v);
                }
            });
        } else {
            mCloseImage.setVisibility(View.GONE);
        }
    }

    public void setLeftTextWithBackImg(String text) {
        // Uses the img_back drawable as the icon.
        setLeftTextWithImg(text, R.drawable.img_back);
    }


    public void setLeftTextWithImg(String text, int imgId) {

        // Empty text leaves the back container unchanged; otherwise the label, icon and a listener
        // reporting onLeftClick are set on the container.
        if (!TextUtils.isEmpty(text)) {
            mLeftBackContainer.setVisibility(VISIBLE);
            mLeftBackText.setText(text);
            mLeftBackImg.setImageResource(imgId);

            mLeftBackContainer.setOnClickListener(v -> {
                if (mTopTitleListener != null) {
                    mTopTitleListener.onLeftClick(v);
                }
            });
        }
    }
}
