/*
 * Response model for a payment submission that holds only strings. One group has partner,
 * partnerId, nonce, timestamp, package value and signature fields. Another has seller, sign type
 * and charset fields. A third holds the trade number, subject, payment type, notify URL, total
 * fee, body, nps, psn, service and app id. No method derives or checks anything: each getter
 * returns its field untouched, so any field the response did not set reads as null.
 */
package com.alvatia.model.pay_money;

import com.alvatia.model.base.BaseResponse;

/**
 * 提交支付响应类
 */
public class PayResponse extends BaseResponse {

	/**
	 * Blank lines are the only thing grouping these fields, and no behaviour depends on the
	 * grouping. Callers must read the fields their payment path needs and expect null for the
	 * rest.
	 */
	private String partner;
	private String partnerId;
	private String noncestr;
	private String timestamp;
	private String packagevalue;
	private String sign;
	
	private String seller;
	private String sign_type;
	private String _input_charset;
	
	private String out_trade_no;
	private String subject;
	private String payment_type;
	private String notify_url;
	/**
	 * The total fee is kept as a String, so callers must parse it themselves before any arithmetic
	 * and handle a null or non-numeric value.
	 */
	private String total_fee;
	private String body;
	private String nps;
	private String psn;
	private String service;
	
	private String app_id;
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getNoncestr() {
		return noncestr;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public String getNps() {
		return nps;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public String getPackagevalue() {
		return packagevalue;
	}
	public String getPartnerId() {
		return partnerId;
	}
	public String getSign() {
		return sign;
	}
	public String getSubject() {
		return subject;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public void setNps(String nps) {
		this.nps = nps;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public void setPackagevalue(String packagevalue) {
		this.packagevalue = packagevalue;
	}
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getTotal_fee() {
		return total_fee;
	}
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getPsn() {
		return psn;
	}
	public void setPsn(String psn) {
		this.psn = psn;
	}
	public String getPartner() {
		return partner;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	
	public String getSeller() {
		return seller;
	}
	public void setSeller(String seller) {
		this.seller = seller;
	}
	public String getSign_type() {
		return sign_type;
	}
	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}
	/**
	 * The accessor names copy the underscore-prefixed field exactly, giving get_input_charset and
	 * set_input_charset instead of camel case.
	 */
	public String get_input_charset() {
		return _input_charset;
	}
	public void set_input_charset(String _input_charset) {
		this._input_charset = _input_charset;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getPayment_type() {
		return payment_type;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	
}
