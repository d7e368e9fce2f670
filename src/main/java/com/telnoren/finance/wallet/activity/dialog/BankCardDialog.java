package com.telnoren.finance.wallet.activity.dialog;

public class BankCardDialog {
}
