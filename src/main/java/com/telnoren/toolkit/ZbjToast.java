/*
 * Shows messages through one shared Toast that is reused while it is visible. Each call updates
 * its text and duration, shows it, and reschedules a Handler task that cancels the toast and drops
 * it after 1000 to 3000 ms, so the first call after that builds a fresh one.
 */
package com.telnoren.toolkit;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ZbjToast {

    private static Toast toast;
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    /**
     * Handler() binds to the looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();

    private static Runnable run = new Runnable() {
        public void run() {
            toast.cancel();
            toast = null;
        }
    };

    private static void toast(Context ctx, CharSequence s, int duration) {
        if (s == null) return;

        // Removes the previous pending dismissal so that an earlier call's timer cannot close the
        // toast that is now showing new text.
        handler.removeCallbacks(run);

        int time;
        switch (duration) {
            case LENGTH_LONG:
                time = 3000;
                break;
            case LENGTH_SHORT:
                time = 2000;
                break;
            // Any other value, such as 5, gets a 1000 ms timer but is still shown as
            // Toast.LENGTH_SHORT below.
            default:
                time = 1000;
                break;
        }

        if (toast != null) {
            toast.setText(s);
            toast.setDuration(duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(ctx, s, duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }

        handler.postDelayed(run, time);

        toast.show();
    }

    public static void show(Context ctx, CharSequence s, int duration) throws NullPointerException {
        if(ctx == null )return;
        toast(ctx, s, duration);
    }

    public static void show(Context ctx, int resId, int duration) {
        if(ctx == null )return;
        toast(ctx, ctx.getResources().getString(resId), duration);
    }

    public static void show(Context ctx, CharSequence s) {
        if(ctx == null )return;
        toast(ctx, s, LENGTH_SHORT);
    }
}
