/*
 * Actions the meeting-room screen asks of its presenter.
 */
package com.renratia.client.biz_space.book.meeting;

public interface BookMeetingRoomPresenter {

    void getMeetingRoomStatus(int id, long date);
    void setMeetingRoomExpired();
}
