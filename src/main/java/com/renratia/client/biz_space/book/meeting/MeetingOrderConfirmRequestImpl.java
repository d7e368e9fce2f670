/*
 * Fetches a room's details over Tina. getBoardRoomInfo builds a BoardroomInfoGet request for the
 * id and forwards the outcome to the listener: success is passed unchanged, even when null, and
 * failure as its error text.
 */
package com.renratia.client.biz_space.book.meeting;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.mvp.OnLoadListener;
import com.alvatia.witkey.bespeak.boardroomInfo.BoardroomInfoGet;

public class MeetingOrderConfirmRequestImpl implements MeetingOrderConfirmContract.Request {
    @Override
    public void getBoardRoomInfo(int roomId, final OnLoadListener listener) {
        final BoardroomInfoGet.Request request = new BoardroomInfoGet.Request();
        request.boardroomId=roomId;
        Tina.build().call(request).callBack(new TinaSingleCallBack<BoardroomInfoGet>() {
            @Override
            public void onSuccess(BoardroomInfoGet obj) {
                listener.onLoadSuccess(obj);
            }

            @Override
            public void onFail(TinaException exception) {
                // A null exception forwards nothing, so the listener gets no call in that case.
                if (exception!=null)
                    listener.onLoadFailed(exception.getErrorMsg());
            }
        }).request();
    }
}
