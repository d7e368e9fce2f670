/*
 * Device and client descriptor that BaseRequest turns into JSON and then into its dk value. Each
 * field starts at a fixed default, except the OS version, which comes from the running platform.
 * The IMEI and device key are copied from static fields on BaseApplication.
 */
package com.alvatia.witkey;

import android.os.Build;

/**
 * 设备属性
 */
public class DeviceKey {

	private String phone_type = "1";
	private int phone_os_version = Build.VERSION.SDK_INT;
	private String client_version = "1.0.0";
	private String soft_from = "100";
	private int client_type = 3;
	private String imei;
	private String device_key;

	/**
	 * Copies the static values once, so an instance built before BaseApplication sets them keeps
	 * whatever those fields held at that moment, and later changes do not reach it.
	 */
	public DeviceKey() {
		imei = BaseApplication.sIMEI;
		device_key = BaseApplication.sDeviceKey;
	}

	public String getPhone_type() {
		return phone_type;
	}

	public void setPhone_type(String phone_type) {
		this.phone_type = phone_type;
	}

	public int getPhone_os_version() {
		return phone_os_version;
	}

	public void setPhone_os_version(int phone_os_version) {
		this.phone_os_version = phone_os_version;
	}

	public String getClient_version() {
		return client_version;
	}

	public void setClient_version(String client_version) {
		this.client_version = client_version;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getDevice_key() {
		return device_key;
	}

	public void setDevice_key(String device_key) {
		this.device_key = device_key;
	}

	public String getSoft_from() {
		return soft_from;
	}

	public void setSoft_from(String soft_from) {
		this.soft_from = soft_from;
	}

	public int getClient_type() {
		return client_type;
	}

	public void setClient_type(int client_type) {
		this.client_type = client_type;
	}

}
