/*
 * Receives customer-service connection status changes, with one callback per state. Each callback
 * is handed the status object from CustomerServiceKit. Every body is an empty default, so an
 * implementer overrides only the states it handles and ignores the rest without writing any code.
 */
package com.alvatia.bundle.im.listener

import io.rong.servicekit.CustomerServiceKit

interface ZbjCSConnectionStatusListener {

    fun onKicked(it: CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus) {

    }

    fun onConnecting(it: CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus) {

    }

    fun onConnected(it: CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus) {

    }

    fun onSyncLogout(it: CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus) {

    }

    fun onDisConnected(it: CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus) {

    }

    fun onTokenIncorrect(it: CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus) {

    }

    fun onSignUp(it: CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus) {

    }

}
