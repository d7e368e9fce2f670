/*
 * Request for publishing a dynamic: text, a type code, image file keys, a latitude/longitude pair,
 * a red package id and the ids of attached services. fileKeys is declared as ArrayList rather than
 * List, so callers must pass that concrete type, while serviceIds accepts any List. Both lists are
 * stored by reference.
 */
package com.alvatia.model.shop_dynamic;

import java.util.ArrayList;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class PublishDynamicRequest extends BaseRequest {
	private String content;
	private int dynamicType;
	private ArrayList<String> fileKeys;
	private double latitude;
	private double longitude;
	/**
	 * A long primitive, so an unset value stays 0 rather than null.
	 */
	private long redPackageId;
	private List<Long> serviceIds;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getDynamicType() {
		return dynamicType;
	}

	public void setDynamicType(int dynamicType) {
		this.dynamicType = dynamicType;
	}

	public ArrayList<String> getFileKeys() {
		return fileKeys;
	}

	public void setFileKeys(ArrayList<String> fileKeys) {
		this.fileKeys = fileKeys;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public long getRedPackageId() {
		return redPackageId;
	}

	public void setRedPackageId(long redPackageId) {
		this.redPackageId = redPackageId;
	}

	public List<Long> getServiceIds() {
		return serviceIds;
	}

	public void setServiceIds(List<Long> serviceIds) {
		this.serviceIds = serviceIds;
	}
}
