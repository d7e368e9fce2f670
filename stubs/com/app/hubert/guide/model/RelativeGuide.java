// Stand-in for NewbieGuide 2.x RelativeGuide: a layout placed beside a highlight (left, top, right or below).
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {

    public int layout;
    public int gravity;
    public int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the layout into the overlay, placed beside the highlight. */
    public final View getGuideLayout(ViewGroup overlay, RectF highlight) {
        View view = LayoutInflater.from(overlay.getContext()).inflate(layout, overlay, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (gravity) {
            case Gravity.LEFT:
                params.gravity = Gravity.RIGHT;
                params.rightMargin = (int) (overlay.getWidth() - highlight.left + padding);
                params.topMargin = (int) highlight.top;
                break;
            case Gravity.TOP:
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = (int) (overlay.getHeight() - highlight.top + padding);
                params.leftMargin = (int) highlight.left;
                break;
            case Gravity.RIGHT:
                params.leftMargin = (int) (highlight.right + padding);
                params.topMargin = (int) highlight.top;
                break;
            default:
                params.topMargin = (int) (highlight.bottom + padding);
                params.leftMargin = (int) highlight.left;
        }
        view.setLayoutParams(params);
        onLayoutInflated(view);
        return view;
    }

    /** Called with the inflated layout, to set it up. */
    protected void onLayoutInflated(View view) {
    }
}
