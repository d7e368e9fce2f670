/*
 * Paged POST request for im/searchChatUserByKeyword that carries a seat id, a keyword, a page and
 * a page size, with the page starting at 0 and the size at 10. assembleToken reads every field at
 * call time, so it must run after next() or reSet() moves the page.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

/**
 * 模糊查找
 */
@Post("im/searchChatUserByKeyword")
class SearchChatUserByKeywordRequest(): ZBJIMBaseRequest() {

    var currentSeatId: String? = ""

    var keyword: String? = ""

    var currentPage: Int = 0

    var pagesize: Int = 10

    override fun assembleToken() {
        var sign = ""
        val map = HashMap<String, String>()
        map["ktzbjfark"] = "YOUR_SIGN_SALT"
        map["currentSeatId"] = currentSeatId.toString()
        map["keyword"] = keyword.toString()
        map["currentPage"] = currentPage.toString()
        map["pagesize"] = pagesize.toString()


        // Case-sensitive sorting gives currentPage, currentSeatId, keyword, ktzbjfark, pagesize;
        // the loop joins them as key=value pairs with &, the trailing & is cut, and the MD5 of the
        // rest becomes token.
        var arr = arrayOf("ktzbjfark", "currentSeatId", "keyword", "currentPage", "pagesize")
        arr.sort()
        for (a in arr) {
            sign += a + "=" + map[a] + "&"
        }
        sign = sign.substring(0, sign.length - 1)
        sign = MD5.md5(sign)
        token = sign
    }

    fun reSet() {
        this.currentPage = 0
        this.pagesize = 10
    }

    /**
     * Advances one page without checking any upper bound.
     */
    fun next() {
        this.currentPage = currentPage + 1
    }
}
