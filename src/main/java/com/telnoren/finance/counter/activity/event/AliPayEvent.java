/*
 * Wraps one payment outcome (success, failure or cancel) in a public field set by the constructor.
 */
package com.telnoren.finance.counter.activity.event;

public class AliPayEvent {

    public PayResult payResult;


    public AliPayEvent(PayResult payResult) {
        this.payResult = payResult;
    }

    public enum PayResult{
        SUCCESS,
        FAILED,
        CANCEL
    }

}
