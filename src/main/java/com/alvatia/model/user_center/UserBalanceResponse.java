/*
 * Response carrying a balance kept as text. getBalance maps null or empty to an empty string, and
 * isDataError flags any code other than 0 or 2, for instance 5.
 */
package com.alvatia.model.user_center;

import android.text.TextUtils;

import com.alvatia.model.base.BaseResponse;

/**
 * 获取用户余额返回类
 *
 */
public class UserBalanceResponse extends BaseResponse {
   
    private String balance;

    // 0 和 2 均不视为数据错误
    @Override
    public boolean isDataError(int code) {
        if(code != 0 && code != 2){
            return true;
        }
        return false;
    }
    
    public String getBalance() {
        return TextUtils.isEmpty(balance) ? "" : balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
