package com.alvatia.model.user_center;

import java.io.Serializable;

public class UserMsgNoticeModel implements Serializable {
	private String adviceType;
	private String adviceContent;
	private String createTime;
	private String adviceId;

	public String getAdviceType() {
		return adviceType;
	}

	public String getAdviceContent() {
		return adviceContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getAdviceId() {
		return adviceId;
	}
}
