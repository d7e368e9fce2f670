/*
 * Holds one area: an id, a name and a location code, all as nullable wrappers or text.
 */
package com.alvatia.witkey.workshop.listAreas;

import java.io.Serializable;

public class AreaResData implements Serializable {

    public Integer areaId;
    public String areaName;
    /**
     * 1北2南
     */
    public Integer location;
}
