/*
 * Checks WalletHelper.checkAmount, which returns null for an amount up to and including the
 * balance and otherwise a fixed message.
 */
package com.telnoren.finance.wallet.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WalletHelperTest {

    @Test
    public void withdrawAmountMayReachTheBalanceButNotPassIt() {
        WalletHelper helper = WalletHelper.getInstance();
        assertNull(helper.checkAmount("88.50", "88.50"));
        assertNull(helper.checkAmount("0.01", "88.50"));
        assertEquals("支付金额超过余额，请重新输入", helper.checkAmount("88.51", "88.50"));
        // A trailing unit makes the amount unreadable, so the format message comes back.
        assertEquals("支付金额格式不正确，请确认后重试", helper.checkAmount("12元", "88.50"));
    }
}
