/*
 * Holds the values of one share as a serializable bean; callers fill it through setters and read
 * showType through isShowTopImage.
 */
package com.alvatia.bundle_share.model;

import java.io.Serializable;

/**
 * 分享内容：标题、正文、链接、图片与统计用的 id；showType 1 为弹窗顶部显示图片
 */
public class ZBJShareEntity implements Serializable {

    /**
     * Fixed, so serialized instances stay readable after fields are added as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private String content;
    private String url;
    private String copyUrl;
    private String imgUrl;
    private String imgPath;
    /**
     * shareType and showType are ints and read as 0 when never set.
     */
    private int shareType;
    private int showType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCopyUrl() {
        return copyUrl;
    }

    public void setCopyUrl(String copyUrl) {
        this.copyUrl = copyUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * True only for showType 1; the default 0 and any other value give false.
     */
    public boolean isShowTopImage() {
        return showType == 1;
    }
}
