/*
 * Serializable bean describing one favorited task in a list: its id, title, mode and mode name,
 * authorization type, the publisher's face and nickname, and a deadline and publish time kept as
 * strings. It also holds bounty and budget amounts as doubles, and the counts of existing works
 * and of works that can win. Every accessor reads or writes its field directly, with no defaults
 * or null handling, so string fields are null until set and numeric fields start at zero.
 */
package com.alvatia.model.screen;

import java.io.Serializable;

/**
 * 收藏列表任务的bean
 */
public class FavoriteTask implements Serializable{

	/**
	 * With a fixed serialVersionUID, stored instances still deserialize after compatible field
	 * changes; changing the value makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 480313140578595285L;

	/**
     * 任务模式
     */
    private int mode;

    /**
     * 任务模式
     */
    private String modeName;

    /**
     * 任务授权模式
     */
    private int taskType;

    /**
     * 任务标题
     */
    private String title;

    /**
     * 任务id
     */
    private int taskId;

    /**
     * 交稿截至时间
     */
    private String deadline;

    /**
     * 发布时间
     */
    private String pubTime;

    /**
     * 赏金
     */
    private double bountyAmount;

    /**
     *  预算
     */
    private double price;

    /**
     * 发布人头像
     */
    private String face;

    /**
     * 发布人昵称
     */
    private String pubNickName;

    /**
     * 已有的作品数目
     */
    private int worksNum;

    /**
     * 可中标作品数目
     */
    private int worksAvailableNum;


    /**
     * Amounts are doubles, so a value such as 0.1 is not held exactly; round it when formatting
     * for display.
     */
    public double getBountyAmount() {
        return bountyAmount;
    }

    public void setBountyAmount(double bountyAmount) {
        this.bountyAmount = bountyAmount;
    }

    /**
     * Returns the raw string as received; it is not parsed here and is null until setDeadline is
     * called.
     */
    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Nothing ties this count to worksNum; each count is stored on its own, exactly as set.
     */
    public int getWorksAvailableNum() {
        return worksAvailableNum;
    }

    public void setWorksAvailableNum(int worksAvailableNum) {
        this.worksAvailableNum = worksAvailableNum;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getPubNickName() {
        return pubNickName;
    }

    public void setPubNickName(String pubNickName) {
        this.pubNickName = pubNickName;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(int worksNum) {
        this.worksNum = worksNum;
    }
}
