/*
 * Holds one city's id and name together with the workshops listed under it.
 */
package com.alvatia.witkey.space.workshopAndCityList;

import java.io.Serializable;
import java.util.List;

public class AssembleList implements Serializable {

    public Integer cityId;

    public String cityName;

    public List<WorkshopList> workshopList;
}
