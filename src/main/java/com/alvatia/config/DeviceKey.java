package com.alvatia.config;

/**
 * Device identifiers. ZbjConfigManager only stores the instance and hands it back.
 */
public class DeviceKey {

	private String baidu_userid;// 百度推送的用户 id

	public String getBaidu_userid() {
		return baidu_userid;
	}

	public void setBaidu_userid(String baidu_userid) {
		this.baidu_userid = baidu_userid;
	}
}
