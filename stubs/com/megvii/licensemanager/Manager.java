// Stand-in for Megvii Face++ (com.megvii.licensemanager.Manager): the licence server always refuses, so no licence is ever stored.
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {

    private final List<ILicenseManager> licenseManagers = new ArrayList<ILicenseManager>();

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
        licenseManagers.add(licenseManager);
    }

    /** Asks for a licence for this device; the answer is always a refusal, and nothing is cached. */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
