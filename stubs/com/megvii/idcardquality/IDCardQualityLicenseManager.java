// Stand-in for Megvii Face++ (com.megvii.idcardquality.IDCardQualityLicenseManager): the ID-card scan licence, never granted.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    /** No licence is cached: 0, which callers read as not authorized. */
    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
