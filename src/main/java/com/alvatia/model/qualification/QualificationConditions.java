/*
 * Serializable holder for one qualification condition: an integer code, a title, a description, a
 * met flag, and whether a button is shown and with what label. It also carries an int count and a
 * long value whose meaning this code does not fix. The string getters return an empty string in
 * place of null, so callers can render them without null checks.
 */
package com.alvatia.model.qualification;

import java.io.Serializable;

public class QualificationConditions implements Serializable {

    private static final long serialVersionUID = 456L;

    // 是否显示按钮
    private boolean showButton;
    private int bidNum;
    private long time;
    // 条件标识
    private int conditionCode;
    // 描述
    private String description;
    // 标题
    private String title;
    // 是否符合
    private boolean meet;
    // 按钮文案
    private String btnStr = "";

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public int getBidNum() {
        return bidNum;
    }

    public void setBidNum(int bidNum) {
        this.bidNum = bidNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(int conditionCode) {
        this.conditionCode = conditionCode;
    }

    public String getDescription() {
        // Null reads back as "", whether the field was never set or was set through
        // setDescription(null), so the stored field and the returned value can differ.
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMeet() {
        return meet;
    }

    public void setMeet(boolean meet) {
        this.meet = meet;
    }

    public String getBtnStr() {
        return btnStr == null ? "" : btnStr;
    }

    public void setBtnStr(String btnStr) {
        this.btnStr = btnStr;
    }

}
