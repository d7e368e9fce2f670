/*
 * Splits a dynamic feed into pinned entries, typed as ListRakeSquareDynamicData, and ordinary
 * entries, typed as DynamicData from another package.
 */
package com.alvatia.witkey.rake.listTotaltRakeDynamic;

import com.alvatia.witkey.rake.listRakeDynamic.DynamicData;
import com.alvatia.witkey.rake.recommend.ListRakeSquareDynamicData;

import java.io.Serializable;
import java.util.List;

public class TopDynamicData implements Serializable {

    public List<ListRakeSquareDynamicData> topDynamic;// 置顶动态
    public List<DynamicData> normalDynamic;// 普通动态

}
