/*
 * A single entry point that requests one numbered page of the balance list.
 */
package com.telnoren.finance.wallet.loader;

/**
 * Loads the balance list of BalanceListActivity, one page at a time (pages start at 1).
 */
public interface BalanceLoader {

    void loadPage(int page);
}
