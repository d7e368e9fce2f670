/*
 * Callback that receives the response listing a user's groups, which may be null.
 */
package com.alvatia.bundle.im.listener

import com.alvatia.bundle.im.model.GetGroupListOfUserResponse

interface ZbjGroupListOfUserListener {

    fun onGroupListOfUserGet(it: GetGroupListOfUserResponse?)

}
