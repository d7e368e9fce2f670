/*
 * Callback invoked with the ValueAnimatorCompat whose animation has updated.
 */
package com.telnoren.lib.anim;

public interface AnimatorUpdateListenerCompat {
    void onAnimationUpdate(ValueAnimatorCompat animation);
}
