/*
 * Serializable bank card entry holding a bank name, a display number and a card id, all strings.
 */
package com.alvatia.model.market;

import java.io.Serializable;

public class CardList implements Serializable {
	private String bankName;
	/**
	 * Kept as a display string separate from cardId; the class derives neither from the other.
	 */
	private String bankDisplayNo;
	private String cardId;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankDisplayNo() {
		return bankDisplayNo;
	}

	public void setBankDisplayNo(String bankDisplayNo) {
		this.bankDisplayNo = bankDisplayNo;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
