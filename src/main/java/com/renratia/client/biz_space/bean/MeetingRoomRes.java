/*
 * Response wrapper for a single MeetingRoomList under boardRoom; it stays null until set, so check
 * before use.
 */
package com.renratia.client.biz_space.bean;

import com.telnoren.platform.model.ZbjBaseResponse;

public class MeetingRoomRes extends ZbjBaseResponse {

    private MeetingRoomList boardRoom;

    public MeetingRoomList getBoardRoom() {
        return boardRoom;
    }

    public void setBoardRoom(MeetingRoomList boardRoom) {
        this.boardRoom = boardRoom;
    }
}
