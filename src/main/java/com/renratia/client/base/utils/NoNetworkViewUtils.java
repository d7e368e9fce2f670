/*
 * Shows a full-screen no-network overlay on the current activity and reports whether the user
 * chose retry or back. addNoNetworkView posts the work to ZworkSettings.mHandler; add then reuses
 * or inflates the overlay inside the activity's content view and wires both buttons. Each button
 * hides the overlay, calls the OnClickListener with isBack, and calls notifyAll on
 * ZworkSettings.mZworkNoNetworkViewInterceptor, waking any thread waiting on that shared object.
 */
package com.renratia.client.base.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnoren.platform.R;
import com.renratia.client.base.ZworkSettings;

public class NoNetworkViewUtils {
    /**
     * isBack is true for the back button and false for retry.
     */
    public interface OnClickListener {
        void onClick(boolean isBack);
    }

    public static void addNoNetworkView(final OnClickListener onClickListener) {
        // Posting runs add later on the handler's thread rather than on the caller's.
        ZworkSettings.mHandler.post(new Runnable() {
            @Override
            public void run() {
                add(onClickListener);
            }
        });
    }

    private static void add(final OnClickListener onClickListener) {
        Activity curActivity = ZworkSettings.getCurActivity();

        // With no current activity nothing is shown and neither callback ever runs.
        if (curActivity != null) {
            ViewGroup contentView = (ViewGroup) curActivity.findViewById(android.R.id.content);
            View noNetworkView = contentView.findViewById(R.id.module_base_no_network_view);


            // Lookup by id means repeated calls reuse one overlay instead of stacking copies; only
            // the click listeners are replaced.
            if (noNetworkView == null) {
                // Inflated with a null root, so explicit MATCH_PARENT params are supplied when
                // adding it.
                noNetworkView = LayoutInflater.from(curActivity).inflate(R.layout.module_base_no_network_view, null);
                noNetworkView.setId(R.id.module_base_no_network_view);
                // Clickable so taps on the overlay are consumed rather than reaching the views
                // below.
                noNetworkView.setClickable(true);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                contentView.addView(noNetworkView, params);
            }
            noNetworkView.setVisibility(View.VISIBLE);

            final View finalNoNetworkView = noNetworkView;
            noNetworkView.findViewById(R.id.module_base_id_fail_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyAll requires holding the interceptor object's monitor, hence the
                    // synchronized block.
                    synchronized (ZworkSettings.mZworkNoNetworkViewInterceptor) {
                        finalNoNetworkView.setVisibility(View.GONE);
                        onClickListener.onClick(false);

                        ZworkSettings.mZworkNoNetworkViewInterceptor.notifyAll();
                    }
                }
            });

            noNetworkView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synchronized (ZworkSettings.mZworkNoNetworkViewInterceptor) {
                        finalNoNetworkView.setVisibility(View.GONE);
                        onClickListener.onClick(true);

                        ZworkSettings.mZworkNoNetworkViewInterceptor.notifyAll();
                    }
                }
            });
        }
    }
}
