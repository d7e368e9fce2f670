/*
 * Draws a scan-line bitmap that sweeps down a transparent SurfaceView on its own drawing thread.
 * Surface callbacks drive that thread: the first surfaceCreated starts it, surfaceDestroyed pauses
 * it, a later surfaceCreated resumes it, and destroyThread ends it. surfaceChanged scales the
 * bitmap to the surface width and sets the travel range. startScan and stopScan toggle run, and
 * each frame reads run, rect and the sizes that the UI thread writes.
 */
package com.alvatia.widget;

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

import com.alvatia.witkey.R;

@SuppressLint("NewApi")
public class ScanLineView extends SurfaceView implements SurfaceHolder.Callback  {

	private Bitmap img;

	private boolean _hasStart;

	private JZThread _thread;

	public static final int STATE_RUNNING = 1;

	public static final int STATE_PAUSE = 2;

	private Rect rect = new Rect();

	private boolean run;

	private long startTime;

	private long INTERVAL = 2000;

	private int height;

	private int imgHeight;

	private boolean _isOver;

	/**
	 * Wraps a single java.lang.Thread, which can be started only once. That is why surfaceCreated
	 * calls start the first time and resume afterwards. waiting pauses the loop and running ends
	 * it.
	 */
	@SuppressWarnings("WeakerAccess")
	public class JZThread implements Runnable {

		private SurfaceHolder _surfaceHolder;

		private boolean running = false;

		private boolean waiting = false;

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
		 * Blocks the caller until the loop exits. The interrupt wakes a pending wait or sleep, the
		 * catch sets the interrupt again, and the next pass sees running false and returns.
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

		public void setSurfaceSize(int width, int height) {
			synchronized (_surfaceHolder) {
			}
		}

		/**
		 * Each pass checks for stop and pause, locks the canvas, and draws while holding the
		 * holder lock. A locked canvas is always posted in finally, and the pass ends with a 1 ms
		 * sleep.
		 */
		public void run() {

			while (true) {
				try {
					Canvas c = null;
					synchronized (this) {
						if (!running) {
							return;
						}
						if (waiting) {
							wait();
						}
					}
					try {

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
					_thread.interrupt();
					e.printStackTrace();
				}
			}

		}
		private void doDraw(Canvas c) {
			if (c != null) {

				// Clearing first removes the previous frame's line. When run is false, the bitmap
				// is redrawn at its last rect, so stopScan freezes the line. Before the first
				// startScan the rect has zero height, so nothing shows.
				c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

				if (run) {
					if (img != null && img.getHeight() > 0) {
						updatePosition();
						c.drawBitmap(img, null, rect, null);
					}
				} else {
					if (img != null) {
						c.drawBitmap(img, null, rect, null);
					}
				}
			}
		}
	}

	public ScanLineView(Context context) {
		super(context);
		init();
	}

	public ScanLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScanLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		SurfaceHolder holder = getHolder();

		holder.addCallback(this);

		_thread = new JZThread(holder);

		setFocusable(true);
		setFocusableInTouchMode(true);
		// Placed on top with a TRANSLUCENT format so the cleared areas show the views underneath.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);

		try {
			if(Build.VERSION.SDK_INT >= 11) {
				//noinspection deprecation
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
		img = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scan_line);
	}

	public void startScan() {
		if (!run) {
			run = true;
			// Reset only when a scan starts, so each sweep begins at the top.
			startTime = System.currentTimeMillis();
			this.postInvalidate();
		}
	}

	public void stopScan() {
		run = false;
	}

	/**
	 * Moves the line height px every INTERVAL ms and wraps it to 0. Example: height 1000 and 3500
	 * ms elapsed give a rate of 0.5 and top = 1750 % 1000 = 750. The height 0 guard avoids an
	 * integer modulo by zero before surfaceChanged runs.
	 */
	private void updatePosition() {
		if (height == 0) {
		} else {
			long thisTime = System.currentTimeMillis();
			long diff = thisTime - startTime;
			float rate = height * 1.0f / INTERVAL;
			rect.top = (int) (diff * rate);
			float top = rect.top % height;
			if (top >= height) {
				rect.top = 0;
			} else {
				rect.top = (int) top;
			}
			rect.bottom = rect.top + imgHeight;
		}
	}

	/**
	 * Becomes true at the first surfaceDestroyed and is never reset.
	 */
	public boolean isOver() {
		return _isOver;
	}

	public void destroyThread() {
		synchronized (_thread._surfaceHolder) {
		}
		_thread.stop();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
		_thread.setSurfaceSize(width, height);

		// Scales the bitmap to the full width while keeping its aspect ratio; height becomes the
		// travel range. Example: a 720x20 bitmap on a 1080x1500 surface gives imgHeight 30 and
		// height 1470.
		imgHeight = img.getHeight() * width / img.getWidth();
		this.height = height - imgHeight;
		rect.right = width;

	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (!_hasStart) {
			_hasStart = true;
			_thread.start();
		} else {
			_thread.resume();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		_isOver = true;
		_thread.suspend();
	}

	public JZThread getThread() {
		return _thread;
	}

}
