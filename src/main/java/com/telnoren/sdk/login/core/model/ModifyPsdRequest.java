/*
 * Request entity for changing the login password, declared with @Post for /openapi/modifypassword.
 * Beside the session id and the new password, it has fields for both the old password and a
 * verification code. The class checks none of them, so callers choose which to fill.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：以短信验证码修改登录密码请求实体
 */
@Post("/openapi/modifypassword")
public class ModifyPsdRequest extends BaseRequest {

    private String sessionId; // 用户会话id
    /**
     * Stays null unless setOldPwd is called.
     */
    private String oldPwd; // 原登录密码
    private String code; // 验证码
    /**
     * Stays null unless setNewPwd is called; no rule on its form is applied here.
     */
    private String newPwd; // 新登录密码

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
     * 获取用户原登录密码
     *
     * @return
     */
    public String getOldPwd() {
        return oldPwd;
    }

    /**
     * 设置用户原登录密码
     *
     * @param oldPwd
     */
    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    /**
     * 获取短息验证码
     *
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * 设置短消息验证码
     *
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 获取新的登录密码
     *
     * @return
     */
    public String getNewPwd() {
        return newPwd;
    }

    /**
     * 设置新的登录密码
     *
     * @param newPwd
     */
    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
