/*
 * One keyword-search hit: user id, thirdparty contact id, remark, brand, pictrueUrl.
 */
package com.alvatia.bundle.im.model

class SearchUserItem () {

    var userId: Long = 0
    var contactsThirdpartId: String? = ""
    var remark: String? = ""
    var brandName: String? = ""

    var pictrueUrl: String? = ""

}
