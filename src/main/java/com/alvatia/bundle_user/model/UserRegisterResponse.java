/*
 * Response with the token and user_id of a newly registered account, both strings that stay null
 * until set; the snake_case field keeps its accessors as getUser_id and setUser_id.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 注册的结果：新用户的登录态
 */
public class UserRegisterResponse extends ZbjBaseResponse {

    private String token;

    private String user_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
