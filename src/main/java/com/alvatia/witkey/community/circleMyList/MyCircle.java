package com.alvatia.witkey.community.circleMyList;

import java.io.Serializable;

/**
 * 用户圈子列表(我的)
 * Get community/circleMyList
 */

public class MyCircle implements Serializable {
    public Integer circleId; //圈子ID
    public String circleName; //圈子名称
    public String circleIntroduction; //圈子介绍
    public Integer userNum; //圈子人数
    /**
     * Integer counts may be null. Default them before any arithmetic.
     */
    public Integer dynamicNum; //动态数量
    public String circleBanner; //圈子首图名称
}
