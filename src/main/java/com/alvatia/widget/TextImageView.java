/*
 * Gives CircleTextImageView a name in this package and adds no behaviour of its own; every
 * constructor passes its arguments straight to the parent.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round head image that shows the first letter of a name on a coloured disc when the
 * picture cannot be had (setTextAndColor), and can be greyed out (setColorFilter(true)).
 */
public class TextImageView extends CircleTextImageView {

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle reaches the parent unchanged, just as the other two constructors pass theirs.
     */
    public TextImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
