package com.alvatia.witkey.mine.widget.expand_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 说明 : 可伸缩文本控件
 */

public class CollapsedTextView extends AppCompatTextView {

    public interface OnExpandStateChangeListener {
        /**
         * 状态改变回调
         *
         * @param isExpand 当前展开状态
         * @param isHide   文本未超出显示行数则为true，否则为false
         */
        void onExpandStateChange(boolean isExpand, boolean isHide);
    }

    /**
     * 默认显示的行数
     */
    private int mExpandedLines;
    /**
     * 原始文本
     */
    private CharSequence mOriginalText;
    /**
     * 当前展开状态
     */
    private boolean mIsExpanded;
    /**
     * 展开状态变化的监听器
     */
    public OnExpandStateChangeListener mListener;
    /**
     * 显示的宽度
     */
    private int mShowWidth;
    /**
     * 省略号
     */
    private static final String ELLIPSE = "... ";

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        if (TextUtils.isEmpty(text) || getExpandedLines() == 0) {
            super.setText(text, type);
            return;
        }
        if (mIsExpanded) {
            mOriginalText = trim(text);
            formatExpandedText(type);
        } else if (mShowWidth == 0) {
            //首次加载，需要在布局绘制完成后才能操作
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mShowWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    formatCollapsedText(type, text);
                }
            });
        } else {
            formatCollapsedText(type, text);
        }
    }

    private void formatCollapsedText(final BufferType type, final CharSequence text) {
        mOriginalText = trim(text);
        // 获取切割好的文本布局
        Layout layout = getLayout();
        // 解决数据源变化之后没及时更新layout问题
        if (layout == null || !layout.getText().equals(mOriginalText)) {
            super.setText(mOriginalText, type);
            layout = getLayout();
        }
        TextPaint paint = getPaint();
        //行数
        int line = layout.getLineCount();
        if (line <= mExpandedLines) {
            super.setText(mOriginalText, type);
            if (mListener != null) {
                mListener.onExpandStateChange(mIsExpanded, true);
            }
        } else {
            // 获取需要显示的最后一个字符位置
            int lineStart = layout.getLineStart(mExpandedLines - 1);
            int lineEnd = layout.getLineVisibleEnd(mExpandedLines - 1);

            //省略号的长度
            int ellipseWidth = (int) paint.measureText(ELLIPSE);
            //最后一行加上省略号超出显示宽度时，字数向前推
            float edge = layout.getLineWidth(mExpandedLines - 1);
            if (ellipseWidth + edge > mShowWidth) {
                //省略号所占的文字数量
                int ellisCount = paint.breakText(mOriginalText, lineStart, lineEnd, false, ellipseWidth, null);
                lineEnd -= ellisCount;
            }

            //截取掉后面不能显示的文本
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            CharSequence trimmed = mOriginalText.subSequence(0, lineEnd);
            ssb.append(trimmed);
            ssb.append(ELLIPSE);

            // 设置显示
            super.setText(ssb, type);

            if (mListener != null) {
                mListener.onExpandStateChange(mIsExpanded, false);
            }
        }
    }

    private void formatExpandedText(BufferType type) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(mOriginalText);
        super.setText(ssb, type);
        if (mListener != null) {
            mListener.onExpandStateChange(mIsExpanded, false);
        }
    }

    public void setIsExpanded(boolean isExpanded) {
        mIsExpanded = isExpanded;
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public int getExpandedLines() {
        return mExpandedLines;
    }

    public void setExpandedLines(int expandedLines) {
        mExpandedLines = expandedLines;
    }

    public void setExpandListener(OnExpandStateChangeListener mListener) {
        this.mListener = mListener;
    }


    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int len = s.length();
        int end = len - 1;

        while (end > start && matches(s.charAt(end))) {
            end--;
        }

        return s.subSequence(start, end + 1);
    }

    private static boolean matches(char c) {
        switch (c) {
            case '\t':
            case '\n':
            case '\u000B':
            case '\f':
            case '\r':
            case ' ':
            case '\u0085': // next line
            case '\u1680': // ogham space mark
            case '\u2028': // line separator
            case '\u2029': // paragraph separator
            case '\u205F': // medium mathematical space
            case '\u3000': // ideographic space
            {
                return true;
            }

            case '\u2007': // figure space
            {
                return false;
            }
        }

        // 其余的 Unicode 空格字符
        if ((c >= '\u2000') && (c <= '\u200A')) {
            return true;
        }

        return false;
    }
}
