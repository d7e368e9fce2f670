/*
 * Request body posted to error/submit that describes a failed API call, with its request and
 * result text plus client and connection context.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.tianpeng.client.tina.annotation.Post

@Post("error/submit")
class ApiErrorLogUploadRequest : ZBJIMBaseRequest() {

    var requestInfo = ""

    var resultInfo = ""

    var userId = ""

    /**
     * clientType, network and rongConnectionStatus keep -1 if the caller never assigns them.
     */
    var clientType = -1

    var clientVersion = ""

    var clientChannel: String? = ""

    var nowTime = ""

    var network = -1

    var rongConnectionStatus = -1

    var path = ""

    var extra = ""

}
