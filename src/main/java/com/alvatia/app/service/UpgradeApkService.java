/*
 * Downloads an APK with the system DownloadManager and opens the package installer when the
 * download finishes. startUpgradeApkService passes the URL as an extra, and onStartCommand checks
 * it before enqueuing a Wi-Fi-only download whose id goes into downloadId. A receiver registered
 * in onCreate listens for download-complete broadcasts and checks that id; on success it hands the
 * file URI to an ACTION_VIEW intent and stops the service. downloadId and downloadManager are
 * shared between the enqueue step and the completion check, so only the most recently enqueued
 * download is followed.
 */
package com.alvatia.app.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alvatia.utils.ZBJToast;

public class UpgradeApkService extends Service {

    private static final String TAG = UpgradeApkService.class.getSimpleName();

    public static final String EXTRA_APK_URL = "EXTRA_APK_URL";
    /**
     * Holds -1 until download() enqueues a request; every new download overwrites it, so earlier
     * downloads are no longer tracked.
     */
    private long downloadId = -1;
    private DownloadManager downloadManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the service's whole lifetime and removed in onDestroy. Completion
        // broadcasts for any download arrive here, and checkDownloadStatus narrows them to
        // downloadId.
        registerReceiver(upgradeApkReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(upgradeApkReceiver);
    }


    public static void startUpgradeApkService(Context context, String url) {
        Intent intent = new Intent(context, UpgradeApkService.class);
        intent.putExtra(EXTRA_APK_URL, url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_APK_URL)) {
            String url = intent.getStringExtra(EXTRA_APK_URL);
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                download(url);
            } else {
                Log.i(TAG, "下载地址不合法");
                ZBJToast.show(this, "下载地址不合法 1018");
                stopSelf();
            }
        } else {
            // An intent without the URL extra, or a null intent, stops the service at once.
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void download(String apkurl) {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkurl));
        // The current time in the file name gives each download its own file, so repeated upgrades
        // do not collide in the download directory.
        String filename = "dingpa_" + System.currentTimeMillis() + ".apk";
        request.setDestinationInExternalPublicDir("/download/", filename);
        // Wi-Fi is the only allowed network type, so on mobile data the request is not carried
        // out.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        downloadId = downloadManager.enqueue(request);
        Log.i(TAG, "downloadAPK: downloadId" + downloadId);
        ZBJToast.show(this, "开始下载");
    }


    private BroadcastReceiver upgradeApkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus(intent);
        }
    };

    /**
     * The query is filtered by downloadId, so a broadcast for some other download finds no
     * matching row or a row for the tracked one. Only STATUS_SUCCESSFUL leads to installApk;
     * paused, pending, running and failed do nothing and do not stop the service.
     */
    private void checkDownloadStatus(Intent intent) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL: {
                    installApk();
                    break;
                }
                case DownloadManager.STATUS_FAILED:
                    break;
            }
        }
    }


    /**
     * DownloadManager supplies a content URI for the finished file. FLAG_GRANT_READ_URI_PERMISSION
     * lets the installer read it, and FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
     * service context. The queryIntentActivities check starts the installer only when some
     * activity can handle the APK type. The service stops on every path, including a null URI.
     */
    public void installApk() {
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (downloadFileUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                startActivity(intent);
            }
        } else {
            Log.i(TAG, "安装失败，downloadFileUri 为null");
        }
        stopSelf();
    }
}
