/*
 * Holds the payment state and message; only state has a getter.
 */
package com.telnoren.finance.counter.http.response;

/**
 * 支付单状态：state 为 1 时已支付
 */
public class CheckStateResponse extends BaseResponse {

    public int state;
    public String msg;

    public int getState() {
        return state;
    }
}
