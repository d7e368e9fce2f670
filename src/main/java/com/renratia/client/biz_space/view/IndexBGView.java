/*
 * Custom view that paints one solid shape in onDraw, using only its current width and height; it
 * reads no layout attributes.
 */
package com.renratia.client.biz_space.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Blue backdrop behind the joined-community panel of the space home: a band whose lower edge
 * curves downwards.
 */
public class IndexBGView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBGView(Context context) {
        this(context, null);
    }

    public IndexBGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF0088FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height * 0.7f, paint);
        // The oval runs from 20% past the left edge to 20% past the right edge, and from 40% of
        // the height down to the bottom. At 1000×500 that is x −200 to 1200 and y 200 to 500, so
        // below the rectangle's edge at y 350 only the oval's curved bottom shows.
        canvas.drawOval(-width * 0.2f, height * 0.4f, width * 1.2f, height, paint);
    }
}
