package com.alvatia.witkey.bespeak.workshopCitys;

import java.io.Serializable;

/**
 * 城市信息不分页实体
 */
public class CityInfoNoPage implements Serializable {


    /**
     * 城市ID
     */
    public Integer cityId;
    
    /**
     * 城市名称
     */
    public String cityName;
}
