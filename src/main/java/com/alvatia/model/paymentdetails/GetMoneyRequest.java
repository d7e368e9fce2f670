/*
 * Request carrying a key, an amount as a string, a captcha string and an int card id. Because the
 * amount is text, the caller decides its exact format. The cardId is an int, while most ids in
 * these models are longs.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseRequest;

public class GetMoneyRequest extends BaseRequest {
	private String key;
	private String amount;
	private String captcha;
	private int cardId;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public int getCardId() {
		return cardId;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}
}
