/*
 * Describes one task: its id, city, required service, start timestamp, content, title, two prices
 * and a hosted flag. Only getCity_name and getContent map null to ""; getProvide_name and getTitle
 * can return null, so text views should guard them.
 */
package com.alvatia.bundle_userinfo.model;

public class UserOrderTaskItem {
	private long taskid;// 任务id
	private String city_name;// 任务所在城市
	private String provide_name;// 所需服务
	private long start_time;// 开始时间(时间戳）
	private String content;// 任务要求描述
	private String title;// 任务题目
	/**
	 * A double holds the price in binary floating point, so a value such as 0.1 is not exact;
	 * round when displaying or summing.
	 */
	private double amount;// 任务价格
	private double lastamount;// 任务价格
	/**是否已托管0免1已托*/
	private int hosted;

	/**是否已托管0免1已托*/
	public int getHosted() {
		// 0 and 1 are the noted values; an unset field reads 0.
		return hosted;
	}

	/**是否已托管0免1已托*/
	public void setHosted(int hosted) {
		this.hosted = hosted;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getLastamount() {
		return lastamount;
	}

	public void setLastamount(double lastamount) {
		this.lastamount = lastamount;
	}

	public long getTaskid() {
		return taskid;
	}

	public void setTaskid(long taskid) {
		this.taskid = taskid;
	}

	public String getCity_name() {
		return city_name == null ? "" : city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getProvide_name() {
		return provide_name;
	}

	public void setProvide_name(String provide_name) {
		this.provide_name = provide_name;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public String getContent() {
		return content == null ? "" : content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
