/*
 * Holds one entry of the coupon use list: a task id, a receive date held as a long and the
 * employer's nickname.
 */
package com.alvatia.model.shop.coupon;

public class CouponUseItem {

    private long taskId;
    private long receiveDate;
    private String employerNickname;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(long receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getEmployerNickname() {
        // Returns an empty string when no nickname was set, never null.
        return null == employerNickname ? "" : employerNickname;
    }

    public void setEmployerNickname(String employerNickname) {
        this.employerNickname = employerNickname;
    }
}
