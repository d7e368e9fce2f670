/*
 * Plain holder for one sort option: an id, a display name and a selection state, none of them
 * checked, so state 0 means not selected by default.
 */
package com.alvatia.witkey.forum.model;

/**
 * 课堂列表的排序选项：4 热门，5 最新；state 1 为选中
 */
public class ClassHotModel {
    private int id;
    private String name;
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
