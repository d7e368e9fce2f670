/*
 * Request data pairing a phone with a bind id; defaultAnswer is "0" unless given.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseRequest

data class AddPhoneRequest(var bindId : String,var phone : String, var defaultAnswer : String? = "0") : BaseRequest()
