/*
 * Registers the app's notification channel at startup: init() delegates to a version check that,
 * on Android O and later, builds one default-importance channel under CHANNELID_DINGPA_NOTIFY and
 * hands it to the system NotificationManager obtained from the stored Application.
 */
package com.telnoren.platform.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class SystemSetting {

    private Application application;

    public SystemSetting(Application mApplication) {
        application = mApplication;
    }

    public void init() {
        createNotificationChannel();
    }

    public static final String CHANNELID_DINGPA_NOTIFY = "channelid_dingpa_notify";

    private void createNotificationChannel() {
        // Notification channels exist only from API 26, so on older devices the whole step is
        // skipped and NotificationChannel is never touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "推送通知";
            createNotificationChannel(CHANNELID_DINGPA_NOTIFY, name, NotificationManager.IMPORTANCE_DEFAULT );
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
