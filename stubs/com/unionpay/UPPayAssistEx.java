// Stand-in for the UnionPay payment SDK (com.unionpay.UPPayAssistEx): the payment plugin is not installed, so nothing is ever paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;

    /** Starts no payment and delivers no result: answers PLUGIN_NOT_FOUND. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
