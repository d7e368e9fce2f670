/*
 * Ties a city's id and name to its province's id and name.
 */
package com.alvatia.witkey.space.workshopCityList;

import java.io.Serializable;

public class CityInfo implements Serializable {

    public int provinceId;

    public String provinceName;

    public Integer cityId;

    public String cityName;

}
