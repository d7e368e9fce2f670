/*
 * Callback that delivers the response to a chat-user remark update, which may be null.
 */
package com.alvatia.bundle.im.listener

import com.alvatia.bundle.im.model.UpdateChatUserRemarkResponse

interface ZbjUpdateChatUserRemarkListener {

    fun onUpdateChatUserRemarkGet(it: UpdateChatUserRemarkResponse?)

}
