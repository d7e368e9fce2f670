/*
 * Holds one of three payment outcomes; its enum is a separate type from AliPayEvent's, even though
 * the values match.
 */
package com.telnoren.finance.counter.activity.event;

public class WXPayEvent {

    public PayResult payResult;


    public WXPayEvent(PayResult payResult) {
        this.payResult = payResult;
    }

    public enum PayResult{
        SUCCESS,
        FAILED,
        CANCEL
    }

}
