package com.alvatia.witkey.circle.listCircleType;

import java.io.Serializable;

/**
 * 圈圈分类  分类列表所有的数据都是独立的一条数据
 */
public class CircleTypeResDTO implements Serializable {
    //类型id
    public int circleType;
    //当前类型名
    public String circleTypeValue;
}
