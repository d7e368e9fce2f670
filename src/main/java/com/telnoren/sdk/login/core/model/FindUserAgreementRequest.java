/*
 * Request entity for looking up a user agreement, declared with @Post for
 * /openapi/finduseragreement and carrying the session id and the article id.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：查询用户协议请求实体
 */
@Post("/openapi/finduseragreement")
public class FindUserAgreementRequest extends BaseRequest {
    private String sessionId;// 用户会话id
    private String articleId;//获取文章id

    /**
     * 获取用户会话id
     *
     * @return
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 设置用户会话id
     *
     * @param sessionId
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns the article id set through setArticleId, or null if it was never set.
     */
    public String getArticleId() {
        return articleId;
    }

    /**
     * 设置文章id
     *
     * @param articleId
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
