/*
 * Account screen callbacks built on HomeView, all with empty defaults.
 */
package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.UserInfo;

/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface AccountView extends HomeView {

    /** The account screens show the user info HomePresenter hands to showUserInfo. */
    @Override
    default void showUserInfo(UserInfo info) {
        // Redirects HomeView's showUserInfo to onUserInfoLoaded(UserInfo); that overload is
        // separate from HomeView's onUserInfoLoaded(String, String), which still forwards to
        // onWalletStatus.
        onUserInfoLoaded(info);
    }

    default void onUserInfoLoaded(UserInfo info) {
    }

    default void onVerifyResult(String resultCode, String message) {
    }

    default void onMessageReceived(String message) {
    }

    default void onLoadError() {
    }

    default void onRefreshError() {
    }

    default void withdraw() {
    }

    default void openPaymentDetail() {
    }

    default void openBalanceList() {
    }
}
