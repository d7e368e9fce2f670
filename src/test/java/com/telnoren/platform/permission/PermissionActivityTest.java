/*
 * Checks that PermissionActivity reports the outcome of its request to the Callback passed to
 * open: onGranted when every permission is granted, onDenied with the first denied permission
 * otherwise, and onDenied with null when the list is empty. Each test records the intent from
 * open, builds the activity from it and then feeds a result straight into
 * onRequestPermissionsResult.
 */
package com.telnoren.platform.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Every callback call appends here, so the final text shows exactly which calls happened and
     * in what order.
     */
    private final StringBuilder result = new StringBuilder();

    private final PermissionActivity.Callback callback = new PermissionActivity.Callback() {
        @Override
        public void onGranted() {
            result.append("granted");
        }

        @Override
        public void onDenied(String deniedPermission) {
            result.append("denied:").append(deniedPermission);
        }
    };

    private Intent open(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        PermissionActivity.open(app, new ArrayList<>(Arrays.asList(permissions)), callback);
        // The start is only recorded under Robolectric; the intent is returned for buildActivity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void grantedPermissionsReachTheCallback() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class,
                open(Manifest.permission.CAMERA)).create().get();

        activity.onRequestPermissionsResult(9999999, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("granted", result.toString());
    }

    @Test
    public void firstDeniedPermissionIsReported() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class,
                open(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)).create().get();

        // Camera is granted and audio denied, so audio is the permission named.
        activity.onRequestPermissionsResult(9999999,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals("denied:" + Manifest.permission.RECORD_AUDIO, result.toString());
    }

    @Test
    public void noPermissionsAsked() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, open()).create().get();

        // With nothing to ask, onDenied runs during create with a null permission and the activity
        // finishes at once.
        assertEquals("denied:null", result.toString());
        assertTrue(activity.isFinishing());
    }
}
