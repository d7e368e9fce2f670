/*
 * Optional callback that delivers a user state as a raw integer.
 */
package com.alvatia.bundle.im.listener

interface ZbjUserStateListener {

    fun onUserStateGet(state: Int) {

    }

}
