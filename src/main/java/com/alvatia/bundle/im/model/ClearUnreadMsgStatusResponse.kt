/*
 * Response to clearing unread counts; its Data type declares no fields.
 */
package com.alvatia.bundle.im.model

class ClearUnreadMsgStatusResponse : ZBJIMBaseResponse() {

    var data: Data? = null

    class Data
}
