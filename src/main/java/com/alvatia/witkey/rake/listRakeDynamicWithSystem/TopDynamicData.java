/*
 * Pairs the normal feed, a list of listRakeDynamic.DynamicData entries, with the pinned feed of
 * plain dynamic items.
 */
package com.alvatia.witkey.rake.listRakeDynamicWithSystem;

import com.alvatia.witkey.rake.listRakeDynamic.DynamicData;
import com.alvatia.witkey.rake.recommend.ListRakeSquareDynamicData;

import java.io.Serializable;
import java.util.List;

public class TopDynamicData implements Serializable {
    //正常动态流
    public List<DynamicData> normalDynamic;
    //置顶动态流
    public List<ListRakeSquareDynamicData> topDynamic;

}
