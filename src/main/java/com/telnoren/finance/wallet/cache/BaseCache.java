package com.telnoren.finance.wallet.cache;

public class BaseCache {
}
