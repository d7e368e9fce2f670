/*
 * Wraps a list of UserMsgNoticeModel items; toString prints the list and shows data=null when it
 * was never set.
 */
package com.alvatia.model.user_center;

import java.util.List;

public class UserMsgNoticeData {
    private List<UserMsgNoticeModel> data;

    public List<UserMsgNoticeModel> getData() {
        return data;
    }

    public void setData(List<UserMsgNoticeModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UserMsgNoticeData [data=" + data + "]";
    }

}
