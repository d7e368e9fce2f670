/*
 * Request data holding a customer id and a nickname string, both non-null.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseRequest

data class ChangeNickNameRequest(var customerId : String,var cnickName : String) : BaseRequest()
