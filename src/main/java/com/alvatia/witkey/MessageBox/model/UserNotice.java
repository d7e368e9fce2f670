/*
 * Response parameter object carrying only a huhuNum count.
 */
package com.alvatia.witkey.MessageBox.model;

import com.alvatia.net.response.ZBJResponseParams;

public class UserNotice implements ZBJResponseParams{
	
	private int huhuNum;

	public int getHuhuNum() {
		return huhuNum;
	}

	public void setHuhuNum(int huhuNum) {
		this.huhuNum = huhuNum;
	}

	/**
	 * Returns false for every version, so this object never reports its data as erroneous.
	 */
	@Override
	public boolean isDataError(int version) {
		return false;
	}
}
