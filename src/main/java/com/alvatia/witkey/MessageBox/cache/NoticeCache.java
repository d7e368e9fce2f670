package com.alvatia.witkey.MessageBox.cache;

import com.alvatia.witkey.MessageBox.model.GetNoticeResponse;
import com.alvatia.witkey.MessageBox.model.Notice;
import com.alvatia.witkey.MessageBox.model.UserNotice;

import java.util.List;

public class NoticeCache {

    private static NoticeCache noticeCache;
    private GetNoticeResponse notice = new GetNoticeResponse();

    private UserNotice userNotice;

    private NoticeCache() {

    }
    
    public static NoticeCache getInstance(){
        if(noticeCache == null){
            noticeCache = new NoticeCache();
        }
        return noticeCache;
    }
    public void setNotice(GetNoticeResponse notice){
        if(notice != null){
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
