/*
 * Callback invoked with the RongCloud message behind a clicked notice.
 */
package com.alvatia.bundle.im.listener

import io.rong.imlib.model.Message

interface ZbjNoticeClickedListener {

    fun onNoticeClicked(message: Message)

}
