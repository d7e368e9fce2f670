/*
 * BaseEntity that holds one string, verKey, which is null until set.
 */
package com.telnoren.face.entity;

public class MobileVerifyEntity extends BaseEntity {
	
	String verKey = null;
	
	public String getVerKey() {
		return verKey;
	}
	public void setVerKey(String verKey) {
		this.verKey = verKey;
	}
}
