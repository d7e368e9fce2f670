/*
 * A horizontal scroll view that decides, per gesture, whether its parent may take over the touch:
 * it claims the touch on press and keeps it while horizontal travel is at least the vertical
 * travel, handing it back once vertical travel is larger.
 */
package com.renratia.client.biz_space.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.renratia.client.base.utils.LogUtils;

public class SpaceScrollView extends HorizontalScrollView
{
    public static String TAG = SpaceScrollView.class.getSimpleName();
    private int downY;
    private int downX;

    public SpaceScrollView(Context context) {
        super(context);
    }

    public SpaceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpaceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 滑动事件分发，决定了到底是将滑动处理交给ScrollView自己处理还是将它交给父类View执行
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the distances comparable even if the view itself
                // shifts during the gesture.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();

                // 通知父视图放弃拦截本次触摸
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                int moveX = (int) ev.getRawX();

                //计算x与y移动的距离
                int dealtX = Math.abs(moveX - downX);
                int dealtY = Math.abs(moveY - downY);
                LogUtils.d(TAG, "----->dealtX: " + dealtX + ", dealtY: " + dealtY);

                //横向位移不小于纵向位移
                if (dealtX >= dealtY)
                {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                else
                {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Every event still reaches the normal scroll handling; this method only changes whether
        // the parent may intercept.
        return super.dispatchTouchEvent(ev);
    }
}
