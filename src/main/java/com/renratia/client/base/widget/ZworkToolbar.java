/*
 * A toolbar view that inflates a back button and a title into itself during construction, exposes
 * both TextViews as public fields, and finishes the hosting Activity when back is tapped. Every
 * constructor calls init, so the fields are set once any constructor returns.
 */
package com.renratia.client.base.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.R;

public class ZworkToolbar extends LinearLayout {

    public TextView tvBack;
    public TextView tvTitle;

    public ZworkToolbar(Context context) {
        super(context);
        init();
    }

    public ZworkToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZworkToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated without a root and then added with explicit params: full width,
        // height wrapping its content.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.module_base_zwork_toolbar, null);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvBack = (TextView) v.findViewById(R.id.tv_back);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);

        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an Activity, for example a plain wrapper context,
                // tapping back does nothing.
                if (getContext() != null) {
                    if (getContext() instanceof Activity) {
                        ((Activity)getContext()).finish();
                    }
                }
            }
        });
    }

    public void setText(String title) {
        // Writes straight to the inflated title view; tvTitle is the public field, so callers may
        // style it directly too.
        tvTitle.setText(title);
    }

    public void hideBackButton() {
        // GONE rather than INVISIBLE, so the back button no longer takes space and the title can
        // shift into it.
        if (tvBack != null) {
            tvBack.setVisibility(GONE);
        }
    }

}
