package com.alvatia.witkey.space.spaceSpaceHome;

import java.io.Serializable;

/**
 * 公告
 */
public class Announcement implements Serializable{

    /**
     * 公告ID
     */
    public Integer announcementId;

    /**
     * 公告标题
     */
    public String title;
}
