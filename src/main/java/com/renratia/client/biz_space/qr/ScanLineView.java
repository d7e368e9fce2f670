/*
 * Draws a scan-line bitmap that sweeps down a transparent SurfaceView, restarting from the top
 * every INTERVAL milliseconds. Surface callbacks drive an inner JZThread: the first surfaceCreated
 * starts it, surfaceDestroyed pauses it, a later surfaceCreated resumes it, and destroyThread ends
 * it. The thread redraws in a loop; startScan and stopScan only flip the shared run flag, which
 * decides whether each frame moves the line or redraws it in place. surfaceChanged supplies the
 * scaled bitmap height and travel distance that every position depends on.
 */
package com.renratia.client.biz_space.qr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.renratia.client.biz_space.R;

/**
 * 扫描线
 */
public class ScanLineView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Destination rectangle for the bitmap: right is the surface width, left stays 0, and top and
     * bottom are moved by updatePosition.
     */
    private Rect rect = new Rect();
    private Bitmap img;//图片
    private int imgHeight;
    private int height;

    private long INTERVAL = 2000; //时间间隔
    private JZThread _thread;
    /**
     * Tells surfaceCreated whether to start the thread or resume it, since a Thread can be started
     * only once.
     */
    private boolean _hasStart;
    private boolean _isOver;
    private long startTime;
    public final static int STATE_RUNNING = 1, STATE_PAUSE = 2;
    /**
     * Set by startScan and stopScan and read by the drawing thread each frame to choose between
     * moving and freezing the line.
     */
    private boolean run;

    public ScanLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ScanLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanLineView(Context context) {
        super(context);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        _thread = new JZThread(holder);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);//将view的背景设置为透明
        try {
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.HONEYCOMB) {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        img = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.scan_line);
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // Calls made while already running are ignored, so the sweep is not restarted; a fresh
        // start resets startTime, so the line begins at the top.
        if(!run) {
            run = true;
            startTime = System.currentTimeMillis();
            postInvalidate();
        }

    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        run = false;
    }

    /**
     * 更新指定位置
     */
    private void updatePosition() {
        //根据时间差获取指定的位置
        long coast = System.currentTimeMillis() - startTime;
        // Worked example: height 500 and INTERVAL 2000 give 0.25 px per ms; after 2600 ms top is
        // 650, and 650 % 500 leaves 150, so the line is 150 px down on its second pass.
        float speed = height * 1.0f / INTERVAL;
        rect.top = (int) (coast * speed);
        float i = rect.top % height;
        if(i >= height) {
            rect.top = 0;
        } else {
            rect.top = (int) i;
        }
        rect.bottom = rect.top + imgHeight;

    }

    public boolean isOver() {
        return _isOver;
    }

    public void destroyThread() {
        _thread.stop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The travel height is the surface height minus the bitmap's drawn height, so the line stays
        // inside the view at the bottom.
        imgHeight = img.getHeight() * width / img.getWidth();
        // For example, a 1000x20 bitmap on a surface 500 wide and 600 high scales to 10 px tall,
        // leaving 590 px of travel.
        this.height = height - imgHeight;//移动的高度
        rect.right = width;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!_hasStart) {
            _hasStart = true;
            _thread.start();
        } else
            _thread.resume();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The thread is only paused, not stopped, so drawing can resume if the surface is created
        // again.
        _isOver = true;
        _thread.suspend();
    }

    public JZThread getThread() {
        return _thread;
    }

    /**
     * 线程类提供线程启动
     *
     */
    public class JZThread implements Runnable {

        private Thread _thread;
        private SurfaceHolder _surfaceHolder;
        private boolean running = false;
        private boolean waiting = false;

        /**
         * 初始化类实例
         *
         * @param surfaceHolder
         */
        public JZThread(SurfaceHolder surfaceHolder) {
            _surfaceHolder = surfaceHolder;
            _thread = new Thread(this);
        }

        /**
         * 开始工作
         */
        public void start() {
            running = true;
            _thread.start();
        }

        /**
         * 暂停线程
         */
        public void suspend() {
            // Setting waiting makes the loop block in wait() at the top of its next pass, before
            // it locks the canvas.
            if (!waiting) {
                synchronized (this) {
                    waiting = true;
                }
            }
        }

        /**
         * 恢复线程
         */
        public void resume() {
            if (waiting) {
                synchronized (this) {
                    waiting = false;
                    notifyAll();
                }
            }
        }

        /**
         * 停止工作
         */
        public void stop() {
            // Clears running under the monitor, then interrupts and joins, so the caller blocks
            // until run has returned.
            if (running) {
                synchronized (this) {
                    running = false;
                }
                if (_thread != null) {
                    _thread.interrupt();
                    try {
                        _thread.join();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void run() {
            while (true) {
                try {
                    synchronized (this) {
                        if (!running)
                            return;
                        if (waiting)
                            wait();
                    }
                    Canvas c = null;
                    try {
                        // The canvas is unlocked in finally, so a failed draw does not leave the
                        // surface locked.
                        c = _surfaceHolder.lockCanvas(null);
                        synchronized (_surfaceHolder) {
                            doDraw(c);
                        }
                    } finally {
                        if (c != null) {
                            _surfaceHolder.unlockCanvasAndPost(c);
                        }
                    }
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    // An interrupt from stop lands here; on the next pass the loop sees running
                    // false and returns.
                    _thread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /***
         * 负责绘制内容
         *
         * @param canvas
         */
        private void doDraw(Canvas canvas) {
            if(canvas == null)
                return;
            // Each frame clears to fully transparent first; without this, earlier line positions
            // would stay visible as a trail.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if(run) {
                if(img != null) {
                    updatePosition();
                    canvas.drawBitmap(img, null, rect, null);

                }
            } else {
                // With run false the bitmap is drawn at the last rect without moving it, so
                // stopScan freezes the line in place; before any update, top and bottom are both
                // 0.
                if(img != null) {
                    canvas.drawBitmap(img, null, rect, null);
                }
            }

        }

    }
}
