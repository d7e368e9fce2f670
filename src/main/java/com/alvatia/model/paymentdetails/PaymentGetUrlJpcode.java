/*
 * Serializable holder of a long time value and a user key string. It declares no serialVersionUID,
 * so the JVM derives one from the class shape.
 */
package com.alvatia.model.paymentdetails;

import java.io.Serializable;

/**
 * 获取支付短信页面地址
 */
public class PaymentGetUrlJpcode implements Serializable {
	// 时间
	private long time;
	// 用户秘钥
	private String userKey;

	public long getTime() {
		return time;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

}
