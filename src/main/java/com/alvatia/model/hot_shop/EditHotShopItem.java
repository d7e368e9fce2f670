/*
 * Editable fields for one item in a promotion: prices, discount, remaining stock, sale figure,
 * linked service id, image key and subject. Numeric fields start at zero when unset, and the two
 * string getters never return null.
 */
package com.alvatia.model.hot_shop;

public class EditHotShopItem {

	private float amount;
	
	private String imgKey;
	
	private float amountApp;

	private float discount;
	
	private int remain;
	
	private float sale;
	
	private long serviceId;
	
	private String subject;

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	/**
	 * A missing image key reads as an empty string, so callers can test it with isEmpty() without
	 * a null check.
	 */
	public String getImgKey() {
		return null==imgKey?"":imgKey;
	}

	public void setImgKey(String imgKey) {
		this.imgKey = imgKey;
	}

	public float getAmountApp() {
		return amountApp;
	}

	public void setAmountApp(float amountApp) {
		this.amountApp = amountApp;
	}

	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public int getRemain() {
		return remain;
	}

	public void setRemain(int remain) {
		this.remain = remain;
	}

	public float getSale() {
		return sale;
	}

	public void setSale(float sale) {
		this.sale = sale;
	}

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public String getSubject() {
		// A missing subject comes back as "" rather than null, the same rule the image key
		// follows.
		return null==subject?"":subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	
}
