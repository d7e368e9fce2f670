/*
 * One circle entry with its identity, images, introduction, member and post counts and member
 * level limit; EnjoyCircleInfoData groups these entries.
 */
package com.alvatia.witkey.circle.circle;

import java.io.Serializable;

/**
 * @description: 我的圈子列表，当天圈子列表
 **/
public class CircleInfoData implements Serializable {

    public Integer circleId;

    public String circleName;

    public String circleIcon;

    public String circleBanner;

    public String circleIntroduction;

    public Integer userNum;

    public Integer dynamicNum;

    public Integer limitMemberLevel;

    //#是否有更新的内容：0-->无 1-->有
    public int updateNew;

    /**
     * joinCircle and circleType are primitive ints and default to 0 when not set.
     */
    public int joinCircle;

    public int circleType;
}
