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
	private long redPackageId;
	private List<Long> serviceIds;

	public void setContent(String content) {
		this.content = content;
	}

	public void setDynamicType(int dynamicType) {
		this.dynamicType = dynamicType;
	}

	public void setFileKeys(ArrayList<String> fileKeys) {
		this.fileKeys = fileKeys;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setRedPackageId(long redPackageId) {
		this.redPackageId = redPackageId;
	}

	public void setServiceIds(List<Long> serviceIds) {
		this.serviceIds = serviceIds;
	}
}
