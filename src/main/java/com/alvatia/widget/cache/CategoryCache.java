/*
 * Holds one process-wide cache of category trees keyed by a byte type, with one CategoryObject per
 * type doing the storage and reshaping. getCategoryObj maps typeCommon and typeMall to lazily
 * created objects and every other value to null, so setters ignore unknown types and getters
 * return null for them. Callers store a raw list with setCategoryList, then read the reshaped
 * list, the original list or the ids of entered categories.
 */
package com.alvatia.widget.cache;

import com.alvatia.model.screen.CategoryItem;

import java.util.List;

public class CategoryCache {

    private static CategoryCache categoryCache;
    private CategoryObject mCategoryCommonObj;
    private CategoryObject mCategoryMallObj;

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static CategoryCache getInstance() {
        if (categoryCache == null) {
            categoryCache = new CategoryCache();
        }
        return categoryCache;
    }

    private CategoryCache() {

    }

    /**
     * A type other than typeCommon or typeMall, including typeAll, is ignored.
     */
    public void setCategoryList(byte type, List<CategoryItem> categoryList) {
        CategoryObject obj = getCategoryObj(type);
        if (obj != null) {
            obj.setCategoryList(categoryList);
        }
    }

    /**
     * Reading a known type creates its CategoryObject if needed, so before any set this returns an
     * empty list rather than null.
     */
    public List<CategoryItem> getLocCategoryList(byte type) {
        CategoryObject obj = getCategoryObj(type);
        if (obj != null) {
            return obj.getLocCategoryList();
        }
        return null;
    }

    /**
     * Returns null until a non-empty setCategoryList has been made for this type.
     */
    public List<CategoryItem> getOriCategoryList(byte type) {
        CategoryObject obj = getCategoryObj(type);
        if (obj != null) {
            return obj.getOriCategoryList();
        }
        return null;
    }
    
    public List<Integer> getCategoryAlreadySettled(byte type) {
    	CategoryObject obj = getCategoryObj(type);
    	if(obj != null) {
    		return obj.getCategoryAlreadySettled();
    	}
    	return null;
    }

    private CategoryObject getCategoryObj(byte type) {
        CategoryObject obj = null;
        switch (type) {
            case CategoryCacheDataDef.DataType.typeCommon:
                if (mCategoryCommonObj == null) {
                    mCategoryCommonObj = new CategoryObject();
                }
                obj = mCategoryCommonObj;
                break;
            case CategoryCacheDataDef.DataType.typeMall:
                if (mCategoryMallObj == null) {
                    mCategoryMallObj = new CategoryObject();
                }
                obj = mCategoryMallObj;
                break;
            default:
                obj = null;
                break;
        }

        return obj;
    }

    /**
     * typeAll clears both objects only if they already exist; other types go through
     * getCategoryObj and may create an empty object just to clear it.
     */
    public void clearCache(byte type) {
        if (CategoryCacheDataDef.DataType.typeAll == type) {
            if (mCategoryCommonObj != null) {
                mCategoryCommonObj.clear();
            }
            if (mCategoryMallObj != null) {
                mCategoryMallObj.clear();
            }
        } else {
            CategoryObject obj = getCategoryObj(type);
            if (obj != null) {
                obj.clear();
            }
        }
    }
}
