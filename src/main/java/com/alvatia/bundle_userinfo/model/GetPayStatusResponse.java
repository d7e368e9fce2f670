/*
 * Response with a charge type, an on/off flag and a recharge message. Every getter passes its
 * field through unchanged, except getMsg, which replaces an empty value.
 */
package com.alvatia.bundle_userinfo.model;

import android.text.TextUtils;

import com.telnoren.platform.model.ZbjBaseResponse;

/** 
 * @description 支付状态返回
 */
public class GetPayStatusResponse extends ZbjBaseResponse {

	/** 收费类型 */
	private int type;
	/** 是否开启 */
	private boolean offon;
	/** 充值提示语 */
	private String msg;
	/** 收费类型 */
	public int getType() {
		// Defaults to 0 when never set, so a missing type reads the same as type 0.
		return type;
	}
	
	/** 充值提示语，为空时返回空串 */
	public String getMsg() {
		// TextUtils.isEmpty is true for both null and a zero-length string, so either one comes
		// back as the same empty string.
		return TextUtils.isEmpty(msg) ? "" : msg;
	}
	
	/** 是否开启 */
	public boolean isOffon() {
		// Defaults to false, so a missing flag reads as off.
		return offon;
	}
	
	/** 充值提示语 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/** 是否开启 */
	public void setOffon(boolean offon) {
		this.offon = offon;
	}
	
	/** 收费类型 */
	public void setType(int type) {
		this.type = type;
	}
	
}
