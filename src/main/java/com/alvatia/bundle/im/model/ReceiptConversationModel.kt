/*
 * Mutable holder for one reception conversation: customer identity, seat and session ids, last
 * message and unread count, all starting as null or zero.
 */
package com.alvatia.bundle.im.model

import io.rong.servicekit.httpmodel.ReceptLastMsgModel

class ReceiptConversationModel {
    var portraitUri: String? = null
    var customerName: String? = null
    var customerId: String? = null
    var lastMsg: ReceptLastMsgModel? = null
    var seatId: String? = null
    var sessionId: String? = null
    var unreadMsgCount: Int = 0
}
