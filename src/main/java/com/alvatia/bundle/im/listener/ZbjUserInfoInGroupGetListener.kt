/*
 * Optional callback that delivers a member's info within a group, which may be null; by default it
 * does nothing.
 */
package com.alvatia.bundle.im.listener

import com.alvatia.bundle.im.model.GetGroupMemberInfoResponse

interface ZbjUserInfoInGroupGetListener {

    fun onUserInfoInGroupListener(it: GetGroupMemberInfoResponse.DataBean?) {

    }

}
