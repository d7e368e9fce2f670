package com.alvatia.model.im;

import java.io.Serializable;

public class GetHuhuHelpIdItem implements Serializable {
	private int type;
	private int markId;
	private int userId;

	public int getType() {
		return type;
	}

	public int getMarkId() {
		return markId;
	}

	public int getUserId() {
		return userId;
	}
}
