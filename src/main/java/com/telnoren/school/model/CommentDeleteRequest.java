/*
 * Request body naming one comment by its id, on top of the base request's fields; the id is 0
 * until set.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class CommentDeleteRequest extends ZbjBaseRequest {
    private long commentId;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }
}
