/*
 * Response carrying a single huhuNum count on top of the base response fields.
 */
package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class UserNoticeResponse extends ZbjBaseResponse{

	private int huhuNum;

	public int getHuhuNum() {
		return huhuNum;
	}

	public void setHuhuNum(int huhuNum) {
		this.huhuNum = huhuNum;
	}
	
}
