package com.telnoren.platform.container;

/**
 * scheme 跳转使用的标识
 */

public class ZbjScheme {
    /**
     * Compared as text, so callers must use this exact value.
     */
    public static final String PAY = "pay"; // 支付模块
}
