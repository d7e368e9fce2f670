// Stand-in for NewbieGuide 2.x Controller: shows the pages one after another as a dimmed overlay over the
// activity's content, with holes at the highlights and the page's own layout on top.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout current;
    private int pageIndex;
    private boolean removed;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void show() {
        // Unless alwaysShow is set, this stub shows the guide only while the label's stored count
        // is zero. NewbieGuide instead compares that count with the builder's showCounts, so a
        // guide allowed to show several times there shows only once here.
        if (!builder.alwaysShow && prefs.getInt(builder.label, 0) > 0) {
            return;
        }
        pageIndex = 0;
        showPage();
        prefs.edit().putInt(builder.label, prefs.getInt(builder.label, 0) + 1).apply();
    }

    private void showPage() {
        final GuidePage page = builder.guidePages.get(pageIndex);
        final ViewGroup content = builder.activity.findViewById(android.R.id.content);
        GuideLayout layout = new GuideLayout(builder.activity, page);
        current = layout;
        if (page.isEverywhereCancelable()) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextOrRemove();
                }
            });
        } else {
            layout.setClickable(true); // blocks touches to the screen below
        }
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // relative guides need the highlight's place, known once the overlay is laid out
        layout.post(new Runnable() {
            @Override
            public void run() {
                for (HighLight highLight : page.getHighLights()) {
                    if (highLight.getOptions() != null && highLight.getOptions().relativeGuide != null) {
                        current_addRelativeGuide(highLight);
                    }
                }
            }
        });
    }

    private void current_addRelativeGuide(HighLight highLight) {
        if (current == null) {
            return;
        }
        View guide = highLight.getOptions().relativeGuide.getGuideLayout(current, ((GuideLayout) current).toLocal(highLight));
        current.addView(guide);
    }

    private void showNextOrRemove() {
        removeCurrent();
        if (pageIndex < builder.guidePages.size() - 1 && !removed) {
            pageIndex++;
            showPage();
        }
    }

    private void removeCurrent() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Takes the guide off the screen, with any pages not yet shown. */
    public void remove() {
        removed = true;
        removeCurrent();
    }

    @SuppressLint("ViewConstructor")
    private static class GuideLayout extends FrameLayout {

        private static final int BACKGROUND = 0xb2000000;
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Activity activity, GuidePage page) {
            super(activity);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        /** The highlight's rectangle in this overlay's coordinates. */
        RectF toLocal(HighLight highLight) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            RectF rect = new RectF(highLight.getRectF());
            rect.offset(-location[0], -location[1]);
            return rect;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // This stub always fills with the fixed BACKGROUND color. NewbieGuide uses the page's
            // own background color when one is set and falls back to this dim color only as its
            // default.
            canvas.drawColor(BACKGROUND);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = toLocal(highLight);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(),
                                Math.max(rect.width(), rect.height()) / 2, clearPaint);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clearPaint);
                        break;
                    default:
                        canvas.drawRect(rect, clearPaint);
                }
            }
        }
    }
}
