/*
 * Turns three agreement names inside a tip string into tappable, colored links. bingContent loads
 * the tip text, and setLongText finds each name and attaches a LongTextClick carrying the matching
 * URL plus a color span. A tap calls back into this view's onClick(String), which opens
 * AgreementActivity with that URL. The URL and name arrays are paired by index.
 */
package com.telnoren.sdk.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.telnoren.sdk.login.R;

public class AgreementView extends AppCompatTextView implements LongTextViewClickListener {

    /**
     * Indexes 0 to 2 of these line up with the three name strings in setLongText; AGREEMENT_1 is
     * also AgreementActivity's default page.
     */
    public static String AGREEMENT_1 = "https://rule.agreements.example/ruleshow-0?pid=2&categoryId=289";
    public static String AGREEMENT_2 = "https://rule.agreements.example/ruleshow-0?pid=422&categoryId=289";
    public static String AGREEMENT_3 = "https://rule.agreements.example/ruleshow-0?pid=444&categoryId=289";

    private Resources res;
    private String contentStr;
    private Context context;

    public AgreementView(Context context) {
        super(context);
        initView(context);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        res = context.getResources();
    }

    private SpannableString setLongText(String str) {

        SpannableString spannable = null;
        String[] urlAry = {AGREEMENT_1, AGREEMENT_2, AGREEMENT_3};
        String[] srtNameAry = {
                res.getString(R.string.lib_login_sdk_fast_login_agreement_1),
                res.getString(R.string.lib_login_sdk_fast_login_agreement_2),
                res.getString(R.string.lib_login_sdk_fast_login_agreement_3)
        };

        int start;
        int end;
        spannable = new SpannableString(str);
        // Only the first occurrence of each name gets spans, and the tip string must contain every
        // name, since indexOf gives -1 for a missing one and setSpan rejects a negative start. For
        // example, a name of length 6 found at index 12 gives the range 12 to 18, with the end
        // exclusive.
        for (int i = 0; i < srtNameAry.length; i++) {
            start = str.indexOf(srtNameAry[i]);
            end = start + srtNameAry[i].length();
            // 设置点击事件
            spannable.setSpan(new LongTextClick
                            (this, urlAry[i]),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置高亮样式
            spannable.setSpan(new ForegroundColorSpan(res.getColor(R.color.lib_login_sdk_333333)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod routes touches to the ClickableSpans; without it taps on the names do
        // nothing. The transparent highlight hides the selection flash when a link is pressed.
        setHighlightColor(Color.TRANSPARENT);
        setClickable(true);
        setMovementMethod(LinkMovementMethod.getInstance());
        return spannable;
    }


    /**
     * Holds the URL for one link and hands it to the listener, which is the enclosing view, when
     * its span is tapped.
     */
    class LongTextClick extends ClickableSpan implements View.OnClickListener {
        private final LongTextViewClickListener clickListener;
        private String url;

        public LongTextClick(LongTextViewClickListener clickListener, String url) {
            this.clickListener = clickListener;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) { // 事件背景色等属性
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.lib_login_sdk_333333));    // 设置文本颜色
            ds.setUnderlineText(false);        // 去掉底部横线
        }
    }

    public void bingContent(boolean isForward) {
        contentStr = res.getString(R.string.lib_login_sdk_fast_login_tip);
        setText(setLongText(contentStr));
    }

    @Override
    public void onClick(String url) {

        // An empty or null URL opens nothing. Otherwise the URL goes under "agreementUrl", the key
        // AgreementActivity.initData reads.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("agreementUrl", url);
            Intent intent = new Intent(context, AgreementActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }
}
