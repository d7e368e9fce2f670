/*
 * Base for request objects, carrying a Base64 device descriptor in dk and an optional flag string
 * hasProcessDialog.
 */
package com.alvatia.witkey;

import com.alvatia.witkey.common.JSONHelper;
import com.alvatia.witkey.utils.Base64;

public class BaseRequest {
	private String dk;
	public String hasProcessDialog = null;

	/**
	 * Each new request snapshots the device fields into JSON and encodes its bytes, using the
	 * platform default charset.
	 */
	public BaseRequest() {
		DeviceKey deviceKey = new DeviceKey();
		String dkString = JSONHelper.objToJson(deviceKey);
		dk = Base64.encodeBytes(dkString.getBytes());
	}

	public String getHasProcessDialog() {
		return hasProcessDialog;
	}

	public void setHasProcessDialog(String hasProcessDialog) {
		this.hasProcessDialog = hasProcessDialog;
	}
	
	public void setNUll() {
		dk = null;
	}

	public String getDk() {
		return dk;
	}

	public void setDk(String dk) {
		this.dk = dk;
	}
}
