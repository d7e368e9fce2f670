/*
 * Plain bean for one order shown in the feed. It keeps raw values beside ready-made display
 * strings: price, join count, tag and remaining days each have a plain text form and an HTML form.
 * Category appears as three levels of id and name, and start and end times as both text and a long
 * timestamp. Each accessor only reads or writes its own field, so the forms are never kept in step
 * by this class.
 */
package com.alvatia.witkey.plaza.entity;

import java.math.BigDecimal;

public class RakeOrderDTO {

    /**
     * The int taskId and the String orderId are separate identifiers with separate types.
     */
    private int taskId = 0;
    private String orderId = null;
    private String title = null;
    private String content = null;
    /**
     * BigDecimal holds the amount in exact decimal form, avoiding binary floating-point rounding;
     * it stays null until set.
     */
    private BigDecimal price = null;
    private String priceStr = null;
    private String priceHTMLStr = null;
    /**
     * Starts at -1, unlike the other ints here, which start at 0.
     */
    private int modelType = -1;
    private String modelTypeStr = null;
    /**
     * Suffixes 1 to 3 mark three category levels, each with a matching name field below.
     */
    private int categoryId_1 = 0;
    private int categoryId_2 = 0;
    private int categoryId_3 = 0;
    private String categoryName_1 = null;
    private String categoryName_2 = null;
    private String categoryName_3 = null;
    private int joinCount = 0;
    private String joinCountStr = null;
    private String joinCountHTMLStr = null;
    private String startTimeStr = null;
    /**
     * Both timestamps default to 0 and are stored without any check that start precedes end.
     */
    private long startTimestamp = 0;
    private String endTimeStr = null;
    private long endTimestamp = 0;
    private int tag = 0;
    private String tagHTMLStr = null;
    private String tagStr = null;
    private int remainDays = 0;
    private String remainDaysStr = null;
    private String remainDaysHTMLStr = null;

    /**
     * The string forms are stored independently, so setting joinCount does not change joinCountStr
     * or joinCountHTMLStr.
     */
    public String getJoinCountStr() {
        return joinCountStr;
    }

    public void setJoinCountStr(String joinCountStr) {
        this.joinCountStr = joinCountStr;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Stores the reference as given; BigDecimal is immutable, so the caller's copy cannot alter it
     * afterwards.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getRemainDaysStr() {
        return remainDaysStr;
    }

    public void setRemainDaysStr(String remainDaysStr) {
        this.remainDaysStr = remainDaysStr;
    }

    public int getRemainDays() {
        return remainDays;
    }

    /**
     * No range check: a negative or zero count is kept as passed, and remainDaysStr is not
     * recomputed.
     */
    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getModelType() {
        return modelType;
    }

    /**
     * Until this is called, modelType keeps its starting value of -1.
     */
    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getModelTypeStr() {
        return modelTypeStr;
    }

    public void setModelTypeStr(String modelTypeStr) {
        this.modelTypeStr = modelTypeStr;
    }

    public int getCategoryId_1() {
        return categoryId_1;
    }

    public void setCategoryId_1(int categoryId_1) {
        this.categoryId_1 = categoryId_1;
    }

    public int getCategoryId_2() {
        return categoryId_2;
    }

    public void setCategoryId_2(int categoryId_2) {
        this.categoryId_2 = categoryId_2;
    }

    public int getCategoryId_3() {
        return categoryId_3;
    }

    public void setCategoryId_3(int categoryId_3) {
        this.categoryId_3 = categoryId_3;
    }

    public String getCategoryName_1() {
        return categoryName_1;
    }

    public void setCategoryName_1(String categoryName_1) {
        this.categoryName_1 = categoryName_1;
    }

    public String getCategoryName_2() {
        return categoryName_2;
    }

    public void setCategoryName_2(String categoryName_2) {
        this.categoryName_2 = categoryName_2;
    }

    public String getCategoryName_3() {
        return categoryName_3;
    }

    public void setCategoryName_3(String categoryName_3) {
        this.categoryName_3 = categoryName_3;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Changing tag leaves tagStr and tagHTMLStr as they were.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTagStr() {
        return tagStr;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public String getPriceHTMLStr() {
        return priceHTMLStr;
    }

    public void setPriceHTMLStr(String priceHTMLStr) {
        this.priceHTMLStr = priceHTMLStr;
    }

    public String getJoinCountHTMLStr() {
        return joinCountHTMLStr;
    }

    public void setJoinCountHTMLStr(String joinCountHTMLStr) {
        this.joinCountHTMLStr = joinCountHTMLStr;
    }

    public String getTagHTMLStr() {
        return tagHTMLStr;
    }

    public void setTagHTMLStr(String tagHTMLStr) {
        this.tagHTMLStr = tagHTMLStr;
    }

    public String getRemainDaysHTMLStr() {
        return remainDaysHTMLStr;
    }

    /**
     * As with the other HTML fields, the string is stored unchanged and nothing here escapes or
     * validates it.
     */
    public void setRemainDaysHTMLStr(String remainDaysHTMLStr) {
        this.remainDaysHTMLStr = remainDaysHTMLStr;
    }
}
