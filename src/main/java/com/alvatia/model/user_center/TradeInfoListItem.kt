/*
 * Serializable list entry pairing a task id with a task name.
 */
package com.alvatia.model.user_center

import java.io.Serializable

class TradeInfoListItem: Serializable {
    var taskId: String? = ""
    var taskName: String? = ""
}
