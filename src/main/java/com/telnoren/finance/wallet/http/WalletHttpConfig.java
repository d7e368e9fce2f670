package com.telnoren.finance.wallet.http;

public class WalletHttpConfig {
}
