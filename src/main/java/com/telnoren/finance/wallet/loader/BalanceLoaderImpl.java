package com.telnoren.finance.wallet.loader;

public class BalanceLoaderImpl implements BalanceLoader {
}
