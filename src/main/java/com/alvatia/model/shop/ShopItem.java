/*
 * Describes one shop service listing as a serializable value object. Every String getter turns a
 * null field into an empty string, so readers never need null checks on text. Two items are equal
 * when their serviceId matches, whatever their other fields hold, and hashCode is derived from
 * that same id so hashed collections stay consistent. The one derived value is the gap between the
 * two prices.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class ShopItem implements Serializable {
	/**
	 * Fixed so that serialized items stay readable while the field layout stays compatible;
	 * changing it breaks deserialization of stored data.
	 */
	private static final long serialVersionUID = 5646165498456494121L;
	/**
	 * Sole identity key, used by both equals and hashCode.
	 */
	private long serviceId;
	private double amount;
	private double amountApp;
	private int type;
	private String imgurl;
	private long sales;
	// 1：创建；2：等待交易；3：等待择优；0：服务下架；-3：服务删除
	private int state;
	private String subject;
	private String unit;
	private long userId;
	// WAP地址栏的URL
	private String wapUrl;
	// 秒数
	private long time;
	private String goodRate;
	private String signPrice;
	private boolean editEnable;
	private String hallName;
	private boolean choice;
	private int anyBack;
	private int eeflag;
	private String seeUrl;

	public String getHallName() {
		// Every text getter in this class follows this pattern and maps null to "".
		return hallName == null ? "" : hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public int getEeflag() {
		return eeflag;
	}

	public void setEeflag(int eeflag) {
		this.eeflag = eeflag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmountApp() {
		return amountApp;
	}

	public void setAmountApp(double amountApp) {
		this.amountApp = amountApp;
	}

	public String getImgurl() {
		return imgurl == null ? "" : imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public long getSales() {
		return sales;
	}

	public void setSales(long sales) {
		this.sales = sales;
	}

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getSubject() {
		return subject == null ? "" : subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUnit() {
		return unit == null ? "" : unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getWapUrl() {
		return wapUrl == null ? "" : wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getGoodRate() {
		return goodRate == null ? "" : goodRate;
	}

	public void setGoodRate(String goodRate) {
		this.goodRate = goodRate;
	}

	public String getSignPrice() {
		return signPrice == null ? "" : signPrice;
	}

	public void setSignPrice(String signPrice) {
		this.signPrice = signPrice;
	}

	public boolean isEditEnable() {
		return editEnable;
	}

	public void setEditEnable(boolean editEnable) {
		this.editEnable = editEnable;
	}

	public boolean isChoice() {
		return choice;
	}

	public void setChoice(boolean choice) {
		this.choice = choice;
	}

	/**
	 * Computed on each call and never stored; for example, amount 100.0 and amountApp 88.0 give
	 * 12.0. The result is negative when amountApp is larger, and double arithmetic can leave small
	 * rounding residue.
	 */
	public double getDifferenceAmount() {
		return amount - amountApp;
	}

	public int getAnyBack() {
		return anyBack;
	}

	public void setAnyBack(int anyback) {
		this.anyBack = anyback;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getSeeUrl() {
		return seeUrl == null ? "" : seeUrl;
	}

	public void setSeeUrl(String seeUrl) {
		this.seeUrl = seeUrl;
	}

	/**
	 * Only serviceId is compared, so two items with the same id but different prices or states
	 * count as equal, and a Set keeps just one of them.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The instanceof check also admits subclasses, which are then compared by serviceId alone.
		if (!(obj instanceof ShopItem)) {
			return false;
		}

		ShopItem usr = (ShopItem) obj;

		return this.serviceId == usr.serviceId;
	}

	/**
	 * Folds the upper 32 bits of the id into the lower ones, the same result as Long.hashCode; for
	 * example, id 5 gives 5. It must keep using serviceId alone to stay consistent with equals.
	 */
	@Override
	public int hashCode() {
		return (int) (serviceId ^ (serviceId >>> 32));
	}

}
