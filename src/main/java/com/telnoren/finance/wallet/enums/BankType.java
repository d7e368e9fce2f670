package com.telnoren.finance.wallet.enums;

public class BankType {
}
