/*
 * Turns a room's server status into one TimeCellBean per returned slot and pushes the list and the
 * room name to the view. The view is held from construction, and a fresh interactor is created
 * here. Refreshing is switched on before the request and off in both callbacks.
 * setMeetingRoomExpired needs no request: it fills 24 hour cells, all marked expired.
 */
package com.renratia.client.biz_space.book.meeting;

import com.renratia.client.biz_space.book.meeting.bean.TimeCellBean;
import com.alvatia.witkey.bespeak.boardroomStatus.BoardroomStatusGet;
import com.alvatia.witkey.bespeak.boardroomStatus.Status;

import java.util.ArrayList;
import java.util.List;

public class BookMeetingRoomPresenterImpl implements  BookMeetingRoomPresenter{

    BookMeetingRoomView view;
    BookMeetingRoomInteractor interactor;

    public BookMeetingRoomPresenterImpl(BookMeetingRoomView view) {
        this.view = view;
        interactor = new BookMeetingRoomInteractorImpl();
    }

    @Override
    public void getMeetingRoomStatus(int id, long date) {
        view.setRefreshing(true);
        interactor.getMeetingRoomStatus(id, date, new BookMeetingRoomInteractor.OnLoadListener<BoardroomStatusGet>() {
            @Override
            public void onLoadSuccess(BoardroomStatusGet boardroomStatusGet) {
                // Refreshing is cleared before the null check, so it stops even when the response
                // has no data; in that case the view gets neither a list nor a name.
                view.setRefreshing(false);
                if(boardroomStatusGet != null && boardroomStatusGet.data != null){
                    List<TimeCellBean> list = new ArrayList<>();
                    List<Status> statuses = boardroomStatusGet.data.statusDTOs;
                    for(int i = 0; i < statuses.size(); i ++){
                        TimeCellBean bean = new TimeCellBean();
                        bean.time = statuses.get(i).timeName;
                        // Status code 3 marks a half as expired and 2 marks it as occupied, read
                        // separately for the morning (upStatus) and the afternoon (downStatus).
                        // Any other code leaves both flags false.
                        bean.amExpired = statuses.get(i).upStatus == 3;
                        bean.pmExpired = statuses.get(i).downStatus == 3;
                        bean.amOccupancy = statuses.get(i).upStatus == 2;
                        bean.pmOccupancy = statuses.get(i).downStatus == 2;
                        list.add(bean);
                    }
                    view.setMeetingRoomStatus(list);
                    view.setMeetingoomName(boardroomStatusGet.data.boardroomName);
                }
            }

            @Override
            public void onLoadFailed(String msg) {
                view.setRefreshing(false);
                view.showErrorMsg(msg);
            }
        });

    }

    @Override
    public void setMeetingRoomExpired() {
        List<TimeCellBean> list = new ArrayList<>();
        for(int i = 0; i < 24; i ++){
            TimeCellBean bean = new TimeCellBean();
            // Hours below 10 get a leading zero, so the labels run from "00" to "23".
            if( i < 10 ){
                bean.time = "0"+i;
            }else{
                bean.time = "" + i;
            }
            bean.amExpired = true;
            bean.pmExpired = true;
            list.add(bean);
        }
        view.setMeetingRoomStatus(list);
    }
}
