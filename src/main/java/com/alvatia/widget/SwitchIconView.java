/*
 * Keeps one boolean that switchState() flips, mirroring it into the selected state and the alpha.
 * Enabling and disabling are left to callers.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button that switches between two looks: its normal look and a switched one (faded, and
 * "selected" so a state-list background can tell them apart). switchState() flips it; callers
 * pair it with setEnabled.
 */
public class SwitchIconView extends TextView {

    private static final float SWITCHED_ALPHA = 0.5f;

    /**
     * Starts false, so the view begins opaque and unselected. A second switchState call restores
     * both.
     */
    private boolean switched;

    public SwitchIconView(Context context) {
        super(context);
    }

    public SwitchIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void switchState() {
        switched = !switched;
        setSelected(switched);
        setAlpha(switched ? SWITCHED_ALPHA : 1f);
    }
}
