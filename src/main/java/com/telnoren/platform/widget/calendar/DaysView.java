/*
 * Custom view that draws a given list of Calendar days into a seven-column grid and maps taps back
 * to days. Selection and plan markers are not stored here. Each draw asks SelectedDataInfoCache
 * and PlanDataInfoCache about every day, so after those caches change the view only needs
 * invalidate(). A tap is reported through the listener, and nothing here marks the tapped day
 * itself.
 */
package com.telnoren.platform.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.List;

/**
 * Days in rows of seven (a month page or a week page): the chosen day on a blue disc, days with
 * plans with a dot under them, days of other months in grey. A tap chooses the day.
 */
public class DaysView extends View {

    /** Told of the tapped day (month 0-based). */
    public interface OnDayClickListener {
        void onDayClick(int year, int month, int day);
    }

    /**
     * List order is cell order, left to right and then top to bottom: index i sits in column i % 7
     * and row i / 7.
     */
    private final List<Calendar> days;
    private final int month;
    private final OnDayClickListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    /**
     * @param month the month shown (0-based), -1 when every day belongs (a week page)
     */
    public DaysView(Context context, List<Calendar> days, int month, OnDayClickListener listener) {
        super(context);
        this.days = days;
        this.month = month;
        this.listener = listener;
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    private int rows() {
        // Rounds up to whole weeks: 35 days give 5 rows, 36 give 6 and 7 give 1.
        return (days.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is 44dp per row whatever the parent allows; the width is taken from the spec
        // as it is.
        setMeasuredDimension(width, (int) (rows() * 44 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int y = day.get(Calendar.YEAR);
            int m = day.get(Calendar.MONTH);
            int d = day.get(Calendar.DAY_OF_MONTH);
            float cx = (i % 7 + 0.5f) * cellWidth;
            float cy = (i / 7 + 0.5f) * cellHeight;
            boolean selected = SelectedDataInfoCache.getInstance().isSelected(y, m, d);
            if (selected) {
                markPaint.setColor(Color.parseColor("#1E88E5"));
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, markPaint);
            }
            textPaint.setColor(selected ? Color.WHITE : (month < 0 || m == month ? Color.BLACK : Color.LTGRAY));
            // Lowering the baseline by a third of the text size puts the digits roughly in the
            // vertical middle of the cell.
            canvas.drawText(String.valueOf(d), cx, cy + textPaint.getTextSize() / 3, textPaint);
            if (PlanDataInfoCache.getInstance().hasPlan(y, m, d)) {
                markPaint.setColor(Color.parseColor("#FF7043"));
                // The dot sits 32% of a cell's height below the centre, under the digits.
                canvas.drawCircle(cx, cy + cellHeight * 0.32f, 2 * density, markPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts. Every event is consumed, which is what makes the up event
        // arrive at all.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) rows()));
            // The column is clamped to 0..6 for taps on the edges. The row is not clamped, so the
            // index check below drops taps past the last day. Example: with a view 700px wide and
            // 5 rows in 220px, a tap at (350, 100) gives column 3, row 2 and index 17.
            int index = row * 7 + Math.max(0, Math.min(6, column));
            if (index >= 0 && index < days.size()) {
                Calendar day = days.get(index);
                // Called so that accessibility services see a click, together with the
                // performClick override below.
                performClick();
                listener.onDayClick(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
