/*
 * Shows one draggable overlay icon above other apps that opens the log list screen. showFloatView
 * builds a single shared instance with the application context. The constructor prepares the
 * window layout parameters, then createFloatView wires up touch handling and adds the view near
 * the right edge. Touch moves store raw screen coordinates in shared fields, which
 * updateViewPosition turns into window offsets. A release close to the press point counts as a
 * tap.
 */
package com.alvatia.app.overplus;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alvatia.af.ApplicationGlobal;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

public class ZBJLogFloatingWindow {
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private ImageView mFloatImageView;
    private Context mContext;
    private static ZBJLogFloatingWindow zbjLogFloatingWindow;
    private float downX;
    private float downY;
    private float x;
    private float y;

    private ZBJLogFloatingWindow(Context context) {
        mContext = context;
        initFloatImage();
    }

    /**
     * Centres the icon under the finger by moving the offset left by half the window width and up
     * by half its height. Call it only after addView, since updateViewLayout needs the view to be
     * attached.
     */
    private void updateViewPosition() {
        wmParams.x = (int) (x - wmParams.width / 2);
        //减去25 为了优化触摸位置
        wmParams.y = (int) (y - wmParams.height / 2 - ConvertUtils.dip2px(mContext, 25));
        mWindowManager.updateViewLayout(mFloatImageView, wmParams);  //刷新显示
    }

    private void initFloatImage() {
        Context appContext = mContext.getApplicationContext();
        mWindowManager = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParams(全局变量）相关参数
        wmParams = new WindowManager.LayoutParams();

        // The overlay window type changed at Android 8.0, so the branch picks the type the running
        // system accepts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; //设置window type
        }

        wmParams.format = 1;
        // Because the window is neither focusable nor touch-modal, touches outside the small icon
        // reach whatever lies underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.width = ConvertUtils.dip2px(mContext, 110);
        wmParams.height = ConvertUtils.dip2px(mContext, 48);
    }

    private void createFloatView() {
        mFloatImageView = new ImageView(mContext);
        mFloatImageView.setImageResource(com.alvatia.witkey.R.drawable.icon_log);
        mFloatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLog();
            }
        });
        mFloatImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = event.getRawX();
                    y = event.getRawY();
                    updateViewPosition();
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 5 pixels of the press on both axes counts as a tap. For
                    // example, pressing at (100, 200) and lifting at (103, 198) opens the log,
                    // while lifting at (110, 200) only ends a drag.
                    if (Math.abs(event.getRawX() - downX) < 5 && Math.abs(event.getRawY() - downY) < 5) {
                        openLog();
                    }
                    break;
                default:
                    break;
                }
                return true;
            }
        });
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Offsets are pixels from the top-left corner, as set by the gravity just above. The icon
        // starts flush with the right edge and its bottom sits 180dp above the screen bottom.
        wmParams.x = ApplicationGlobal.WIDTH - wmParams.width;
        wmParams.y = ApplicationGlobal.HEIGHT - ConvertUtils.dip2px(mContext, 180) - wmParams.height;
        mWindowManager.addView(mFloatImageView, wmParams);

    }

    public static void showFloatView(Context context) {
        // Only the first call builds and adds the view, so the icon is never added twice.
        if (zbjLogFloatingWindow == null) {
            zbjLogFloatingWindow = new ZBJLogFloatingWindow(context.getApplicationContext());
            zbjLogFloatingWindow.createFloatView();
        }
    }

    private void openLog() {
        Intent intent = new Intent(mContext, LogControlListActivity.class);
        // The new-task flag is needed because an application context, not an activity, starts the
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
