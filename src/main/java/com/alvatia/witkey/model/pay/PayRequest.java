/*
 * Request holder for a payment: a token, two amount strings, a captcha, an order id, a pay type
 * code, a task id and vid. Each value is set and read through its own plain accessor pair, and
 * nothing here checks one against another.
 */
package com.alvatia.witkey.model.pay;

import com.alvatia.net.BaseRequest;

public class PayRequest extends BaseRequest {

	private String token;

	/**
	 * Both amounts are kept as strings, so this class does no numeric parsing, rounding or
	 * comparison between them.
	 */
	private String amount;
	private String amount_pay;
	private String captcha;
	private String order_id;

	// 支付方式
	private int paytype;

	// 任务号
	private String task_id;

	private String vid;

	public String getAmount() {
		return amount;
	}

	public String getAmount_pay() {
		return amount_pay;
	}

	public String getCaptcha() {
		return captcha;
	}

	public String getOrder_id() {
		return order_id;
	}

	/**
	 * paytype is a primitive int, so it reads 0 until setPaytype is called, while every other
	 * field here reads null when unset.
	 */
	public int getPaytype() {
		return paytype;
	}
	
	public String getTask_id() {
		return task_id;
	}

	public String getToken() {
		return token;
	}
	
	public String getVid() {
		return vid;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmount_pay(String amount_pay) {
		this.amount_pay = amount_pay;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public void setVid(String vid) {
		this.vid = vid;
	}

}
