/*
 * Fetches a room's status for a date with one asynchronous Tina request and hands either the raw
 * response or the error message to the listener.
 */
package com.renratia.client.biz_space.book.meeting;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.alvatia.witkey.bespeak.boardroomStatus.BoardroomStatusGet;

public class BookMeetingRoomInteractorImpl implements BookMeetingRoomInteractor {
    @Override
    public void getMeetingRoomStatus(int boardroomId, long date, final OnLoadListener listener) {
        BoardroomStatusGet.Request request = new BoardroomStatusGet.Request();
        request.boardroomId = boardroomId;
        request.date = date;
        Tina.build()
                .call(request)
                .callBack(new TinaSingleCallBack<BoardroomStatusGet>() {
                    @Override
                    public void onSuccess(BoardroomStatusGet response) {
                        // The listener may be null and is checked in both callbacks. The response
                        // is forwarded without any check, so it can be null and the receiver must
                        // test it.
                        if(listener != null){
                            listener.onLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        if(listener != null){
                            listener.onLoadFailed(exception.getErrorMsg());
                        }
                    }
                }).request();
    }
}
