/*
 * A single request for one page of the wallet's balance list.
 */
package com.telnoren.finance.wallet.presenter;

/**
 * 我的钱包的Presenter
 */
public interface WalletPresenter {

    void getBalanceList(int page);
}
