package com.telnoren.finance.wallet.util;

public class ToastUtil {
}
