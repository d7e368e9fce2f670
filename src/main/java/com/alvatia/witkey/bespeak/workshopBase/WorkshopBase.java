/*
 * Basic workshop details (ID, name and address), returned by WorkshopBaseGet.
 */
package com.alvatia.witkey.bespeak.workshopBase;

import java.io.Serializable;

public class WorkshopBase implements Serializable {

    public Integer workshopId;
    public String workshopName;
    public String address;
}
