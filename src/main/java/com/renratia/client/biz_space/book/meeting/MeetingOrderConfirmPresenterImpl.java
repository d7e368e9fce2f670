/*
 * Loads a room's details for the confirm screen. getBoardRoomInfo shows progress on the view and
 * hands the id to the request object built in the constructor. On the answer it hides progress,
 * then passes non-null data to setBoardRoomInfo or the failure text to showErrorMsg.
 */
package com.renratia.client.biz_space.book.meeting;

import com.renratia.client.base.mvp.OnLoadListener;
import com.alvatia.witkey.bespeak.boardroomInfo.BoardroomInfoGet;

public class MeetingOrderConfirmPresenterImpl implements MeetingOrderConfirmContract.Presenter {
    private MeetingOrderConfirmContract.View view;
    private MeetingOrderConfirmContract.Request request;
    public MeetingOrderConfirmPresenterImpl(MeetingOrderConfirmContract.View view){
        this.view = view;
        request = new MeetingOrderConfirmRequestImpl();
    }
    @Override
    public void getBoardRoomInfo(int roomId) {
        view.showProgress();
        request.getBoardRoomInfo(roomId, new OnLoadListener<BoardroomInfoGet>() {
            @Override
            public void onLoadSuccess(BoardroomInfoGet data) {
                view.hideProgress();
                // A null answer or null data is dropped without any message.
                if (data!=null && data.data!=null)
                    view.setBoardRoomInfo(data.data);
            }

            @Override
            public void onLoadFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg(msg);

            }
        });
    }
}
