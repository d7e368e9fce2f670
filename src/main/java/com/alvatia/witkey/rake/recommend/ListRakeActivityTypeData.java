/*
 * Pairs an activity type's id with its name in activtiyTypeName.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class ListRakeActivityTypeData implements Serializable {

    public Integer sId;//活动类型id
    public String activtiyTypeName;//活动类型名称
}
