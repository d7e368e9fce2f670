/*
 * Builds 150 ms alpha fades from fully transparent to opaque; fillFadIn restarts an alpha
 * animation already attached to the view, otherwise it attaches and starts a new one.
 */
package com.telnoren.framework.paintingmirror;

import android.view.View;
import android.view.animation.AlphaAnimation;

class Animation {
    @Deprecated
    protected static void fillFadIn(View imageView) {
        if (imageView.getAnimation() instanceof android.view.animation.AlphaAnimation) {
            (imageView.getAnimation()).start();
        } else {
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(150);
            imageView.setAnimation(aa);
            aa.start();
        }
    }

    /**
     * Each call returns a new instance, so views never share one animation's running state.
     */
    protected static android.view.animation.Animation getFadeInAnimation() {
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(150);
        return aa;
    }
}
