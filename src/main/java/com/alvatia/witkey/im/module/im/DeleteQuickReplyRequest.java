/*
 * Request naming one quick-reply entry by its numeric content id, which reads 0 if never set.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class DeleteQuickReplyRequest extends ZbjBaseRequest {

    private long contentId;

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
}
