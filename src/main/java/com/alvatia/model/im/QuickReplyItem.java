/*
 * Serializable quick-reply entry pairing a long id with its text and an int type. The class itself
 * does not enforce the read-only rule for type 0, so any such check has to happen where items are
 * edited or deleted.
 */
package com.alvatia.model.im;

import java.io.Serializable;

/**
 * 快捷回复：type 为 0 是系统默认的（不可编辑删除），contentId 为回复的id
 */
public class QuickReplyItem implements Serializable {
    private long contentId;
    private String content;
    private int type;

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
