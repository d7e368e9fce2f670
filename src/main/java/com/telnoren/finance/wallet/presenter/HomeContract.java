/*
 * Declares the home screen's operations: menus, user info fetch and display, real-name check and
 * face-verify level.
 */
package com.telnoren.finance.wallet.presenter;

import android.content.Context;

public interface HomeContract {

    public void loadMenus(Context context);

    void loadUserInfo(String token, String userId);

    void displayUserInfo();

    void checkRealName();

    void setStrongVerifyFace(int frontFaceCheck);
}
