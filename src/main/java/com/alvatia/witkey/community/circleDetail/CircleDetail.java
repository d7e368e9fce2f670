package com.alvatia.witkey.community.circleDetail;

import java.io.Serializable;

/**
 * 圈子详情
 * Get community/circleDetail
 */

public class CircleDetail implements Serializable{
    public Integer circleId; //圈子ID
    public String circleBanner; //圈子首图名称
    public String circleName; //圈子名称
    public String circleIcon; //标签图标
    public String circleIntroduction; //圈子介绍
    /**
     * Integer, so it may be null. Default it before showing a count.
     */
    public Integer userNum; //用户数量
    public Integer dynamicNum; //动态数量
}
