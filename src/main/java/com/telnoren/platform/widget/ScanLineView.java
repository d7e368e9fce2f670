/*
 * Animates a scan-line bitmap sliding down a translucent surface drawn above the window,
 * restarting from the top every INTERVAL milliseconds while scanning. A JZThread render loop does
 * all drawing: surface callbacks start it on first creation, suspend it when the surface is
 * destroyed and resume it when the surface returns, and destroyThread stops it for good. startScan
 * and stopScan only set a flag and a start time that the loop reads each frame to place the line,
 * while surfaceChanged sizes the line's rectangle.
 */
package com.telnoren.platform.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.telnoren.platform.R;

@SuppressLint("NewApi")
public class ScanLineView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Separates the first surfaceCreated, which starts the thread, from later ones, which resume
     * it; a Thread can be started only once.
     */
    private boolean _hasStart;
    /**
     * Set when the surface is destroyed and never cleared here, so isOver stays true even after
     * the surface is recreated.
     */
    private boolean _isOver;

    public boolean isOver() {
        return _isOver;
    }

    private JZThread _thread;

    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSE = 2;

    /**
     * Read by the render thread each frame: while true the line moves, while false it is redrawn
     * at its last rectangle.
     */
    private boolean run;
    /**
     * Bitmap destination: left stays 0, right is the surface width, top and bottom change per
     * frame; before the first scan both are 0, so nothing shows.
     */
    private Rect rect = new Rect();
    /**
     * Milliseconds for one sweep from top to bottom.
     */
    private long INTERVAL = 2000;

    private long startTime;

    private Bitmap img;
    private int height;
    private int imgHeight;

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

    private void init() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        _thread = new JZThread(holder);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The surface sits above the window and is translucent, so cleared pixels show the views
        // beneath it.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // setLayerType exists only from API 11, which the class-level SuppressLint allows past
            // lint.
            if (Build.VERSION.SDK_INT >= 11) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decoded once; every frame draws it scaled into rect.
        img = BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.scan_line);
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // A repeat call while scanning does nothing, so startTime is not reset and the line keeps
        // its place.
        if (!run) {
            this.run = true;
            this.startTime = System.currentTimeMillis();
            postInvalidate();
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // The render loop keeps drawing; only the movement stops.
        this.run = false;
    }

    /**
     * Example: a 1000 px surface with a 40 px bitmap gives height 960 and speed 960/2000 = 0.48
     * px/ms. At 2500 ms top is 1200, and 1200 % 960 = 240. height is 0 until surfaceChanged has
     * run; until then the line is not moved.
     */
    private void updatePosition() {
        if (this.height <= 0)
            return;
        long coast = (System.currentTimeMillis() - startTime);
        float speed = this.height * 1.0f / INTERVAL;
        this.rect.top = (int) ((coast * speed));
        float i = this.rect.top % this.height;

        if (i >= this.height)
            this.rect.top = 0;
        else
            this.rect.top = (int) i;
        // bottom follows top by the scaled bitmap height, keeping the bitmap's aspect ratio.
        this.rect.bottom = this.rect.top + this.imgHeight;
    }

    public void destroyThread() {
        // Entering and leaving the holder's monitor waits for any frame being drawn to finish
        // before the thread is stopped.
        synchronized (_thread._surfaceHolder) {
        }
        _thread.stop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int heigt) {
        _thread.setSurfaceSize(width, heigt);
        // Travel distance is the surface height minus the drawn bitmap height, so the line never runs
        // off the bottom.
        this.imgHeight = img.getHeight() * width / img.getWidth();
        this.height = heigt - this.imgHeight;
        rect.right = width;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!_hasStart) {
            _hasStart = true;
            _thread.start();
        } else {
            _thread.resume();

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        _isOver = true;
        // Suspension is checked at the top of the next loop pass, so a frame already in progress
        // completes.
        _thread.suspend();
    }

    public class JZThread implements Runnable {
        /**
         * running and waiting are guarded by this object's monitor; run waits on it while waiting
         * is true, and resume's notifyAll wakes it.
         */
        private boolean running = false;
        private boolean waiting = false;
        private SurfaceHolder _surfaceHolder;
        private Thread _thread;

        public JZThread(SurfaceHolder surfaceHolder) {
            _surfaceHolder = surfaceHolder;
            _thread = new Thread(this);
        }

        public void start() {
            running = true;
            _thread.start();
        }

        public void suspend() {
            if (!waiting) {
                synchronized (this) {
                    waiting = true;
                }
            }
        }

        public void resume() {
            if (waiting) {
                synchronized (this) {
                    waiting = false;
                    notifyAll();
                }
            }
        }

        /**
         * Clears running, then interrupts any sleep or wait so the loop reaches its running check
         * and exits; join blocks the caller until the thread has ended.
         */
        public void stop() {
            if (running) {
                synchronized (this) {
                    running = false;
                }
                if (_thread != null) {
                    _thread.interrupt();
                    try {
                        _thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void setSurfaceSize(int width, int heigt) {
            synchronized (_surfaceHolder) {
            }
        }

        @Override
        public void run() {
            while (true) {
                try {
                    synchronized (this) {
                        if (!running)
                            break;
                        else if (waiting)
                            wait();
                    }
                    Canvas c = null;
                    try {
                        // lockCanvas returns null when the surface is not available; doDraw then
                        // draws nothing and no unlock is attempted.
                        c = _surfaceHolder.lockCanvas(null);
                        synchronized (_surfaceHolder) {
                            doDraw(c);
                        }
                    } finally {
                        if (c != null)
                            _surfaceHolder.unlockCanvasAndPost(c);
                    }
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    // Throwing cleared the interrupt flag, so it is set again; the loop then goes
                    // back to its running check, which ends it after stop.
                    _thread.interrupt();
                    e.printStackTrace();
                }
            }
        }

        private void doDraw(Canvas canvas) {
            if (canvas != null) {
                // The whole canvas is cleared to transparent each frame so the previous line
                // position leaves no trail.
                canvas.drawColor(0x0, PorterDuff.Mode.CLEAR);
                if (run) {
                    if (img != null) {
                        updatePosition();
                        canvas.drawBitmap(img, null, rect, null);
                    }
                } else {
                    if (img != null)
                        canvas.drawBitmap(img, null, rect, null);
                }
            }
        }
    }

    public JZThread getThread() {
        return _thread;
    }
}
