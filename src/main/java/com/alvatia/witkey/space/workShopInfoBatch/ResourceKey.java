/*
 * An image resource key with a type code, listed in WorkShopInfo.resourceKeyList.
 */
package com.alvatia.witkey.space.workShopInfoBatch;

import java.io.Serializable;

public class ResourceKey implements Serializable {

    public String resourceKey;

    /**
     * 0营销模式   1文章模式
     */
    public Integer resourceType;
}
