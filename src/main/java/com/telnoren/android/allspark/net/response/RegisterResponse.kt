/*
 * Holds a register result: an error code, a message and optional data with session id, user id and
 * nickname.
 */
package com.telnoren.android.allspark.net.response

data class RegisterResponse(

    var errCode: Int = 0,

    var errMsg: String = "",

    var data: DataBean? = null

) {

    data class DataBean(

        var sessionId: String? = null,

        var userId: Long = 0,

        var nickname: String? = null

    )

}
