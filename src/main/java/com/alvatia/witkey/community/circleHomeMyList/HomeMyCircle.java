package com.alvatia.witkey.community.circleHomeMyList;

import java.io.Serializable;

/**
 * 首页我的圈子
 * Get community/circleHomeMyList
 */

public class HomeMyCircle implements Serializable {
    public Integer circleId; //圈子ID
    public String circleName; //圈子名称
    public String circleIntroduction; //圈子介绍
    public String circleIcon; //圈子首图名称
    /**
     * Only 1 flags new posts. 0 and null both mean no flag.
     */
    public Integer isDynamic; //是否有新动态(0：否 1：是)
}
