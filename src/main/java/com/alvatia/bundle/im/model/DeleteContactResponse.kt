/*
 * Response for common/delRecentContacts; data is a nullable flag defaulting to false.
 */
package com.alvatia.bundle.im.model

class DeleteContactResponse : ZBJIMBaseResponse(){
    // 是否成功
    var data: Boolean? = false
}
