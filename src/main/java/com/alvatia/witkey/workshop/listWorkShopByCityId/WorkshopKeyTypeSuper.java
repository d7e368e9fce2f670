/*
 * Holds one resource entry: an Integer type and a string key.
 */
package com.alvatia.witkey.workshop.listWorkShopByCityId;

import java.io.Serializable;

public class WorkshopKeyTypeSuper implements Serializable{
    public Integer resourceType;
    public String resourceKey;
}
