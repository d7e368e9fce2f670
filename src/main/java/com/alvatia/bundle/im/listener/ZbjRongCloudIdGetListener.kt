/*
 * Optional callback that delivers a RongCloud id as a non-null string.
 */
package com.alvatia.bundle.im.listener

interface ZbjRongCloudIdGetListener {

    fun onGetRongCloudId(it: String) {

    }

}
