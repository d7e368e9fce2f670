/*
 * Keeps one lazily created, process-wide holder for the latest notice response and user notice.
 * setNotice ignores null and the field starts as an empty response, so getNotice never returns
 * null. setNoticeList writes into whichever response is currently held, so any caller already
 * holding that object sees the new list.
 */
package com.alvatia.widget.cache;

import com.alvatia.model.im.GetNoticeResponse;
import com.alvatia.model.im.Notice;
import com.alvatia.model.im.UserNotice;

import java.util.List;

/**
 * 缓存通知消息：notice 和 UserNotice
 */
public class NoticeCache {

    private static NoticeCache noticeCache;
    private UserNotice userNotice;
    private GetNoticeResponse notice = new GetNoticeResponse();

    private NoticeCache() {
        super();
    }

    public static NoticeCache getInstance() {
        if (noticeCache == null) {
            noticeCache = new NoticeCache();
        }
        return noticeCache;
    }

    public void setNotice(GetNoticeResponse notice) {
        if(null != notice) {
            this.notice = notice;
        }
    }

    public GetNoticeResponse getNotice() {
        return notice;
    }
    public UserNotice getUserNotice() {
        return userNotice;
    }

    public void setUserNotice(UserNotice userNotice) {
        this.userNotice = userNotice;
    }

    public void setNoticeList(List<Notice> noticeList) {
        notice.letters = noticeList;
    }

}
