/*
 * Callback that delivers the response listing a group's members, which may be null.
 */
package com.alvatia.bundle.im.listener

import com.alvatia.bundle.im.model.GetUserListOfGroupResponse

interface ZbjUserListOfGroupListener {

    fun onUserListOfGroupGet(it: GetUserListOfGroupResponse?)

}
