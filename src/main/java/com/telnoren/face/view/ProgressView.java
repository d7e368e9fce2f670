/*
 * An ImageView that shows one of five step images and tracks the current index, so callers can
 * move back and forth through a step indicator.
 */
package com.telnoren.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnoren.face.R;

public class ProgressView extends ImageView {

    private final int[] step_rid = {
            R.drawable.face_step_0,
            R.drawable.face_step_1,
            R.drawable.face_step_2,
            R.drawable.face_step_3,
            R.drawable.face_step_4
    };

    private int step = 0;

    public ProgressView(Context context) {
        super(context);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        step(0);
    }

    /**
     * Indexes outside 0 to 4 are ignored, which leaves both the image and the step unchanged.
     */
    public void step(int step) {
        if (step >= 0 && step < step_rid.length) {
            this.step = step;
            setImageResource(step_rid[step]);
            setScaleType(ScaleType.CENTER_INSIDE);
        }
    }

    public int getStep() {
        return step;
    }

    public void back() {
        // The pre-decrement updates the field before step() assigns the same value again.
        if (step > 0) {
            step(--step);
        }
    }

    public void forward() {
        // At the last step, 4, this calls step(5), which the range check ignores, so the view
        // stays where it is.
        if (step < step_rid.length) {
            step(step + 1);
        }
    }
}
