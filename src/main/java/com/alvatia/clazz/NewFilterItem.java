/*
 * Serializable record for one entry of a filtered list, holding public int and String fields,
 * three levels of category id and name among them. Each field has a plain getter and setter. None
 * of the accessors validates, converts or defaults a value, so callers can use the fields and the
 * methods interchangeably.
 */
package com.alvatia.clazz;

import java.io.Serializable;

public class NewFilterItem implements Serializable{
	
	/**
	 * Fixed version id for Java serialization. Changing it makes instances serialized earlier fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7699404647657050706L;
	/**
	 * No constructor or initializer assigns any field, so unset int fields read as 0 and unset
	 * String fields as null.
	 */
	public int bountyAmount;
	public String bountyAssign;
	public int bountyHost;
	public String cndir;
	public int leftworkCount;
	public int mode;
	public int price;
	public String pubNickName;
	public String pubTime;
	public int pubUserId;
	public int state;
	public String succeedNickName;
	public int succeedUserId;
	public int taskId;
	public String title;
	public int viewCount;
	public int workCount;
	public String face;
	public String deadline;
	public String content;
	
	public String categoryName;  //一级分类名称
	public int categoryId;   //一级分类Id
	public String category2Name;  //二级分类名称
	public int category2Id;   //二级分类Id
	public String category3Name;  //三级分类名称
	public int category3Id;   //三级分类Id
	
	/**
	 * An int rather than a boolean; nothing in the class limits the values it may hold.
	 */
	public int isMallRequestfilter;
	
	
	/**
	 * Getters return the field exactly as stored, so a String that was never set comes back as
	 * null.
	 */
	public int getBountyAmount() {
		return bountyAmount;
	}
	public String getBountyAssign() {
		return bountyAssign;
	}
	public int getBountyHost() {
		return bountyHost;
	}
	public int getCategory2Id() {
		return category2Id;
	}
	public String getCategory2Name() {
		return category2Name;
	}
	public int getCategory3Id() {
		return category3Id;
	}
	public String getCategory3Name() {
		return category3Name;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public String getCndir() {
		return cndir;
	}
	public String getContent() {
		return content;
	}
	public String getDeadline() {
		return deadline;
	}
	public String getFace() {
		return face;
	}
	public int getIsMallRequestfilter() {
		return isMallRequestfilter;
	}
	public int getLeftworkCount() {
		return leftworkCount;
	}
	public int getMode() {
		return mode;
	}
	public int getPrice() {
		return price;
	}
	public String getPubNickName() {
		return pubNickName;
	}
	public String getPubTime() {
		return pubTime;
	}
	public int getPubUserId() {
		return pubUserId;
	}
	public int getState() {
		return state;
	}
	public String getSucceedNickName() {
		return succeedNickName;
	}
	public int getSucceedUserId() {
		return succeedUserId;
	}
	public int getTaskId() {
		return taskId;
	}
	public String getTitle() {
		return title;
	}
	public int getViewCount() {
		return viewCount;
	}
	public int getWorkCount() {
		return workCount;
	}
	/**
	 * Setters assign directly with no checks, so a negative count or a null String is kept as
	 * given.
	 */
	public void setBountyAmount(int bountyAmount) {
		this.bountyAmount = bountyAmount;
	}
	public void setBountyAssign(String bountyAssign) {
		this.bountyAssign = bountyAssign;
	}
	public void setBountyHost(int bountyHost) {
		this.bountyHost = bountyHost;
	}
	public void setCategory2Id(int category2Id) {
		this.category2Id = category2Id;
	}
	public void setCategory2Name(String category2Name) {
		this.category2Name = category2Name;
	}
	public void setCategory3Id(int category3Id) {
		this.category3Id = category3Id;
	}
	public void setCategory3Name(String category3Name) {
		this.category3Name = category3Name;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setCndir(String cndir) {
		this.cndir = cndir;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public void setIsMallRequestfilter(int isMallRequestfilter) {
		this.isMallRequestfilter = isMallRequestfilter;
	}
	public void setLeftworkCount(int leftworkCount) {
		this.leftworkCount = leftworkCount;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setPubNickName(String pubNickName) {
		this.pubNickName = pubNickName;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	public void setPubUserId(int pubUserId) {
		this.pubUserId = pubUserId;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setSucceedNickName(String succeedNickName) {
		this.succeedNickName = succeedNickName;
	}
	public void setSucceedUserId(int succeedUserId) {
		this.succeedUserId = succeedUserId;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
	public void setWorkCount(int workCount) {
		this.workCount = workCount;
	}

	
}
