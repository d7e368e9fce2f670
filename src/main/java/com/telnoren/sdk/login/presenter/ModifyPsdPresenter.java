/*
 * Declares password change from old, new and confirm values, one method also taking a token.
 */
package com.telnoren.sdk.login.presenter;

/**
 * 修改密码 Presenter 接口
 */
public interface ModifyPsdPresenter {
    void modifyPassword2(String old, String password, String confirm);

    void modifyPasswordWithToken(String old, String password, String confirm, String token);
}
