/*
 * Callback that carries the result data of a keyword user search, which may be null.
 */
package com.alvatia.bundle.im.listener

import com.alvatia.bundle.im.model.SearchChatUserByKeywordResponse

interface ZbjSearchUserResultListener {
    fun OnSearchUserResult(data: SearchChatUserByKeywordResponse.DataBean?)
}
