/*
 * Asks the system for a list of runtime permissions from a short-lived activity and reports the
 * outcome to a Callback. open keeps the callback in a static field and starts the activity with
 * the list as an Intent extra. onCreate issues the request and onRequestPermissionsResult answers
 * it. The callback is cleared after the result and in onDestroy, so it serves one request only,
 * and a later open replaces any pending one.
 */
package com.telnoren.platform.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {

    /**
     * Static because the Callback cannot travel inside the Intent.
     */
    private static Callback callback = null;

    public interface Callback {

        void onGranted();

        void onDenied(String deniedPermission);
    }

    public List<String> permissions = null;
    private int index = -1;
    private final int REQUESTCODE = 9999999;

    public static void open(Context context, ArrayList<String> permissions, Callback callback) {
        PermissionActivity.callback = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        // Required to start an activity from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = (List<String>) getIntent().getSerializableExtra("permissions");
        // An empty list is reported as a denial with a null permission name.
        if (permissions.isEmpty()) {
            if (callback != null) {
                callback.onDenied(null);
            }
            finish();
        } else {
            String[] ps = new String[permissions.size()];
            permissions.toArray(ps);
            ActivityCompat.requestPermissions(this, ps, REQUESTCODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUESTCODE) {
            if (null != callback && grantResults.length > 0) {
                // Results [granted, denied] call onDenied with the second permission and stop;
                // [granted, granted] leave flag true and call onGranted once; an empty array
                // reports nothing.
                boolean flag = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                        callback.onDenied(permissions[i]);
                        break;
                    } else {
                        flag = true;
                    }
                }
                if (flag) {
                    callback.onGranted();
                }
            }
            finish();
            callback = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback = null;
    }
}
