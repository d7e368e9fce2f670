/*
 * Contract for loading one meeting room's booking status for a date, reported back through a
 * listener.
 */
package com.renratia.client.biz_space.book.meeting;

public interface BookMeetingRoomInteractor {

    void getMeetingRoomStatus(int boardroomId, long date,
                              BookMeetingRoomInteractor.OnLoadListener listener);



    interface OnLoadListener<T>{
        void onLoadSuccess(T t);
        void onLoadFailed(String msg);
    }
}
