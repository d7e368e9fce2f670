/*
 * Serializable entry of an offer plan, pairing a string key with a long price and a list of
 * ItemValue entries.
 */
package com.alvatia.model.market;

import java.io.Serializable;
import java.util.List;

public class Item implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Item instances serialized earlier readable while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -4759398781644118373L;
	private String item_key;
	private long price;
	private List<ItemValue> item_value;
	
	public String getItem_key() {
		return item_key;
	}

	public void setItem_key(String item_key) {
		this.item_key = item_key;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	/**
	 * May return null, since unlike the getters in GetCardResponse there is no empty-list default
	 * here.
	 */
	public List<ItemValue> getItem_value() {
		return item_value;
	}

	public void setItem_value(List<ItemValue> item_value) {
		this.item_value = item_value;
	}


}
