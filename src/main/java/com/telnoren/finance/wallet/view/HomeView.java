/*
 * Home screen callbacks with empty defaults, two of which chain to other callbacks.
 */
package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.MainMenu;
import com.telnoren.finance.wallet.model.UserInfo;

import java.util.List;

/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface HomeView {

    default void showMenus(List<MainMenu> menus) {
    }

    default void closePage(String message) {
    }

    default void showError(String message) {
    }

    default void showUserInfo(UserInfo userInfo) {
    }

    default void showUserInfoError(String message) {
        // The default routes user-info failures into showError, so a single override handles both.
        showError(message);
    }

    /** The code of the user-info answer is the wallet's status (SUCCESS, NOT_SET_PAYPWD, ...). */
    default void onUserInfoLoaded(String code, String message) {
        // AccountView adds an onUserInfoLoaded(UserInfo) overload; this String-pair form is
        // separate and by default forwards to onWalletStatus.
        onWalletStatus(code, message);
    }

    default void onRealNameChecked() {
    }

    default void onRealNameCheckFailed() {
    }

    default void onWalletStatus(String status, String message) {
    }

    default void onLoadStart() {
    }

    default void onLoadComplete() {
    }
}
