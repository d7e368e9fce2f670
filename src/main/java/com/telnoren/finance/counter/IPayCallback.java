package com.telnoren.finance.counter;

public interface IPayCallback {
    /**
     * FAIL is also sent by ZbjCounter when payment parameters are missing at launch.
     */
    enum Result {
        CANCEL,
        SUCCESS,
        FAIL,
        OTHER
    }

    /**
     * 支付结果回调接口
     *
     * @param result 支付结果
     * @param extra  其他说明
     */
    void onResult(Result result, String extra);
}
