/*
 * Holds one remembered login as plain fields with getters and setters and no checks, so every
 * field stays null or zero until it is set.
 */
package com.alvatia.witkey.account.entity;

/**
 * 本机记住的登录账号：表 accounts 的一行（id, name, pwd, avator, lastTime）
 */
public class AccountEntity {

    private long id;
    private String name;
    private String pwd;
    private String avator;
    /**
     * lastTime is kept as text, and nothing here parses or orders it.
     */
    private String lastTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
