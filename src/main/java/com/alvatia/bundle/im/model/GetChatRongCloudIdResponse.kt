/*
 * Response for common/getChatRongCloudId; data defaults to null, and DataBean holds a rongId and a
 * permission flag.
 */
package com.alvatia.bundle.im.model

class GetChatRongCloudIdResponse : ZBJIMBaseResponse(){
    var data: DataBean? = null

    class DataBean {
        var rongId: String? = ""
        // 是否有进线权限
        var hasCustomerRight: Boolean? = false
    }
}
