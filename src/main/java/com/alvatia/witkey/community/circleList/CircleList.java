package com.alvatia.witkey.community.circleList;

import java.io.Serializable;

/**
 * 圈子列表
 * Get community/circleList
 */

public class CircleList implements Serializable{
    public Integer circleId; //圈子ID
    public String circleName; //圈子名称
    public String circleIntroduction; //圈子介绍
    public Integer userNum; //圈子人数
    public Integer dynamicNum; //动态数量
    /**
     * Same fields as MyCircle, but a separate type.
     */
    public String circleBanner; //圈子首图
}
