package com.telnoren.finance.wallet.activity.filter;

public class AmountInputFilter {
}
