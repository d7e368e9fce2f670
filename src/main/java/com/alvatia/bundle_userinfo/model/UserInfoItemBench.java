/*
 * Describes one entry on the user centre page: its title, a file_key string, an int user_img,
 * flags for whether it is a user item and whether it is enabled, flags for showing a red icon or a
 * red tag, and the tag text.
 */
package com.alvatia.bundle_userinfo.model;

import java.io.Serializable;

/**
 * 用户中心的一个入口
 */
public class UserInfoItemBench implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String file_key;
    /**
     * An int rather than a string; it reads 0 until set.
     */
    private int user_img;
    private boolean user;
    private boolean enable;
    private boolean showRedIcon;
    private boolean showRedTag;

    /**
     * Independent of showRedTag; nothing here ties the text to the flag, so a string can be set
     * while the flag stays false.
     */
    private String redTagStr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_key() {
        return file_key;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public int getUser_img() {
        return user_img;
    }

    public void setUser_img(int user_img) {
        this.user_img = user_img;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isShowRedIcon() {
        return showRedIcon;
    }

    public void setShowRedIcon(boolean showRedIcon) {
        this.showRedIcon = showRedIcon;
    }

    public boolean isShowRedTag() {
        return showRedTag;
    }

    public void setShowRedTag(boolean showRedTag) {
        this.showRedTag = showRedTag;
    }

    public String getRedTagStr() {
        return redTagStr;
    }

    public void setRedTagStr(String redTagStr) {
        this.redTagStr = redTagStr;
    }
}
