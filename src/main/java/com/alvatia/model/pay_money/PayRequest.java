/*
 * Request model for submitting a payment: it carries an order id, an integer channel code and a
 * pair of quick-pay SMS strings. Each value is stored as given and read back through plain
 * accessors on top of the base request.
 */
package com.alvatia.model.pay_money;

import com.alvatia.model.base.BaseRequest;

/**
 * 提交支付信息请求类
 */
public class PayRequest extends BaseRequest {

	private String orderId; // 订单 id
	/**
	 * An int cannot be null, so the channel reads as 0 until setPaychnid is called.
	 */
	private int paychnid; // 支付渠道
	private String smsKey; /* 快捷支付校验码 */
	private String smsCode; /* 快捷支付验证码 */

	public String getOrderId() {
		return orderId;
	}

	public int getPaychnid() {
		return paychnid;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public String getSmsKey() {
		return smsKey;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPaychnid(int paychnid) {
		this.paychnid = paychnid;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setSmsKey(String smsKey) {
		this.smsKey = smsKey;
	}

}
