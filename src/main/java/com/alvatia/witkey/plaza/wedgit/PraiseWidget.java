/*
 * Text view that lists who praised an item, led by an icon and trimmed to its max line count. When
 * data arrives or the view is measured, renderView grows a trial string one name at a time and
 * stops before the laid-out line count exceeds the limit. addClickablePart then builds the shown
 * text from the names that fit, adding a count suffix only when some were cut. Results go into a
 * static cache shared by all instances.
 */
package com.alvatia.witkey.plaza.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

import com.alvatia.witkey.plaza.R;

import java.lang.reflect.Field;
import java.util.List;

public class PraiseWidget extends TextView{

    private static final String TAG = "PraiseWidget";
    /**
     * sizeOf returns 1, so the limit of 50 counts entries: at most 50 rendered texts are kept
     * across all instances before the least recently used one is dropped.
     */
    private static LruCache<String, SpannableStringBuilderAllVer> mCache = new LruCache<String, SpannableStringBuilderAllVer>(50) {
        @Override
        protected int sizeOf(String key, SpannableStringBuilderAllVer value) {
            return 1;
        }
    };

    private List<String> mBeans;
    private int color_2 = 0XFF517FAE;
    private int size = 13;
    private int iconID = R.mipmap.bundle_plaza_ic_dynamic_praise_user;
    private int mMaxLine = 2;
    private Context mContext;
    private int curLine;
    /**
     * Line spacing used for trial layouts; both values 0 means they have not yet been read on
     * older systems.
     */
    float LineSpacingMultiplier = 0;
    float LineSpacingExtra = 0;
    private int clickBgColor = 0;

    public static void clearPraiseWidgetCache(){
        if(mCache == null){
            return;
        }
        mCache.evictAll();
    }

    public static int getPraiseWidgetCacheEvictionCount(){
        if(mCache == null){
            return -1;
        }
        return mCache.evictionCount();
    }

    public PraiseWidget(Context context) {
        this(context, null);
    }

    public PraiseWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PraiseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Each attribute has a fallback when absent: the 999999 color resource, 13 px text size,
        // the default praise icon and, from maxLines, two lines.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.PraiseWidget);
        color_2 = attr.getColor(R.styleable.PraiseWidget_font_color, mContext.getResources().getColor(R.color.bundle_plaza_color_999999));
        size = attr.getDimensionPixelSize(R.styleable.PraiseWidget_font_size, 13);
        iconID = attr.getResourceId(R.styleable.PraiseWidget_zan_icon, R.mipmap.bundle_plaza_ic_dynamic_praise_user);
        TypedArray systemAttr = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines});
        mMaxLine = systemAttr.getInt(0, 2);
        clickBgColor =  attr.getColor(R.styleable.PraiseWidget_click_bg_color, mContext.getResources().getColor(R.color.bundle_plaza_color_999999));
        attr.recycle();
        systemAttr.recycle();
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(mContext.getResources().getColor(R.color.bundle_plaza_color_999999));//"#999999"
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rendering waits for a real width because the fitting loop lays text out at that width;
        // later measures reuse the cached text.
        if (getMeasuredWidth() > 0) {
            renderView();
        }
    }

    public void setDataByArray(List<String> list) {
        this.mBeans = list;
        // Before the first measure the width is 0, so a layout pass is requested and onMeasure
        // does the rendering.
        if (getMeasuredWidth() > 0) {
            renderView();
        } else {
            requestLayout();
        }

    }

    private void renderView() {

        if(mBeans == null || mBeans.size() == 0){
            setText("");
            return;
        }

        final int textTotalWidth = getMeasuredWidth();
        // The key joins list hash, size and width as text; e.g. hash 123, 3 names and width 600
        // give "1233600", so a width change forces a rebuild.
        final String key = Integer.toString(mBeans.hashCode()) + mBeans.size() + textTotalWidth;
        SpannableStringBuilderAllVer spannable;
        spannable = mCache.get(key);
        if(spannable == null){
            int currPos = 0, maxLine = mMaxLine;
            final int beanSize = mBeans.size();
            String peopleCount = "" + "等" + mBeans.size() + "位已经送上祝福";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("like  ");
            curLine = 0;
            // Each pass appends one more name and measures it with the suffix attached. With a
            // 2-line limit, if the third name pushes the layout to 3 lines, the loop breaks with
            // currPos at 1, so two names are shown.
            for (int i = 0; i < beanSize && curLine <= maxLine; i++) {
                stringBuilder.append(mBeans.get(i));
                curLine = createWorkingLayout(stringBuilder.toString() + peopleCount, textTotalWidth).getLineCount();
                if (curLine > maxLine) {
                    break;
                }
                // currPos advances only after a name fits, so it stays 0 when even the first name
                // overflows, and that name is still shown.
                currPos = i;
                stringBuilder.append("、");
            }
            spannable = addClickablePart(currPos);
            setText(spannable);
            mCache.put(key, spannable);
        }else{
            setText(spannable);
        }
    }

    private SpannableStringBuilderAllVer addClickablePart(int currPos) {
        CustomImageSpan span = new CustomImageSpan(mContext, iconID);
        SpannableString spanStr = new SpannableString(" ");
        spanStr.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilderAllVer spanBuilder = new SpannableStringBuilderAllVer(spanStr);
        // Names 0 through currPos each get a praise click object and are separated by "、" except
        // after the last; the first also gets two leading spaces after the icon.
        for (int i = 0; i <= currPos; i++) {
            String bean = mBeans.get(i);
            if (i == 0) {
                spanBuilder.append("  " + bean, new PraiseClick(mContext, bean, bean.hashCode(), color_2, size), 0);
            } else {
                spanBuilder.append(mBeans.get(i), new PraiseClick(mContext, bean, bean.hashCode(), color_2, size), 0);
            }
            if (i != currPos) {
                spanBuilder.append("、");
            }
        }
        // The count suffix appears only when names were cut, e.g. 5 names with currPos 2; in both
        // branches the whole text is then colored with the 999999 resource.
        if (currPos < mBeans.size() - 1) {
            spanBuilder.append("等" + mBeans.size() + "位已经送上祝福");
            spanBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bundle_plaza_color_999999)), 0, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bundle_plaza_color_999999)), 0, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanBuilder;
    }

    private Layout createWorkingLayout(String workingText, int textTotalWidth) {

        // From API 16 the spacing getters are read on every call. Before that, the private spacing
        // fields are read once by reflection, with a fallback of multiplier 1 and extra 3 if
        // reflection fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LineSpacingMultiplier = getLineSpacingMultiplier();
            LineSpacingExtra = getLineSpacingExtra();
        } else if (LineSpacingMultiplier == 0 && LineSpacingExtra == 0) {
            try {
                Field Multiplier = TextView.class.getDeclaredField("mSpacingMult");
                Multiplier.setAccessible(true);
                LineSpacingMultiplier = Multiplier.getFloat(this);

                Field SpacingExtra = TextView.class.getDeclaredField("mSpacingAdd");
                SpacingExtra.setAccessible(true);
                LineSpacingExtra = SpacingExtra.getFloat(this);
            } catch (Exception e) {
                e.printStackTrace();
                LineSpacingMultiplier = 1;
                LineSpacingExtra = 3;
            }
        }
        // A width of 0 is replaced with the screen width so the layout always gets a positive
        // width.
        return new DynamicLayout(workingText, getPaint(), textTotalWidth == 0 ? getScreenPixWidth(mContext) : textTotalWidth, Layout.Alignment.ALIGN_NORMAL, LineSpacingMultiplier, LineSpacingExtra, false);
    }

    public int getScreenPixWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
