/*
 * Response holder for a payment result: error code and message, order number, notify path, prepay
 * id, signature, subject, total fee and a few more string values. Every field is a plain string
 * with its own getter and setter, and none is derived from another here. A caller reads both the
 * error fields and the payment fields from the same object.
 */
package com.alvatia.witkey.model.pay;

import com.alvatia.net.BaseResponse;

public class PayResponse extends BaseResponse {
	private String body;
	/**
	 * errcode and errmsg sit beside the payment fields rather than replacing them, so a response
	 * can carry both; each is null unless set.
	 */
	private String errcode; // 错误代码
	private String errmsg; // 错误说明
	private String notify_url; // 服务器异步通知页面路径
	private String out_trade_no; // 订单号
	private String packagevalue; // 扩展字段
	private String prepayid; // 交易流水号
	private String seller;
	private String sign; // 签名
	private String subject; // 商品的标题/交易标题/订单标题/订单关键字等。
	/**
	 * Kept as a string, so this class does no numeric conversion or range check on the amount.
	 */
	private String total_fee; // 该笔订单的资金总额
	private String yjf_userid;

	public String getBody() {
		return body;
	}

	public String getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPackagevalue() {
		return packagevalue;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getSeller() {
		return seller;
	}

	public String getSign() {
		return sign;
	}

	public String getSubject() {
		return subject;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getYjf_userid() {
		return yjf_userid;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setPackagevalue(String packagevalue) {
		this.packagevalue = packagevalue;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public void setYjf_userid(String yjf_userid) {
		this.yjf_userid = yjf_userid;
	}
}
