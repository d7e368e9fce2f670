// Stand-in for Megvii Face++ (com.megvii.livenessdetection.LivenessLicenseManager): the liveness licence, never granted.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /** No licence is cached: 0, which callers read as not authorized. */
    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
