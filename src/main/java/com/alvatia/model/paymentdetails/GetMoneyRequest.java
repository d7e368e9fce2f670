package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseRequest;

public class GetMoneyRequest extends BaseRequest {
	private String key;
	private String amount;
	private String captcha;
	private int cardId;

	public void setKey(String key) {
		this.key = key;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}
}
