/*
 * Signals that a refresh of the conversation list has finished; success defaults to false and may
 * also be null.
 */
package com.alvatia.bundle.im.listener

interface ZbjConversationListRefreshListener {

    fun onConversationListRefreshComplete(success: Boolean? = false)

}
