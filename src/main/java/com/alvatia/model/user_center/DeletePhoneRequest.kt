/*
 * Request body pairing a bind id with a group id.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseRequest

data class DeletePhoneRequest (var bindId: String,
                               var groupId: String): BaseRequest()
