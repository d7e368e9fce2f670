/*
 * One call that asks for a numbered page of balance entries.
 */
package com.telnoren.finance.wallet.presenter;

/**
 * Loads the balance entries page by page.
 */
public interface BalanceContract {

    void loadBalances(int page);
}
