/*
 * Optional callback that delivers fetched group info, which may be null; by default it does
 * nothing.
 */
package com.alvatia.bundle.im.listener

import com.alvatia.bundle.im.model.GetGroupsInfoResponse

interface ZbjGroupInfoListener {

    fun onGroupInfoGet(it: GetGroupsInfoResponse.DataBean?) {

    }

}
