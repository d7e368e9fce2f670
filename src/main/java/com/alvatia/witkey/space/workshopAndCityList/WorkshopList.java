/*
 * One workshop entry, an id and a name, inside a city group.
 */
package com.alvatia.witkey.space.workshopAndCityList;

import java.io.Serializable;

public class WorkshopList implements Serializable {

    public Integer workshopId;

    public String workshopName;
}
