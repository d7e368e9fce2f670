/*
 * Offers wallet checks that need no user data, from one lazily created instance.
 */
package com.telnoren.finance.wallet.session;

import com.telnoren.finance.wallet.model.BankCard;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 钱包助手，不包括用户相关的数据和逻辑
 */
public class WalletHelper extends BaseSession {

    private static WalletHelper instance = null;

    private WalletHelper() {}

    public static synchronized WalletHelper getInstance() {
        if (instance == null) {
            instance = new WalletHelper();
        }
        return instance;
    }

    public List<BankCard> findBankCards(String bankNumber) {
        return null;
    }

    /**
     * Returns null when the amount is valid and an error message otherwise. "50" against a balance
     * of "100" gives null, "150" gives the over-balance message, and an equal amount passes. Text
     * that either string fails to parse as a number gives the format message.
     */
    public String checkAmount(String amountStr, String balance) {
        DecimalFormat format = new DecimalFormat("######0.00");
        String errorInfo = "支付金额格式不正确，请确认后重试";
        try {
            Double inputAmount = Double.valueOf(amountStr);

            if (inputAmount > Double.valueOf(balance)) {
                errorInfo = "支付金额超过余额，请重新输入";
            } else {
                errorInfo = null;
            }
        } catch (NumberFormatException exception) {
        }
        return errorInfo;
    }

}
