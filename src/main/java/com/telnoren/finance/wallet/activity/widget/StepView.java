/*
 * Draws a horizontal row of step dots joined by short lines, centred in the view, with a ring
 * around the current step. The colour is carried in the shared paint across loop iterations. It
 * starts active and switches to inactive right after the current step's ring, so every later line
 * and dot uses the inactive colour. nextStep and previousStep change the step and request a
 * redraw.
 */
package com.telnoren.finance.wallet.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步骤指示图
 */
public class StepView extends View {

    private int stepSize = 10;  //步骤圆点大小
    private int ringRadius = 15; // 步骤半径
    private int stepSpacing = 120;  // 步骤间距
    private int lineMargin = 15;  // 连接线与点间距
    private int totalSteps = 3;  // 步骤总数，默认3步骤
    private int currentStep = 1; // 指定步骤，默认第一步
    final Paint paint = new Paint(); // 画笔
    String activeColor="#fd6900";
    String inactiveColor="#c0c0c0";

    public StepView(Context context) {
        super(context);
        init();
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(activeColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < totalSteps; i++) {
            if (i == 0) paint.setColor(Color.parseColor(activeColor));
            // The line before dot i runs from dot i-1's centre plus stepSize+lineMargin to dot i's
            // centre minus the same. With the defaults and width 480 that is x 145 to 215 between
            // the first two dots.
            if (i > 0) {
                //绘制简单连接线, y=height/2   纵坐标居中
                canvas.drawLine((getWidth() - stepSpacing*(totalSteps-1))/2+stepSpacing*(i-1)+stepSize+lineMargin,getHeight()/2,(getWidth() - stepSpacing*(totalSteps-1))/2+stepSpacing*(i-1)+stepSpacing-stepSize-lineMargin,getHeight()/2,paint);
            }

            // Dot centre x = (width - spacing*(total-1))/2 + spacing*i in integer arithmetic;
            // width 480 gives 120, 240, 360. The fill colour comes from the paint state, not from
            // this test.
            if (i < currentStep) {
                //实体
                canvas.drawCircle(((getWidth() - stepSpacing*(totalSteps-1))/2)+stepSpacing*i,getHeight()/2,stepSize,paint);
            } else {
                canvas.drawCircle(((getWidth() - stepSpacing*(totalSteps-1))/2)+stepSpacing*i,getHeight()/2,stepSize,paint);
            }
            // 像个圈
            if ((i+1) == currentStep) {
                // The ring is stroked, then the style is set back to FILL so later dots stay
                // solid.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(((getWidth() - stepSpacing*(totalSteps-1))/2)+stepSpacing*i,getHeight()/2,ringRadius,paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor(inactiveColor));
            }
        }
    }

    /**
     * 当前步骤加1
     */
    public int nextStep() {
        // The value is not limited to 1..totalSteps; at 0 or above totalSteps no ring is drawn and
        // every step keeps the active colour.
        currentStep = currentStep+1;
        invalidate();
        return currentStep;
    }

    /**
     * 当前步骤减1
     */
    public int previousStep() {
        currentStep = currentStep-1;
        invalidate();
        return currentStep;
    }

    /**
     * 获取当前步骤
     */
    public int getStep() {
        return currentStep;
    }
}
