/*
 * Serializable customer list row; its string fields start empty.
 */
package com.alvatia.model.user_center

import com.alvatia.witkey_utils.ImUtils
import java.io.Serializable

class CustomerListModel : Serializable {
    var bindId: String? = ""
    var customerId: String? = ""
    var nickname: String? = ""
    var midNum: String? = ""
    var customerType: String? = ""
    var createTime: String? = ""
    var expireTime: String? = ""
    var iconUrl: String? = ""
    var expireState: String? = ""
    var defaultPhone: String? = ""
    /**
     * Evaluated once per instance at construction, so each new model stores its own
     * ImUtils.random() result.
     */
    var random : Int? = ImUtils.random()
}
