/*
 * Serializable snapshot of one service kept as flat fields: category and label ids and names,
 * subject, price data, stock, location text and a service id. It has no logic, and every field has
 * one getter and one setter, with is getters for the booleans. Nothing in the class checks one
 * field against another.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class ServiceInfoItem implements Serializable {
	private String categoriesName;
	/**
	 * This category id sits beside category1id and category2id, and the class holds all three
	 * without linking them.
	 */
	private int categoryId;
	private String imgUrl;
	private int labelId;
	/**
	 * These two flags and hasRecommended are independent booleans, each false until set.
	 */
	private boolean hasSelectCategory;
	private boolean hasEnterLabel;
	private String labelName;
	private String subject;
	/**
	 * The amount is a double and the discount a float, and nothing here combines them into a final
	 * price.
	 */
	private double amount;
	/**
	 * The unit is a free String, kept as given.
	 */
	private String unit;
	private float discount;
	private boolean hasRecommended;
	/**
	 * The inventory is an int count that stays 0 until set and has no lower bound here.
	 */
	private int inventory;
	private int serviceType;
	private String serviceArea;
	private String shopAddress;
	private int category1id;
	private int category2id;
	/**
	 * The port is an int with no range check.
	 */
	private int port;
	private String descontent;
	/**
	 * The service id is a long, matching the long service ids in the request classes.
	 */
	private long serviceId;

	public String getCategoriesName() {
		return categoriesName;
	}

	public void setCategoriesName(String categoriesName) {
		this.categoriesName = categoriesName;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getLabelId() {
		return labelId;
	}

	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}

	public boolean isHasSelectCategory() {
		return hasSelectCategory;
	}

	public void setHasSelectCategory(boolean hasSelectCategory) {
		this.hasSelectCategory = hasSelectCategory;
	}

	public boolean isHasEnterLabel() {
		return hasEnterLabel;
	}

	public void setHasEnterLabel(boolean hasEnterLabel) {
		this.hasEnterLabel = hasEnterLabel;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public boolean isHasRecommended() {
		return hasRecommended;
	}

	public void setHasRecommended(boolean hasRecommended) {
		this.hasRecommended = hasRecommended;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceArea() {
		return serviceArea;
	}

	public void setServiceArea(String serviceArea) {
		this.serviceArea = serviceArea;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public int getCategory1id() {
		return category1id;
	}

	public void setCategory1id(int category1id) {
		this.category1id = category1id;
	}

	public int getCategory2id() {
		return category2id;
	}

	public void setCategory2id(int category2id) {
		this.category2id = category2id;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getDescontent() {
		return descontent;
	}

	public void setDescontent(String descontent) {
		this.descontent = descontent;
	}

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}
}
