/*
 * Shadows QbSdk.initX5Environment so that no kernel set-up runs and both initialisation steps are
 * reported as finished at once.
 */
package com.alvatia.af;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the X5 kernel set-up (named in robolectric.properties): the kernel is a download
 * from Tencent's servers, which tests may not call. Like the SDK without a kernel, it reports that the
 * system WebView is used.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        // A null callback is ignored; otherwise the core finishes first, then the view, which
        // reports false.
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
