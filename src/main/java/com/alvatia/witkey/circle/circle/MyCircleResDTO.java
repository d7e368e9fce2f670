package com.alvatia.witkey.circle.circle;

import java.io.Serializable;

/**
 * @description: MyCircleResDTO
 **/
public class MyCircleResDTO implements Serializable {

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

    //会员等级限制
    public Integer limitMemberLevel;

    //#是否有更新的内容：0-->无 1-->有
    public int updateNew;

    // 1普通圈子，2家族圈子
    public Integer circleType;

}
