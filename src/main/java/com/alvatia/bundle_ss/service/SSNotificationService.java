/*
 * Registers an Android notification listener whose posted and removed callbacks are both empty, so
 * notifications are delivered to it but not acted on.
 */
package com.alvatia.bundle_ss.service;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SSNotificationService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(final StatusBarNotification sbn) {
    }
}
