/*
 * Reply to the mark-detail request, holding a non-null mutable list of GetHuhuHelpIdItem that
 * starts empty.
 */
package com.alvatia.bundle.im.model

class GetHuhuHelpIdResponse : ZBJIMBaseResponse() {
    var data: MutableList<GetHuhuHelpIdItem> = arrayListOf()
}
