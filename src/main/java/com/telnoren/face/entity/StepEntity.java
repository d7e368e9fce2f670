/*
 * BaseEntity with fields setp, rzMobile, rzSign and updateCode plus getters and setters; the
 * Integer fields start at 0 and rzMobile at null, so unset fields read as those defaults.
 */
package com.telnoren.face.entity;

public class StepEntity extends BaseEntity {
	
	Integer setp = 0;
	String rzMobile = null;
	Integer rzSign = 0;
	Integer updateCode = 0;

	public Integer getSetp() {
		return setp;
	}
	public void setSetp(Integer setp) {
		this.setp = setp;
	}
	public String getRzMobile() {
		return rzMobile;
	}
	public void setRzMobile(String rzMobile) {
		this.rzMobile = rzMobile;
	}
	public Integer getRzSign() {
		return rzSign;
	}
	public void setRzSign(Integer rzSign) {
		this.rzSign = rzSign;
	}
	public Integer getUpdateCode() {
		return updateCode;
	}
	public void setUpdateCode(Integer updateCode) {
		this.updateCode = updateCode;
	}
}
