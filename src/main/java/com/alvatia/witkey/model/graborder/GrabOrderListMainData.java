/*
 * Main record for one grab order list entry, mixing long ids and an amount, int type codes, string
 * dates, action text and an owner phone number. Every field is private and is reached only through
 * a paired getter and setter that store and return the value unchanged. Primitive fields stay 0
 * when their setter is never called, so a zero id or amount can also mean the value was never set.
 */
package com.alvatia.witkey.model.graborder;

public class GrabOrderListMainData {
	/** 需求id */
	private long id;
	
	/**
	 * Date and time are kept as two separate strings and are stored without parsing or validation.
	 */
	private String senddate ;
	private String sendtime ;
	private String actionType;
	private String actionNotes;
	private long taskId;
	private long worksId;
	private String title;
	
	/** 需求类型 */
	private int worksType;
	/** 业务类型 */
	private int worksSource;
	/** 预算 */
	private long amount;
	
	private String ownerPhone; //接单者的电话号码
	
	/** 发布者UserId */
	private long user_id;

	public String getActionNotes() {
		return actionNotes;
	}

	public String getActionType() {
		return actionType;
	}

	/**
	 * The amount is a long, so no fractional part can be stored.
	 */
	public long getAmount() {
		return amount;
	}

	public long getId() {
		return id;
	}

	public String getOwnerPhone() {
		return ownerPhone;
	}

	public String getSenddate() {
		return senddate;
	}

	public String getSendtime() {
		return sendtime;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The accessor keeps the underscore spelling of the user_id field.
	 */
	public long getUser_id() {
		return user_id;
	}

	public long getWorksId() {
		return worksId;
	}

	public int getWorksSource() {
		return worksSource;
	}

	public int getWorksType() {
		return worksType;
	}

	public void setActionNotes(String actionNotes) {
		this.actionNotes = actionNotes;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}

	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setWorksId(long worksId) {
		this.worksId = worksId;
	}

	public void setWorksSource(int worksSource) {
		this.worksSource = worksSource;
	}

	public void setWorksType(int worksType) {
		this.worksType = worksType;
	}

}
