/*
 * Requests payment parameters for an order and pay channel and returns them as PaymentParams. Per
 * the field comments, balance payment needs walletPassword and balanceAmount, other channels send
 * balanceAmount as 0, and WeChat needs a userIp.
 */
package com.alvatia.witkey.rake.getPaymentParams;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class GetPaymentParamsGet implements Serializable {
    public PaymentParams data;

    @Get("/rake/getPaymentParams")
    public static class Request extends RenraTiaBaseRequest {
        /** 订单号 */
        public Integer orderId;

        /** 支付渠道ID */
        public String payChannelId;

        /** 钱包支付密码(余额支付必输) */
        public String walletPassword;

        /** 抵消金额(余额支付传值，非余额支付传0) */
        public String balanceAmount;

        /** 客户端IP(微信值不能为空) */
        public String userIp;

        /** 优惠券号码 */
        public String couponNo;

        /** 是否抵消订单金额(Y 是，N 否) */
        public String isSystemDouble;
    }
}
