package com.telnoren.finance.wallet.activity.finter;

public class AmountFilter {
}
