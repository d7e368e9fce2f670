/*
 * Mutable bean with seven String fields: address, amount, comment count, date string, nickname,
 * task id and title. Each field starts null and changes only through its setter. The class does no
 * parsing or validation, so numeric-looking values stay text.
 */
package com.alvatia.witkey.model.favority;

/**
 * 收藏实体
 */
public class MyFavority {
    private String address;
    /**
     * amount is kept as text, so any arithmetic or formatting has to parse it first.
     */
    private String amount;
    private String comment_num;
    /**
     * datestr is an already-rendered date string; nothing here parses or reformats it.
     */
    private String datestr;
    private String nickname;
    /**
     * task_id is a String, so two ids match by exact text, not by numeric value.
     */
    private String task_id;
    private String title;

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getDatestr() {
        return datestr;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
