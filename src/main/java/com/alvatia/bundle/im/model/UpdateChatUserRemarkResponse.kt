/*
 * Remark-update response that adds nothing to ZBJIMBaseResponse.
 */
package com.alvatia.bundle.im.model

class UpdateChatUserRemarkResponse : ZBJIMBaseResponse() {
}
