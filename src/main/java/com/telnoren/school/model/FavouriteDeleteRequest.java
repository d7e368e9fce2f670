/*
 * Request carrying one article id, alongside the base request's fields; the id stays 0 until it is
 * set.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class FavouriteDeleteRequest extends ZbjBaseRequest {
    private long articleId;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }
}
