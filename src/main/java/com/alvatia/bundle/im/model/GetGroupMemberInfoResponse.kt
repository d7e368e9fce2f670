/*
 * Response for common/getCrowdMemberInfo; data starts as an empty DataBean rather than null,
 * holding three nullable display strings.
 */
package com.alvatia.bundle.im.model

class GetGroupMemberInfoResponse : ZBJIMBaseResponse() {

    var data: DataBean? = DataBean()

    class DataBean {
        // 头像
        var portraitUri: String? = ""
        //  品牌
        var brandName: String? = ""
        //  昵称
        var remark: String? = ""
    }
}
