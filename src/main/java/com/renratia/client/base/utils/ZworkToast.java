/*
 * Wraps the Toasty library so callers show an info-styled toast through one static call.
 */
package com.renratia.client.base.utils;

import android.content.Context;

import es.dmoral.toasty.Toasty;

public class ZworkToast {
    /**
     * The private constructor keeps the class static-only.
     */
    private ZworkToast() {}

    public static void show(Context context, String msg){
        Toasty.info(context, msg).show();
    }
}
