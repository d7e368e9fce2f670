/*
 * One industry option: an id and a name.
 */
package com.alvatia.witkey.user.industry;

import java.io.Serializable;

public class Industry implements Serializable {

    public Integer industryId;

    public String industryName;
}
