/*
 * Formats a money amount with exactly two decimals.
 */
package com.telnoren.finance.counter.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    /**
     * 金额保留两位小数（四舍五入），如 12.5 -> "12.50"
     */
    public static String formatMoney(double money) {
        // Going through String.valueOf rounds the printed decimal, so 2.675 gives "2.68".
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
