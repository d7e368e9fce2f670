/*
 * Open base class holding common response status fields, each mutable.
 */
package com.alvatia.bundle.im.model

open class ZBJIMBaseResponse {
    var _hasReqInfo: Boolean = false
    var code: Int = 0
    var sid: String? = ""
    var description: String = ""
    var success: Boolean = false
}
