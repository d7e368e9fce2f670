/*
 * Declares the user-related presenter actions: fetching and loading user info, checking real-name
 * verification, building the main menu with a Context, and setting the strong verification type.
 */
package com.telnoren.finance.wallet.presenter;

import android.content.Context;

public interface UserPresenter {
    public void getUserInfo();

    public void doCheckVerifyRealName();

    public void loadUserInfo(String realName, String idCard);


    public void loadMainMenu(Context context);

    /**
     * 功能：设置强身份验证的认证方式
     *
     * @param verifyType 验证方式
     */

    public void setStrongVerifyFace(int verifyType);

}
