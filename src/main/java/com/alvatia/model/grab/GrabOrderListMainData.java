/*
 * Plain data holder for one row of an order list: ids, title and image text, amounts, action text,
 * and several int, long and boolean flags, each behind a getter and setter. It has no base class.
 * Its only logic is the empty-string fallback in three getters: getTitle, getActionNotes and
 * getActionType.
 */
package com.alvatia.model.grab;

public class GrabOrderListMainData {
    private int hosted;
    private String title;
    private String face;
    private String brandName;
    /**
     * worksId and taskId are ints here, while GrabDirectOrderStatusRequest and
     * ModifyTaskPriceRequest carry taskId as a long. Passing the value there widens it
     * automatically, but moving a long back here needs a cast.
     */
    private int worksId;
    /**
     * hostedAmount is separate from the hosted int flag, and setting one never updates the other.
     */
    private double hostedAmount;
    private double amount;


    private int taskId;
    private String actionNotes;
    private String actionType;

    /**
     * userId and user_id are separate fields with separate accessors. Setting one leaves the other
     * unchanged, so read whichever one the incoming data fills.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(boolean timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * countDown is a long here, whereas GrabOrderDetailStatusData keeps its countdown as a string.
     */
    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Declared after their accessors. Java resolves the fields the same way regardless of
     * placement.
     */
    private long userId;
    private boolean timeEnd;
    private long countDown;
    private long user_id;
    private int taskType;
    private int mode;

    public String getActionNotes() {
        // A null value reads as an empty string, which matches getActionType and getTitle.
        if (actionNotes == null) return "";
        return actionNotes;
    }

    public void setActionNotes(String actionNotes) {
        this.actionNotes = actionNotes;
    }

    public String getActionType() {
        if (actionType == null) return "";
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    private int specialType;

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public double getHostedAmount() {
        return hostedAmount;
    }

    public void setHostedAmount(double hostedAmount) {
        this.hostedAmount = hostedAmount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        if (title == null) return "";
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFace() {
        // Returns null when unset, unlike getTitle, so check for null before use. getBrandName
        // behaves the same way.
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getHosted() {
        return hosted;
    }

    public void setHosted(int hosted) {
        this.hosted = hosted;
    }


    public int getWorksId() {
        return worksId;
    }

    public void setWorksId(int worksId) {
        this.worksId = worksId;
    }

}
