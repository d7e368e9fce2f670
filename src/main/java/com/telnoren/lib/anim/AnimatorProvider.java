/*
 * Package-private contract yielding empty ValueAnimatorCompat instances and clearing a View's
 * interpolator.
 */
package com.telnoren.lib.anim;

import android.view.View;

interface AnimatorProvider {

    ValueAnimatorCompat emptyValueAnimator();

    void clearInterpolator(View view);
}
