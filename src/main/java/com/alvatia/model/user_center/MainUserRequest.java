/*
 * Request carrying an isnewface int, a field name string and a vip string. isnewface starts at 1
 * instead of 0, so it reads as 1 unless setIsnewface changes it.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

/**
 * @param isNewface : //是否为新接口
 * @param field: //data的键名
 */
public class MainUserRequest extends BaseRequest {
	
	private int isnewface = 1;
	private String field;
	private String vip;
	
	public String getField() {
		return field;
	}
	public int getIsnewface() {
		return isnewface;
	}
	public String getVip() {
		return vip;
	}
	public void setField(String field) {
		this.field = field;
	}
	public void setIsnewface(int isnewface) {
		this.isnewface = isnewface;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	
}
