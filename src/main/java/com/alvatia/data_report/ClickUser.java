/*
 * Holds user-side report values and turns them into a URL query fragment. createPath emits
 * key=value pairs, each prefixed with &, in a fixed order. It URL-encodes every value except
 * installTime and drops account and ip when they are null or empty.
 */
package com.alvatia.data_report;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLEncoder;

public class ClickUser implements Serializable {
	private static final long serialVersionUID = 3957220466366675047L;
	/**
	 * Parameter names as they appear in the fragment that createPath builds.
	 */
	private static final String KEY_UUID = "UDID";
	private static final String KEY_ACCOUNT = "UID";
	private static final String KEY_STARTTIME = "UIT";
	private static final String KEY_BD = "UC";
	private static final String KEY_STARTFORCE = "ULS";
	private static final String KEY_IP = "LTP";// 网络链接节点IP字段

	/**
	 * Values for startForce; they equal ZbjClickElement.NOTIFICATION and ICON.
	 */
	public static final String startForce_notification = "notification";// 通知打开
	public static final String startForce_lauch = "icon";// 桌面图标打开

	private String uuid;
	private String account;
	private String installTime;
	private String bd;
	private String startForce;
	private String ip;

	public ClickUser(String uuid, String account, String bd,
			String installTime, String startForce,String ip) {
		this.uuid = uuid;
		this.account = account;
		this.bd = bd;
		this.installTime = installTime;
		this.startForce = startForce;
		this.ip = ip;
	}

	/**
	 * uuid, bd and startForce are encoded unconditionally, so they must be non-null. Example: uuid
	 * "a b", account empty, installTime "123", bd "x", startForce "icon" and ip null give
	 * &UDID=a+b&UIT=123&UC=x&ULS=icon.
	 */
	public String createPath() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("&" + KEY_UUID + "=" + URLEncoder.encode(uuid));
		if (!TextUtils.isEmpty(account)) {
			stringBuilder.append("&" + KEY_ACCOUNT + "="
					+ URLEncoder.encode(account));
		}
		// installTime goes in unencoded, so it must already be URL-safe.
		stringBuilder.append("&" + KEY_STARTTIME + "=" + installTime);
		stringBuilder.append("&" + KEY_BD + "=" + URLEncoder.encode(bd));
		stringBuilder.append("&" + KEY_STARTFORCE + "="
				+ URLEncoder.encode(startForce));
		if(!TextUtils.isEmpty(ip)){//增加网络链接节点IP字段
			stringBuilder.append("&" + KEY_IP + "=" + URLEncoder.encode(ip));
		}
		return stringBuilder.toString();
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getBd() {
		return bd;
	}

	public void setBd(String bd) {
		this.bd = bd;
	}

	public String getInstallTime() {
		return installTime;
	}

	public void setInstallTime(String installTime) {
		this.installTime = installTime;
	}

	public String getStartForce() {
		return startForce;
	}

	public void setStartForce(String startForce) {
		this.startForce = startForce;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

}
