/*
 * A plain holder that pairs a BankCard with a BankInfo; each field stays null until its setter
 * runs.
 */
package com.telnoren.finance.wallet.model;

public class BankAndCard {
	private BankCard card = null;
	private BankInfo bank = null;
	public BankCard getCard() {
		return card;
	}
	public void setCard(BankCard card) {
		this.card = card;
	}
	public BankInfo getBank() {
		return bank;
	}
	public void setBank(BankInfo bank) {
		this.bank = bank;
	}
	
}
