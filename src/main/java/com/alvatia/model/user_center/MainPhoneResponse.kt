/*
 * Response carrying a modify-result flag and an integer bind id.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseResponse

class MainPhoneResponse: BaseResponse() {
    var modifyResult: Boolean? = false
    var bindId: Int? = 0
}
