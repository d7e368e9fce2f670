/*
 * Asks ConnectivityManager, obtained through ZworkSettings.app, for the active network. A missing
 * manager and the absence of an active network both count as disconnected.
 */
package com.renratia.client.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renratia.client.base.ZworkSettings;

/**
 * Network state of the device, read through the space module's application.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ZworkSettings.app
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
