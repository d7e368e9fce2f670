/*
 * Declares the three roles of the confirm screen: the activity as View, the presenter that loads
 * room details, and the request layer that fetches them.
 */
package com.renratia.client.biz_space.book.meeting;

import com.renratia.client.base.mvp.BaseView;
import com.renratia.client.base.mvp.OnLoadListener;
import com.alvatia.witkey.bespeak.common.BoardroomInfo;

public class MeetingOrderConfirmContract {
    interface Presenter{
        void getBoardRoomInfo(int roomId);
    }

    interface View extends BaseView{
        void setBoardRoomInfo(BoardroomInfo data);
    }
    interface Request{
        void getBoardRoomInfo(int id, OnLoadListener listener);
    }
}
