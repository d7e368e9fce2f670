/*
 * Hire application or bid request bean. Several fields have defaults, so an object with only
 * task_id and token set describes a plain bid: type 10, usercard 1 (no card), snatch 0 and a fixed
 * greeting as content. The seed and capt fields are both null by default and go together as the
 * verification pair.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

import java.io.File;
import java.util.Map;

/**
 * 申请雇佣
 * 
 */
public class TaskApplyRequest extends BaseRequest {
	// 任务ID
	private String task_id;
	// 申请类型:type 申请类型 10-我要投标 9-计件申请 11-一键投标 12-1分钱比高
	private int type = 10;
	// 是否使用名片 0-使用 1-不使用
	private int usercard = 1;
	// 投标内容
	private String content = "您好，看了您的需求，我们可以做，但需要跟您详细沟通。您可以点下面的名片查看我们的案例和客户评价。";
	// 语音时长
	private int soundtime;
	// 是否独吞 0 不独吞 1 独吞
	private int snatch = 0;
	// 投标总价
	private String amount = null;
	// 投标报价说明
	private String quote = null;
	// 校验码算法
	private String w;
	// 随机种子 与验证码一起提交，作为校验
	private String seed = null;
	// 验证码 与seed一起提交，作为校验
	private String capt = null;
	private String token;
	private String timestamp;
	/**
	 * Maps a name to a local File. It is null by default, so code that reads it has to handle null
	 * before iterating.
	 */
	private Map<String, File> files = null;

	public String getAmount() {
		return amount;
	}

	public String getCapt() {
		return capt;
	}

	public String getContent() {
		return content;
	}

	public Map<String, File> getFiles() {
		return files;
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
	 * Returns 0 unless set, since soundtime has no initializer.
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

	public int getType() {
		return type;
	}

	public int getUsercard() {
		return usercard;
	}

	public String getW() {
		return w;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCapt(String capt) {
		this.capt = capt;
	}

	/**
	 * Any value replaces the default greeting, and passing null leaves content null.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void setFiles(Map<String, File> files) {
		this.files = files;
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

	/**
	 * No range check is made; any int is stored, including values outside the listed 9–12.
	 */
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
