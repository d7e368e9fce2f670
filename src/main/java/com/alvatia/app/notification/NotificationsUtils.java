/*
 * Reports whether notifications are enabled for this app, read through the support library's
 * NotificationManagerCompat. It changes no setting.
 */
package com.alvatia.app.notification;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the user lets this app post notifications (system settings).
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
