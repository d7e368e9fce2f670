/*
 * One bid line item: a String key, a list of ItemValue details and a long price; Serializable with
 * a fixed serialVersionUID.
 */
package com.alvatia.witkey.model.offerPlan;

import com.alvatia.model.market.ItemValue;
import java.io.Serializable;
import java.util.List;

public class Item implements Serializable{

	/**
	 * Keeping this value fixed lets previously serialized Item objects still deserialize after
	 * compatible field changes; changing it makes them incompatible.
	 */
	private static final long serialVersionUID = -4759398781644118373L;
	/**
     * item_key,工期?开发费用?
     */
	private String item_key;
    /**
     * item_value,详细费用？
     */
    private List<ItemValue> item_value;
    /**
     * 价格
     */
	private long price;
	
	public String getItem_key() {
		return item_key;
	}
	public List<ItemValue> getItem_value() {
		return item_value;
	}
	public long getPrice() {
		return price;
	}
	public void setItem_key(String item_key) {
		this.item_key = item_key;
	}
	public void setItem_value(List<ItemValue> item_value) {
		this.item_value = item_value;
	}
	public void setPrice(long price) {
		this.price = price;
	}

	
	
	
	
}
