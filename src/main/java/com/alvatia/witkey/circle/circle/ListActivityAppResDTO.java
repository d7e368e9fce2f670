package com.alvatia.witkey.circle.circle;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 活动对象
 **/
public class ListActivityAppResDTO implements Serializable {

    //id
    public Integer sId;

    //活动标题
    public String activityTitle;

    //活动开始时间戳
    public Long beginTime;

    //活动开始时间
    public String displayTime;

    //活动地址
    public String workshopName;

    //活动距离
    public String distance;

    //活动状态显示文字
    public String activityStateShow;
    //活动状态 1:开讲啦 2：开始招募 3:已结束 4:已报满
    public Integer activityTimeState;

    //已经报名人数
    public int enrollNum;

    //城市名
    public String cityName;

    //省份名
    public String provinceName;

    //会员等级限制
    public Integer limitMemberLevel;

    //活动图片
    public String bannerUrl;

    //活动类型名字
    public String activityTypeName;

    //活动标签
    public List<String> tags;


}
