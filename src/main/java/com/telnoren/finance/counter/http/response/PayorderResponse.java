/*
 * Payorder result as a tree of nested classes. State and msg sit at the top, with ResponseData
 * below them. Its ChannelInfo splits into coupon, balance and net pay branches, each pairing a
 * channel name with channel data. The net branch holds ALIPAYAPP, UPPAYAPP and WXPAYAPP entries,
 * each with a channel id and limit strings.
 */
package com.telnoren.finance.counter.http.response;

public class PayorderResponse extends BaseResponse {

	public int state; // 1：请求成功,0:失败
	public ResponseData data;
    public String msg;

	/**
	 * This is the only non-static nested class here, so each instance holds a reference to an
	 * enclosing PayorderResponse. Creating one from outside needs outer.new ResponseData().
	 */
	public class ResponseData extends BaseResponse{
        //渠道是否可用
        public ChannelInfo channel;
        //红包使用金额
        public String quotaKey;
        //类型
        public String fundType;
        //查询短信验证码
        public String data;
	}

	public static class ChannelInfo extends BaseResponse {
		public CouponPay coupon;
        public BalancePay balance;
		public NetPay netpay;
    }

	public static class NetPay extends BaseResponse {
		public String channelName;
		public NetChannelData channelData;
    }

    public static class CouponPay extends BaseResponse{
		public String channelName;
		public CouponChannelData channelData;
    }

    public static class BalancePay extends BaseResponse {
        public String channelName;
        public BalanceChannelData channelData;
    }

    public static class NetChannelData extends  BaseResponse{
        public Ali ALIPAYAPP;
        public UppayApp UPPAYAPP;
        public WxpayApp WXPAYAPP;
    }
	/**
	 * Ali, UppayApp and WxpayApp share the same three string fields and do not extend
	 * BaseResponse. The limits are strings, so numeric comparisons need a parse first.
	 */
	public static class Ali  {
		public String channelId;
        public String channelCeiling; //最高限额
        public String channelMinimum; //最低限额
    }

    public static class UppayApp {
        public String channelId;
        public String channelCeiling;
        public String channelMinimum;
    }

    public static class WxpayApp {
        public String channelId;
        public String channelCeiling;
        public String channelMinimum;
    }

    public static class CouponChannelData {
        public Coupon coupon;
    }

    public static class BalanceChannelData {
        public Balance balance;
    }

	/**
	 * A nested type distinct from model.Coupon, holding only a channelId; Balance below has the
	 * same shape.
	 */
	public static class Coupon {
         public String channelId;
	}

    public static class Balance {
        public String channelId;
    }
}
