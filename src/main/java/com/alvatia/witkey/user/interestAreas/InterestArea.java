/*
 * One interest area entry: id, name and a userCustom value.
 */
package com.alvatia.witkey.user.interestAreas;

import java.io.Serializable;

public class InterestArea implements Serializable {

    public Integer interestAreasId;

    public String interestAreasName;

    public Integer userCustom;
}
