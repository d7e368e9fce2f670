/*
 * Reports success or an error description for a single-chat action; both callbacks do nothing by
 * default.
 */
package com.alvatia.bundle.im.listener

interface ZbjImSingleChatListener {

    fun onSuccess() {

    }

    fun onError(description: String?) {

    }

}
