package com.telnoren.finance.wallet.biz;

public class BaseBiz {
}
