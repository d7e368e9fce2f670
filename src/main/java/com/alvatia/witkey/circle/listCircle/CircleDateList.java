package com.alvatia.witkey.circle.listCircle;

import com.alvatia.witkey.circle.circle.CircleInfoData;

import java.io.Serializable;
import java.util.List;

/**
 * 已加入圈子列表
 */
public class CircleDateList implements Serializable {

    /**
     * 动态更新圈子
     */
    public List<CircleInfoData> updateCircle;

    /**
     * 常去圈子
     */
    public List<CircleInfoData> oftenGoCircle;

}
