/*
 * Required callbacks for success, or for an integer error code, after a status change.
 */
package com.alvatia.bundle.im.listener

interface ZbjStatusChangedListener {

    fun onSuccess()

    fun onError(errorCode: Int)

}
