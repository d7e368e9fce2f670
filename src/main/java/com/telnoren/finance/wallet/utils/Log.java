package com.telnoren.finance.wallet.utils;

public class Log {
}
