/*
 * Response for common/delRecentCrowd; data is a nullable flag defaulting to false.
 */
package com.alvatia.bundle.im.model

class DeleteCrowdResponse : ZBJIMBaseResponse(){
    // 是否成功
    var data: Boolean? = false
}
