/*
 * Response to an SMS code request carrying vid and vType, with isDataError overridden so that the
 * base class's data-error test uses this class's own set of accepted codes.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 获取短信验证码
 * 
 * @param vId    //手机vid
 * @param vType  //短信验证码类型
 */
public class CaptchaNewResponse extends ZbjBaseResponse {

	/**
	 * Named vid and read with getVid, while the request classes use vId and getvId.
	 */
	private int vid;
	/**
	 * Read with getvType, matching the request classes, unlike vid.
	 */
	private int vType;

	
	/*(non-Javadoc)
	 * @see com.alvatia.model.base.BaseResponse#isDataError(int)
	 */
	@Override
	public boolean isDataError(int code) {

		// Codes 0 and 8 both count as success. Every other code is a data error.
		if(code != 0 && code != 8){
			return true;
		}
		return false;
	}
	
	public int getVid() {
		return vid;
	}

	public int getvType() {
		return vType;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public void setvType(int vType) {
		this.vType = vType;
	}

}
