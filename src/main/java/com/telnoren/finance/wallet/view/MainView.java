/*
 * Navigation contract for the balance screen, with one method per destination it opens.
 */
package com.telnoren.finance.wallet.view;

/**
 * 余额信息
 */

public interface MainView extends BaseView {
    void goBalanceDetail();

    void goPaymentDetail();

    void goWithDrawal();

    void goAccountDetail();

    void goSetStrongVerify();
    void goWebUrl();
}
