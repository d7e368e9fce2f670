/*
 * Request body carrying a group id, a phone number and a default-answer string.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseRequest

data class ModifyPhoneRequest (var groupId: String,
                               var phone: String,
                               var defaultAnswer: String): BaseRequest()
