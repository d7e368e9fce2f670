/*
 * A Serializable cache entry for a chat user. id and userId are set only in the constructor and
 * have no setters, so an entry keeps its identity while name, face, state and locolBgColor change
 * in place.
 */
package com.alvatia.imbundle.data;

import java.io.Serializable;

/**
 * 本地缓存的IM用户：id 为融云id，userId 为猪八戒用户id（群成员为群id），locolBgColor 为无头像时的底色序号
 */
public class IMUser implements Serializable {

    private String id;
    private long userId;
    private String name;
    private String face;
    private int state;
    /**
     * -1 means no colour index has been chosen yet. The constructor leaves it alone, so only
     * setLocolBgColor changes it.
     */
    private int locolBgColor = -1;

    public IMUser(String id, long userId, String name, String face, int state) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.face = face;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLocolBgColor() {
        return locolBgColor;
    }

    public void setLocolBgColor(int locolBgColor) {
        this.locolBgColor = locolBgColor;
    }
}
