/*
 * Serializable bean holding only a notice's title; UserJoinSpaceInfoDto keeps a list of these per
 * community.
 */
package com.renratia.client.biz_space.entity;

import java.io.Serializable;

/**
 * 社区公告
 */
public class NoticeDto implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
