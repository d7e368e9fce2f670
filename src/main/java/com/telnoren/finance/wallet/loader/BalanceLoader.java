package com.telnoren.finance.wallet.loader;

public interface BalanceLoader {
}
