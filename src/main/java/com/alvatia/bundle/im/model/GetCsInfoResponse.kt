/*
 * Response for common/getSelfRongId; data defaults to null, and Data holds three nullable id
 * strings.
 */
package com.alvatia.bundle.im.model

class GetCsInfoResponse : ZBJIMBaseResponse(){
    var data: Data? = null

    class Data {
        //客服融云ID
        var rongId: String? = ""
        //客服id
        var customerId: String? = ""
        //客服座席id
        var seatId: String? = ""
    }
}
