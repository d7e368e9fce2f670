/*
 * Read-only face record: user id, face, brand name, remark name.
 */
package com.alvatia.bundle.im.model

class UserFace {

    val userId: Long = 0

    val face: String? = null

    val brandName: String? = null

    val remarkName: String? = null
}
