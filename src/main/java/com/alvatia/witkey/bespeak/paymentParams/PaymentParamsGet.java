/*
 * Models requesting payment parameters for an order: a GET to /bespeak/paymentParams with the
 * order, pay channel, client IP and optional coupon, wallet and balance inputs, answered by
 * PaymentParams.
 */
package com.alvatia.witkey.bespeak.paymentParams;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 支付参数
 */
public class PaymentParamsGet implements Serializable {

    public PaymentParams data;

    @Get("/bespeak/paymentParams")
    public static class Request extends RenraTiaBaseRequest{

        public Integer orderId;

        public String payChannelId;

        public String userIp;

        public String couponNo;
        public String walletPassword;
        public String balanceAmount;
        /**
         * 是否使用红包
         * 0 1 是  否
         */
        public String isSystemDouble;
    }
}
