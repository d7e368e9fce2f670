/*
 * Serializable notice entry whose type, content, creation time and id are all Strings. adviceId is
 * a String while NoticeUpdateRequest takes adviceIdList as Integers, so marking notices read means
 * converting each id.
 */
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

	public void setAdviceType(String adviceType) {
		this.adviceType = adviceType;
	}

	public String getAdviceContent() {
		return adviceContent;
	}

	public void setAdviceContent(String adviceContent) {
		this.adviceContent = adviceContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAdviceId() {
		return adviceId;
	}

	public void setAdviceId(String adviceId) {
		this.adviceId = adviceId;
	}
}
