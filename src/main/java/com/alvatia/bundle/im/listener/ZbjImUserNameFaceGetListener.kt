/*
 * Callback that delivers fetched user name and avatar data, typed as non-null.
 */
package com.alvatia.bundle.im.listener

import com.alvatia.bundle.im.model.GetUserFaceResponse

interface ZbjImUserNameFaceGetListener {

    fun onImUserNameFaceGet(it: GetUserFaceResponse.Data)

}
