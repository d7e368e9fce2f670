/*
 * All output goes under the single tag "MLog". The flag starts false, so d and i lines written
 * before init are dropped, not kept for later.
 */
package com.telnoren.platform.utils

import android.util.Log

/**
 * App log: debug and info lines are written only after init(true); errors are always written.
 */
object MLog {

    private const val TAG = "MLog"

    private var debug = false

    fun init(debug: Boolean) {
        this.debug = debug
    }

    fun d(msg: String) {
        if (debug) Log.d(TAG, msg)
    }

    fun i(msg: String) {
        if (debug) Log.i(TAG, msg)
    }

    fun e(msg: String, tr: Throwable? = null) {
        Log.e(TAG, msg, tr)
    }
}
