/*
 * Holds a login result as an error code, a message and optional account data.
 */
package com.telnoren.android.allspark.net.response

data class LoginResponse(
        var errCode: Int = 0,
        var errMsg: String = "",
        var data: DataBean? = null
) {
    /**
     * Ids default to zero and the strings to null when no value is given.
     */
    data class DataBean(
            var subUserId: Long = 0,
            var userId: Long = 0,
            var sessionId: String? = null,
            var secureToken: String? = null,
            var mobile: String? = null,
            var isSubAccount: Boolean = false,
    )
}
