/*
 * Adapts a listener.BalanceView to the view.BalanceView that BalancePresenter reports to. The
 * constructor wraps the caller's view in an anonymous adapter. loadPage passes the page number on
 * to the presenter, and the presenter's answers return to the caller through that adapter.
 */
package com.telnoren.finance.wallet.loader;

import com.telnoren.finance.wallet.listener.BalanceView;
import com.telnoren.finance.wallet.model.Balance;
import com.telnoren.finance.wallet.model.Pagination;
import com.telnoren.finance.wallet.presenter.BalancePresenter;

import java.util.List;

/**
 * Loads balance pages through BalancePresenter: page 1 goes to showBalances, later pages to
 * showBalanceHistory, a failure to showError.
 */
public class BalanceLoaderImpl implements BalanceLoader {

    private BalancePresenter presenter = null;

    public BalanceLoaderImpl(final BalanceView view) {
        // The fully qualified name is needed because listener.BalanceView is already imported
        // under the same simple name.
        presenter = new BalancePresenter(new com.telnoren.finance.wallet.view.BalanceView() {
            @Override
            public void showBalances(List<Balance> balances, Pagination pagination) {
                view.showBalances(balances, pagination);
            }

            @Override
            public void appendBalances(List<Balance> balances, Pagination pagination) {
                // appendBalances is mapped to showBalanceHistory, so the caller's screen receives
                // later pages under that name.
                view.showBalanceHistory(balances, pagination);
            }

            @Override
            public void showError(String message) {
                view.showError(message);
            }
        });
    }

    @Override
    public void loadPage(int page) {
        // The presenter is assigned in the constructor, so it is set before any loadPage call.
        presenter.loadBalances(page);
    }
}
