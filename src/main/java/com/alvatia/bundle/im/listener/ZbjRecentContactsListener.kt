/*
 * Optional callback that delivers the recent contacts response, which may be null.
 */
package com.alvatia.bundle.im.listener

import com.alvatia.bundle.im.model.GetRecentContactsResponse

interface ZbjRecentContactsListener {

    fun onRecentContactsGet(it: GetRecentContactsResponse?) {

    }

}
