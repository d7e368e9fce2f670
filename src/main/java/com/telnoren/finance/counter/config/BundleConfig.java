/*
 * Static table from ZbjScheme page names to three activity classes, filled when the class loads.
 * ZbjContainer looks only in ZbjBundleManager.allBundleMap, so this map must be passed through
 * addBundles before navigating.
 */
package com.telnoren.finance.counter.config;

import android.app.Activity;

import com.telnoren.finance.counter.activity.CounterActivity;
import com.telnoren.finance.counter.activity.PayFailActivity;
import com.telnoren.finance.counter.activity.PaySuccessActivity;

import java.util.HashMap;

public class BundleConfig {

    public static HashMap<String, Class<? extends Activity>> bundleMap = new HashMap<>();

    static {
        bundleMap.put(ZbjScheme.COUNTER_ACTIVITY, CounterActivity.class);
        bundleMap.put(ZbjScheme.PAY_FAIL, PayFailActivity.class);
        bundleMap.put(ZbjScheme.PAY_SUCCESS, PaySuccessActivity.class);
    }
}
