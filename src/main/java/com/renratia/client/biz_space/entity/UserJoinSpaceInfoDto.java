/*
 * Serializable bean for one community the user has joined: its id, name and address, the
 * community's notices and the products the user holds there. It is one element of the
 * joined-community list in UserBoardVO. Both lists are stored and returned by reference and stay
 * null until set.
 */
package com.renratia.client.biz_space.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户入驻的社区
 */
public class UserJoinSpaceInfoDto implements Serializable {
    private Integer spaceId;
    private String spaceName;
    private String address;
    private List<NoticeDto> noticeList;
    private List<JoinInfoDto> joinInfoList;

    public Integer getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(Integer spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<NoticeDto> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeDto> noticeList) {
        this.noticeList = noticeList;
    }

    public List<JoinInfoDto> getJoinInfoList() {
        return joinInfoList;
    }

    public void setJoinInfoList(List<JoinInfoDto> joinInfoList) {
        this.joinInfoList = joinInfoList;
    }

}
