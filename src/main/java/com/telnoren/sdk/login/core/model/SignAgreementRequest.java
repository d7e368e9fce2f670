/*
 * Request posted to /openapi/signagreement. It carries three strings: userName, sessionId and
 * articleId. Each has a getter and a setter, and each is null until set.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

@Post("/openapi/signagreement")
public class SignAgreementRequest extends BaseRequest {
    private String userName;
    private String sessionId;
    private String articleId;

    public String getArticleId() {
        return articleId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
