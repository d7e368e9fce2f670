package com.alvatia.witkey.circle.circle;

import java.io.Serializable;

/**
 * 首页我的圈子
 */
public class HomeMyCircleResDTO implements Serializable {

    //圈子id
    public Integer circleId;

    //圈子名称
    public String circleName;

    //圈子图标
    public String circleIcon;

    //圈子介绍
    public String circleIntroduction;

    //有没有更新帖子，0--没有，1--有
    public Integer dynamicNew;

}
