package com.alvatia.witkey.model.userbackground;

import com.alvatia.net.JavaBaseResponse;

/**
 * Wraps a single UserBackGround as data; getData returns null until setData has been called.
 */
public class UserBackGroundResponse extends JavaBaseResponse {
	private UserBackGround data;

	

	public UserBackGround getData() {
		return data;
	}

	public void setData(UserBackGround data) {
		this.data = data;
	}

}
