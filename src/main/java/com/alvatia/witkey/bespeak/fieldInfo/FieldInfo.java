package com.alvatia.witkey.bespeak.fieldInfo;

import com.alvatia.witkey.bespeak.common.ResourceKey;

import java.io.Serializable;
import java.util.List;

public class FieldInfo implements Serializable {
    /**
     * Both ids carry the same label. FieldInfoGet looks a field up by fieldId.
     */
    public Integer fieldId; // 场地id
    public Integer workshopId; // 场地id
    public String workshopName; // 场地名字
    public String surroundTraffic; // 周边交通
    public String surroundFacility; // 周边设施
    public String price; // 价格
    public String priceUnit; // 价格单位
    public String address; // 地址
    public String frontDeskPhone; // 电话
    public String label; // 标签
    public String fieldArea; // 大小
    public Integer fieldCapacity; // 容纳人数
    /**
     * Coordinates are strings and must be parsed to numbers before any map use.
     */
    public String longitude; // 经度
    public String latitude; // 纬度
    public String baseFacility; // 基础设施
    public String supportFacility; // 提供设施
    public String fieldName; // 场地名
    public String picUrl; // 图片
    public Integer openTime; // 开放时间
    public String introduction; // 简介
    public List<ResourceKey> resourceList; //展示链接集合
}
