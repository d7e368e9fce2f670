/*
 * Maps string keys to Activity classes in one static, mutable map; the static initializer fills it
 * once when the class loads, adding only the "pay" key.
 */
package com.alvatia.config;

import android.app.Activity;

import com.alvatia.app.paymentdetail.PaySureActivity;

import java.util.HashMap;

/**
 * @ClassName: BundleConfig
 * @Description: Bundle配置信息
 */
public class BundleConfig {

    public static HashMap<String
            , Class<? extends Activity>> mBundleMap = new HashMap<>();

    static {
        //支付
        mBundleMap.put("pay",PaySureActivity.class);
    }

}
