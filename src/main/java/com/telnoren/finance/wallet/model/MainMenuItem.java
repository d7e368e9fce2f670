/*
 * A serializable menu entry holding its text, a link target and an image source, all strings
 * stored exactly as set with no parsing or validation here.
 */
package com.telnoren.finance.wallet.model;

/**
 * 钱包首页的一个菜单项
 */
public class MainMenuItem implements java.io.Serializable {

    private String content;

    private String href;

    private String imgSrc;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }
}
