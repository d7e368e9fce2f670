package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

import java.util.List;

public class SubWorkRequest extends BaseRequest {
	private long hallId;
	/**
	 * taskId is a String here, unlike the long task ids in the other requests of this package.
	 */
	private String taskId;
	/**
	 * Starts as an empty string so an unset body goes out as empty text, though setContent can
	 * still store null.
	 */
	private String content = "";
	/**
	 * Starts null, and getFileInfos returns it as is, with no empty-list fallback.
	 */
	private List<SubWorkFileInfoObject> fileInfos;
	private String copyrightPrice;
	private String captcha; //验证码
 	private String seed; //验证码种子
	// 0透明稿件，1隐藏
	private int hidden;
	
	public String getCopyrightPrice() {
		// Null becomes "" on read, so an unset price reaches callers as an empty string.
		return copyrightPrice == null ? "" : copyrightPrice;
	}

	public void setCopyrightPrice(String copyrightPrice) {
		this.copyrightPrice = copyrightPrice;
	}

	public long getHallId() {
		return hallId;
	}

	public void setHallId(long hallId) {
		this.hallId = hallId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<SubWorkFileInfoObject> getFileInfos() {
		return fileInfos;
	}

	public void setFileInfos(List<SubWorkFileInfoObject> fileInfos) {
		this.fileInfos = fileInfos;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getSeed() {
		return seed;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}

	public int getHidden() {
		return hidden;
	}

	public void setHidden(int hidden) {
		this.hidden = hidden;
	}
}
