package com.alvatia.model.market;

import java.io.Serializable;

public class CardList implements Serializable {
	private String bankName;
	private String bankDisplayNo;
	private String cardId;

	public String getBankName() {
		return bankName;
	}

	public String getBankDisplayNo() {
		return bankDisplayNo;
	}

	public String getCardId() {
		return cardId;
	}
}
