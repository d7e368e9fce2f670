/*
 * Holds a data payload with one user's name and avatar.
 */
package com.alvatia.bundle.im.model

class GetUserFaceResponse : ZBJIMBaseResponse() {
    var data: Data? = null

    class Data {
        var userName: String? = ""// 用户Name
        var userAvatar: String? = ""// 用户头像
    }
}
