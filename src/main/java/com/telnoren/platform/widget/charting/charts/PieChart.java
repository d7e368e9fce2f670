/*
 * Custom view that draws one PieData set as a pie. onDraw sizes a circle into the height and
 * either the full width or the left 70 % when the legend is at the right. It then draws each slice
 * as an arc proportional to its value, followed by the hole, the centre text, the description and
 * the legend. onDraw stores that circle, and the touch handling depends on it. A drag that moves
 * more than 2 degrees turns rotationAngle; a tap without rotation maps its angle and distance back
 * to a slice in choose.
 */
package com.telnoren.platform.widget.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnoren.platform.widget.charting.components.Legend;
import com.telnoren.platform.widget.charting.data.Entry;
import com.telnoren.platform.widget.charting.data.PieData;
import com.telnoren.platform.widget.charting.data.PieDataSet;
import com.telnoren.platform.widget.charting.highlight.Highlight;
import com.telnoren.platform.widget.charting.listener.OnChartValueSelectedListener;

import java.util.Locale;

/**
 * Pie chart: a slice per entry, in the data set's colours, starting at the rotation angle and
 * going clockwise. Optional: a hole (radius in percent of the pie) with a centre text, a
 * translucent ring around the hole, slice labels and values (as percent when asked), a legend,
 * a description. A tap on a slice chooses it (it moves out by the selection shift) and tells
 * the listener; a tap beside the slices clears the choice. Dragging turns the pie when rotation
 * is enabled.
 */
public class PieChart extends View {

    private PieData data;
    private final Legend legend = new Legend();
    /**
     * This is a percentage of the pie's radius, as is transparentCircleRadius.
     */
    private float holeRadius = 50;
    private float transparentCircleRadius = 55;
    private String description = "";
    private String centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    /**
     * Degrees clockwise from the 3 o'clock direction, as Canvas arcs measure them; 270 starts the
     * first slice at the top.
     */
    private float rotationAngle = 270;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private boolean drawSliceText = true;
    private OnChartValueSelectedListener listener;
    /**
     * The index of the entry that is moved out, or -1 when none is.
     */
    private int selectedIndex = -1;
    /**
     * A factor from 0 to 1 on every sweep; animateXY drives it and leaves it at 1 when done.
     */
    private float phase = 1f;
    private float lastTouchAngle;
    /**
     * Set once a drag has turned the pie, so that lifting the finger does not also count as a tap.
     */
    private boolean rotating;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        // The old index may not exist in the new data, so the choice is reset.
        selectedIndex = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        // This and the other setters without invalidate take effect on the next redraw.
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Draws the slices growing from nothing, over the longer of the two durations (ms). */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean legendAtRight() {
        // A prefix test on the name, so it matches the three RIGHT_OF_CHART positions.
        return legend.isEnabled() && legend.getPosition().name().startsWith("RIGHT");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float chartWidth = legendAtRight() ? getWidth() * 0.7f : getWidth();
        float shift = set.getSelectionShift();
        // The selection shift is reserved so a moved-out slice stays in view; width 400, height
        // 300 and shift 12 give radius 138.
        float radius = Math.min(chartWidth, getHeight()) / 2f - shift;
        if (radius <= 0) {
            return;
        }
        float cx = chartWidth / 2f;
        float cy = getHeight() / 2f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = rotationAngle;
        for (int i = 0; i < set.getYVals().size(); i++) {
            Entry entry = set.getYVals().get(i);
            // Value over sum times 360: 25 of a sum of 100 sweeps 90 degrees at phase 1, and a
            // zero value draws nothing.
            float sweep = sum > 0 ? entry.getVal() / sum * 360f * phase : 0;
            if (sweep > 0) {
                paint.setColor(set.getColor(i));
                RectF oval = circle;
                if (i == selectedIndex) {
                    // The selected slice is offset by the shift along the direction of its middle
                    // angle.
                    double middle = Math.toRadians(angle + sweep / 2);
                    oval = new RectF(circle);
                    oval.offset((float) (Math.cos(middle) * shift), (float) (Math.sin(middle) * shift));
                }
                // The gap is used only when the slice is wider than it, and half goes on each side
                // of the slice.
                float gap = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0;
                canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint);
                drawSliceTexts(canvas, set, entry, i, sum, cx, cy, radius, angle + sweep / 2);
            }
            angle += sweep;
        }
        // The translucent circle shows as a ring only where transparentCircleRadius exceeds
        // holeRadius, because the opaque hole is drawn over it.
        if (drawHole) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(13));
        if (drawHole && drawCenterText && !TextUtils.isEmpty(centerText)) {
            // Adding a third of the text size roughly centres the baseline vertically.
            canvas.drawText(centerText, cx, cy + textPaint.getTextSize() / 3, textPaint);
        }
        if (!TextUtils.isEmpty(description)) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(4), getHeight() - dp(4), textPaint);
            // Alignment goes back to CENTER because the slice and centre texts rely on it.
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, set, legendAtRight() ? chartWidth : dp(4));
        }
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, Entry entry, int index, float sum,
                                float cx, float cy, float radius, float middleAngle) {
        String label = drawSliceText && data.getXVals() != null && index < data.getXVals().size()
                ? data.getXVals().get(index) : null;
        // With percent values, 25 of a sum of 200 gives "12.5 %"; Locale.US keeps the decimal
        // point a dot.
        String value = data.isDrawValuesEnabled() ? (usePercentValues && sum > 0
                ? String.format(Locale.US, "%.1f %%", entry.getVal() / sum * 100f)
                : String.valueOf(entry.getVal())) : null;
        if (TextUtils.isEmpty(label) && value == null) {
            return;
        }
        float inner = drawHole ? radius * holeRadius / 100f : 0;
        // Halfway across the ring: a radius of 100 with a 50 % hole gives an inner edge of 50 and
        // a distance of 75.
        float distance = (radius + inner) / 2f;
        double radians = Math.toRadians(middleAngle);
        float x = cx + (float) Math.cos(radians) * distance;
        float y = cy + (float) Math.sin(radians) * distance;
        textPaint.setTextSize(dp(10));
        textPaint.setColor(data.getValueTextColor());
        if (value != null) {
            canvas.drawText(value, x, y, textPaint);
            // The label goes one text size below the value.
            y += textPaint.getTextSize();
        }
        if (!TextUtils.isEmpty(label)) {
            canvas.drawText(label, x, y, textPaint);
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, float left) {
        float formSize = dp(legend.getFormSize());
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        // With the default form size 8, text size 10 and row space 0, a row is 10 dp.
        float lineHeight = Math.max(formSize, textPaint.getTextSize()) + dp(legend.getYEntrySpace());
        int count = set.getYVals().size();
        // Any position whose name contains CENTER, PIECHART_CENTER included, centres the rows
        // vertically; all others start 4 dp from the top.
        float top = legend.getPosition().name().contains("CENTER") ? (getHeight() - count * lineHeight) / 2f : dp(4);
        for (int i = 0; i < count; i++) {
            float y = top + i * lineHeight;
            paint.setColor(set.getColor(i));
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(left + formSize / 2, y + formSize / 2, formSize / 2, paint);
            } else if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(left, y + formSize / 2 - dp(1), left + formSize, y + formSize / 2 + dp(1), paint);
            } else {
                canvas.drawRect(left, y, left + formSize, y + formSize, paint);
            }
            String label = data.getXVals() != null && i < data.getXVals().size() ? data.getXVals().get(i) : "";
            // Putting the baseline at y plus the form size lines the text up with the bottom of
            // the form.
            canvas.drawText(label, left + formSize + dp(legend.getXEntrySpace()), y + formSize, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The circle stays empty until a draw with data sizes it, so earlier touches go to the
        // default handling.
        if (data == null || circle.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = angle;
                rotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The +360 and % 360 keep rotationAngle within 0 to 360. Small movements of 2
                // degrees or less keep accumulating, because lastTouchAngle is not updated for
                // them.
                if (rotationEnabled && Math.abs(angle - lastTouchAngle) > 2) {
                    rotating = true;
                    rotationAngle = (rotationAngle + angle - lastTouchAngle + 360) % 360;
                    lastTouchAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger counts as a tap only when the gesture never rotated the pie.
                if (!rotating) {
                    choose(event.getX(), event.getY(), angle);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float angleOf(float x, float y) {
        // Screen y grows downward, so atan2 gives angles clockwise from 3 o'clock, like drawArc.
        // Adding 360 and taking % 360 maps its −180 to 180 result onto 0 to 360.
        double degrees = Math.toDegrees(Math.atan2(y - circle.centerY(), x - circle.centerX()));
        return (float) ((degrees + 360) % 360);
    }

    private void choose(float x, float y, float angle) {
        PieDataSet set = data.getDataSet();
        float distance = (float) Math.hypot(x - circle.centerX(), y - circle.centerY());
        // Taps inside the hole or beyond the rim leave index at -1. The hit test uses the
        // unshifted circle and full sweeps, whatever the phase.
        float inner = drawHole ? circle.width() / 2f * holeRadius / 100f : 0;
        int index = -1;
        if (distance <= circle.width() / 2f && distance >= inner && set.getYValueSum() > 0) {
            float start = rotationAngle;
            // This is the angle from the first slice's start, with +720 keeping it positive. With
            // rotationAngle 270, a tap at 3 o'clock (angle 0) is 90, which lands in the first of
            // two equal slices, since that one covers 0 to 180.
            float relative = (angle - start + 720) % 360;
            float covered = 0;
            for (int i = 0; i < set.getYVals().size(); i++) {
                covered += set.getYVals().get(i).getVal() / set.getYValueSum() * 360f;
                if (relative < covered) {
                    index = i;
                    break;
                }
            }
        }
        // Tapping the chosen slice again unselects it, and a miss gives -1.
        selectedIndex = index == selectedIndex ? -1 : index;
        invalidate();
        if (listener != null) {
            if (selectedIndex >= 0) {
                Entry entry = set.getYVals().get(selectedIndex);
                // The highlight carries the entry's x index and data set index 0.
                listener.onValueSelected(entry, 0, new Highlight(entry.getXIndex(), 0));
            } else {
                listener.onNothingSelected();
            }
        }
    }
}
