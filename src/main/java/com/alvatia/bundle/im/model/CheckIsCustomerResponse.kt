/*
 * Customer-check response; data holds the right flag and a RongCloud id, all of them nullable.
 */
package com.alvatia.bundle.im.model

class CheckIsCustomerResponse : ZBJIMBaseResponse() {

    var data: Data? = null

    class Data {

        var hasCustomerRight: Boolean? = false

        var rongId: String? = ""

    }

}
