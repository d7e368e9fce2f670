/*
 * Holds an error code, a message and optional data whose mobile defaults to an empty string.
 */
package com.telnoren.android.allspark.net.response

class ModifyResponse(

    var errCode: Int = 0,

    var errMsg: String = "",

    var data: Data? = null

) {

    data class Data(

        var mobile: String = ""

    )
    
}
