/*
 * Byte keys for CategoryCache; typeAll is honored only by clearCache.
 */
package com.alvatia.widget.cache;

public interface CategoryCacheDataDef {
    public interface DataType {
        byte typeCommon = 1;
        byte typeMall = 2;
        byte typeAll = 3;
    }
}
