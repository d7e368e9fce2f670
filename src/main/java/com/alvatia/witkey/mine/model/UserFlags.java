/*
 * Holds the name of one profile tag as a single String, null until set.
 */
package com.alvatia.witkey.mine.model;



/** 个人主页上的一个标签（关注行业、入驻类目） */
public class UserFlags {
    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
