/*
 * A composite view that shows text in a CollapsedTextView cut to a set number of lines, with a
 * clickable row of notice text and an arrow that switches between collapsed and expanded. The
 * constructor inflates the children through init and then applies the styled attributes to them. A
 * click flips the child's expanded flag and sets the stored contentText again. The child then
 * formats the text and calls back onExpandStateChange, which hides the row when the text fits.
 * Otherwise it updates the label, rotates the arrow and forwards the new state to
 * OnExpandListener.
 */
package com.alvatia.witkey.mine.widget.expand_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.mine.R;

/**
 * 说明 : 展开文本控件
 */

public class ExpandView extends LinearLayout implements CollapsedTextView.OnExpandStateChangeListener {
    /**
     * The clickable toggle row; it is hidden when the whole text fits within the line limit.
     */
    private LinearLayout mLinearLayout;
    /**
     * 展开文本
     */
    private CollapsedTextView mContentTextView;
    private TextView mNoticeTextView;
    private ImageView mNoticeImageView;
    /**
     * 默认的显示行数
     */
    private int defaultMaxLines = 2;
    /**
     * 展开箭头的动画时间
     */
    private final int duration = 200;
    /**
     * 展开收起状态监听器
     */
    private OnExpandListener mExpandListener;
    /**
     * The full, untruncated text; it is applied again on every toggle because the child may be
     * showing a cut copy ending in an ellipsis.
     */
    private String contentText;

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first, because the lines below use the child views it looks up.
        init();

        // With the one-argument constructor attrs is null, and every lookup below then falls back
        // to its default.
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandView);
        //文字颜色
        int textColor = ta.getColor(R.styleable.ExpandView_textColor, 0xff666666);
        //文字大小
        int textSize = ta.getDimensionPixelSize(R.styleable.ExpandView_textSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        //展开提示文字的颜色
        int colorArrow = ta.getColor(R.styleable.ExpandView_expandTextColor, 0xff999999);
        // noticeColor is applied later to the same notice view, so it overrides the
        // expandTextColor value set first.
        int noticeColor = ta.getColor(R.styleable.ExpandView_noticeTextColor, 0xff999999);
        //箭头
        int arrowShowRes = ta.getResourceId(R.styleable.ExpandView_arrowRes, R.mipmap.bundle_mine_arrow_down);
        //默认显示行数
        defaultMaxLines = ta.getInteger(R.styleable.ExpandView_expandLine, defaultMaxLines);
        //文本
        contentText = ta.getString(R.styleable.ExpandView_text);
        ta.recycle();
        mNoticeTextView.setTextColor(colorArrow);
        mContentTextView.setTextColor(textColor);
        mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The line limit must be set before any text, because CollapsedTextView.setText skips
        // formatting when the limit is 0.
        mContentTextView.setExpandedLines(defaultMaxLines);
        if (!TextUtils.isEmpty(contentText)) {
            // On this first call the child has no measured width yet, so it waits for a global
            // layout pass before truncating.
            setContentText(contentText);
        }
        mNoticeTextView.setTextColor(noticeColor);
        mNoticeImageView.setImageResource(arrowShowRes);
    }

    private void setContentText(String contentText) {
        this.contentText = contentText;
        mContentTextView.setText(contentText);
    }


    /**
     * 初始化
     */
    private void init() {
        // With attachToRoot true, rootView is this view, so the lookups below search its inflated
        // children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.expand_textview_layout, this, true);
        mContentTextView = (CollapsedTextView) rootView.findViewById(R.id.expand_text_view_content_text);
        mNoticeTextView = (TextView) rootView.findViewById(R.id.expand_text_view_notice_text);
        mNoticeImageView = (ImageView) rootView.findViewById(R.id.expand_text_view_notice_img);
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.expand_text_view_liner_layout);
        // Registering here routes every format result from the child back to onExpandStateChange.
        mContentTextView.setExpandListener(this);
        mLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //由textView展开或者收起
                mContentTextView.setIsExpanded(!mContentTextView.isExpanded());
                // If contentText is empty, the child sets it without formatting and sends no
                // callback, so the row keeps its old label and arrow.
                mContentTextView.setText(contentText);
            }
        });
    }

    /**
     * 获取内容文本控件
     */
    public TextView getContentTextView() {
        // Calling setText directly on the returned view bypasses contentText, so the next toggle
        // brings the stored text back.
        return mContentTextView;
    }


    public void setText(String content) {
        setContentText(content);
    }

    /**
     * This returns the displayed text; when collapsed it is the cut prefix followed by "... ", not
     * the full content.
     */
    public String getText() {
        return mContentTextView.getText().toString();
    }


    @Override
    public void onExpandStateChange(boolean isExpand, boolean isHide) {
        // isHide is true when the laid-out line count is at or below the limit, e.g. 2 lines with
        // a limit of 2; OnExpandListener is not notified in that case.
        if (isHide) {
            mLinearLayout.setVisibility(GONE);
        } else {
            mLinearLayout.setVisibility(VISIBLE);
            if (!isExpand) {
                //收缩
                mNoticeTextView.setText("展开");
                // The arrow turns over 200 ms: 0 degrees while collapsed and 180 while expanded,
                // so the default down arrow points up when the text is open.
                ViewCompat.animate(mNoticeImageView).setDuration(duration).rotation(0f).start();
            } else {
                mNoticeTextView.setText("收起");
                ViewCompat.animate(mNoticeImageView).setDuration(duration).rotation(180f).start();
            }
            if (mExpandListener != null) {
                mExpandListener.onStateChange(isExpand);
            }
        }
    }

    /**
     * 展开收缩动作监听器
     */
    public interface OnExpandListener {
        /**
         * 展开收缩时触发
         *
         * @param isExpand 当前状态
         */
        void onStateChange(boolean isExpand);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mExpandListener = listener;
    }

}
