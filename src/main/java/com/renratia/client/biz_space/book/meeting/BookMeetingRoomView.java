/*
 * Callbacks the presenter drives: the refresh state, the list of time cells, the room name and
 * error messages.
 */
package com.renratia.client.biz_space.book.meeting;

import com.renratia.client.biz_space.book.meeting.bean.TimeCellBean;

import java.util.List;

public interface BookMeetingRoomView {

    void showProgress();

    void hideProgress();

    void setRefreshing(boolean isRefreshing);

    void setMeetingRoomStatus(List<TimeCellBean> list);

    void setMeetingoomName(String name);

    void showErrorMsg(String msg);

}
