/*
 * Wallet home callbacks for menus, user info and real-name checks, all with empty defaults.
 */
package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.MainMenu;
import com.telnoren.finance.wallet.model.UserInfo;

import java.util.List;

/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface UserView {

    default void updateMainMenu(List<MainMenu> menus) {
    }

    /**
     * Receives a code and a message; unlike HomeView's onUserInfoLoaded, nothing here routes the
     * code anywhere else.
     */
    default void loadUserInfoSuccess(String code, String message) {
    }

    default void loadUserInfoFail(String message) {
    }

    default void updateUserInfo(UserInfo userInfo) {
    }

    default void checkVerifyRealNameSuccess() {
    }

    default void checkVerifyRealNameFail() {
    }

    default void requestFailed(String message) {
    }
}
