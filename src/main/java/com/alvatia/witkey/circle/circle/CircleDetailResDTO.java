package com.alvatia.witkey.circle.circle;

import java.io.Serializable;

/**
 * 圈子详情返回类
 */
public class CircleDetailResDTO implements Serializable {

    //圈子id
    public Integer circleId;
    //圈子名称
    public String circleName;
    //圈子图标
    public String circleIcon;
    //圈子banner图片
    public String circleBanner;
    //圈子介绍
    public String circleIntroduction;
    //成员数量
    public Integer userNum;
    //动态数量
    public Integer dynamicNum;
    //加入圈子状态
    public Integer joinCircleStatus;
}
