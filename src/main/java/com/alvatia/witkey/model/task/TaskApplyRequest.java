/*
 * Collects the fields for applying to a task. Some of them start with values that stay unless
 * overwritten: snatch 0, type 10, usercard 1, isPush 0, and a preset greeting as content. All
 * other fields start null, or 0 for soundtime. Setters store values as given, without checks.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseRequest;

import java.io.File;
import java.util.Map;

/**
 * 提交任务项目的申请 Request
 */
public class TaskApplyRequest extends BaseRequest {

	/**
	 * 任务ID
	 */
	private String task_id;

	/**
	 * 是否以抢单方式接单
	 */
	private int snatch = 0;

	/**
	 * 申请备注/附言
	 */
	private String content = "您好，看了您的需求，我们可以做，但需要跟您详细沟通。您可以点下面的名片查看我们的案例和客户评价。";
	/**
	 * 申请类型
	 */
	private int type = 10;

	/**
	 * 是否附带名片，0:不带，1:带
	 */
	private int usercard = 1;

	/**
	 * 竞标报出金额(元)
	 */
	private String amount = null;

	/**
	 * 竞标报出文案
	 */
	private String quote = null;

	/**
	 * 随机数种子
	 */
	private String seed = null;

	/**
	 * 验证码
	 */
	private String capt = null;

	/**
	 * 参考附件
	 */
	private Map<String, File> files = null;

	/**
	 * 令牌
	 */
	private String token = null;
	/**
	 * 时间戳
	 */
	private String timestamp;

	/**
	 * w:计算安全用的字符串
	 */
	private String w;

	/**
	 * 推送方式
	 */
	private int isPush = 0;

	/**
	 * 语音秒数
	 */
	private int soundtime;
	
	/**
	 * Null unless set; because the amount is a String, no number format is enforced here.
	 */
	public String getAmount() {
		return amount;
	}

	public String getCapt() {
		return capt;
	}

	/**
	 * Returns the preset greeting until setContent replaces it, so an application with no text of
	 * its own still has a message; setContent(null) clears it.
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Null by default rather than an empty map, so callers must null-check before iterating; the
	 * map links a String key to each File.
	 */
	public Map<String, File> getFiles() {
		return files;
	}

	public int getIsPush() {
		return isPush;
	}

	public String getQuote() {
		return quote;
	}

	public String getSeed() {
		return seed;
	}

	public int getSnatch() {
		return snatch;
	}
	
	/**
	 * Starts at 0 because the field has no initializer.
	 */
	public int getSoundtime() {
		return soundtime;
	}

	public String getTask_id() {
		return task_id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Returns 10 when setType has never been called.
	 */
	public int getType() {
		return type;
	}

	public int getUsercard() {
		return usercard;
	}

	/**
	 * The field has no default, so this returns null until setW is called; the same is true of
	 * timestamp.
	 */
	public String getW() {
		return w;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCapt(String capt) {
		this.capt = capt;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFiles(Map<String, File> files) {
		this.files = files;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}

	public void setSnatch(int snatch) {
		this.snatch = snatch;
	}
	
	public void setSoundtime(int soundtime) {
		this.soundtime = soundtime;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUsercard(int usercard) {
		this.usercard = usercard;
	}

	public void setW(String w) {
		this.w = w;
	}

}
