/*
 * The single failure callback that listener.BalanceView inherits, so every implementer must supply
 * it.
 */
package com.telnoren.finance.wallet.listener;

/**
 * What every wallet screen does when a request fails.
 */
public interface BaseView {

    void showError(String message);
}
