package com.telnoren.finance.wallet.activity.adapter;

public class BankBranchAdapter {
}
