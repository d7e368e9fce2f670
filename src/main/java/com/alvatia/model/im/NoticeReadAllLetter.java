/*
 * Request for marking messages read, keyed by a letter type and an open id. Both are longs, so an
 * unset letterType stays 0.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class NoticeReadAllLetter extends BaseRequest{
    /**
     * 0为全部标已读，其他传消息类型
     */
    private long letterType;
    /**
     * 一键已读的消息的跳转类型
     */
    private long openId;

    public long getLetterType() {
        return letterType;
    }

    public void setLetterType(long letterType) {
        this.letterType = letterType;
    }

    public long getOpenId() {
        return openId;
    }

    public void setOpenId(long openId) {
        this.openId = openId;
    }
}
