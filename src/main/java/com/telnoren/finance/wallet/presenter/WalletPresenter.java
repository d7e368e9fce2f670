package com.telnoren.finance.wallet.presenter;

public interface WalletPresenter {
}
