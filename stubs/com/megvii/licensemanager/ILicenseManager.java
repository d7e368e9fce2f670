// Stand-in for Megvii Face++ (com.megvii.licensemanager.ILicenseManager): a licence that Manager fetches.
package com.megvii.licensemanager;

public interface ILicenseManager {

    /** The cached licence's expiry time; 0 when there is no valid licence. */
    long checkCachedLicense();
}
