/*
 * Login request carrying account, password, seed and timestamp strings, along with an OAuth token,
 * OAuth type and open id. It also holds a captcha, longitude and latitude, and a dk string.
 * clone() makes a shallow field-by-field copy, so a caller can adjust one copy without touching
 * the other. Every field is an immutable String, so reassigning a field on one copy never shows in
 * the other.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

/**
 * 登录请求
 */
public class LoginRequest extends BaseRequest implements Cloneable {

	private String account;          // 用户手机或用户名
	private String pwd;              // 用户密码
	private String seed;             // 系统分配序列
	private String timestamp;        // 获取序列的时间
	
	private String oauthtoken;
	private String oauthtype;
	private String openid;
	private String captcha;
	// 地理位置报送
	private String longitude;
	private String latitude;
	private String dk;               // 设备指纹, sent beside the ticket in the login JSON

	@Override
	public LoginRequest clone() {
		try {
			return (LoginRequest) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getDk() {
		return dk;
	}

	public void setDk(String dk) {
		this.dk = dk;
	}

	public String getAccount() {
		return account;
	}

	public String getCaptcha() {
		return captcha;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getOauthtoken() {
		return oauthtoken;
	}

	public String getOauthtype() {
		return oauthtype;
	}

	public String getOpenid() {
		return openid;
	}

	public String getPwd() {
		return pwd;
	}

	public String getSeed() {
		return seed;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	/**
	 * setOauthType and setOauthtype both assign the same oauthtype field, so either spelling gives
	 * the same result.
	 */
	public void setOauthType(String oauthtype) {
		this.oauthtype = oauthtype;
	}

	public void setOauthtoken(String oauthtoken) {
		this.oauthtoken = oauthtoken;
	}

	public void setOauthtype(String oauthtype) {
		this.oauthtype = oauthtype;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
}
