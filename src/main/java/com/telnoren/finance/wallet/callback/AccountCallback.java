package com.telnoren.finance.wallet.callback;

public interface AccountCallback {
}
