/*
 * Receives the result of the message-state lookup; onComplete has an empty body, so the result is
 * not used.
 */
package com.alvatia.app.im.im_ui.providers

import com.alvatia.app.im.module.MessageStateGetResponse
import com.alvatia.net.ZBJCallback
import com.alvatia.net.response.ZBJResponseData

class GetMessageStateCallback internal constructor() : ZBJCallback<MessageStateGetResponse>() {

    override fun onComplete(zbjResonseData: ZBJResponseData<MessageStateGetResponse>) {
    }
}
