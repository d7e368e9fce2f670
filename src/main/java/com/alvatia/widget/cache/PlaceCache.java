/*
 * Process-wide single holder of one PlaceObject with a place tree and its hot places. Each method
 * reaches it through getPlaceObj, which creates the object on first use, so the object exists
 * after any call.
 */
package com.alvatia.widget.cache;

import com.alvatia.model.shop.ShopAddressItem;

import java.util.List;

public class PlaceCache {

    private static PlaceCache placeCache;
    private PlaceObject mPlaceCommonObj;

    public static PlaceCache getInstance() {
        if (placeCache == null) {
            placeCache = new PlaceCache();
        }
        return placeCache;
    }

    private PlaceCache() {

    }

    /**
     * Forwards both lists; a null or empty placeList keeps the earlier data.
     */
    public void setPlaceList(List<ShopAddressItem> placeList,List<ShopAddressItem> hotPlaceList) {
        PlaceObject obj = getPlaceObj();
        if (obj != null) {
            obj.setPlaceList(placeList,hotPlaceList);
        }
    }

    /**
     * Each read also resets the pulled and clicked flags on the cached items.
     */
    public List<ShopAddressItem> getOriPlaceList() {
        PlaceObject obj = getPlaceObj();
        if (obj != null) {
            return obj.getmOriPlaceList();
        }
        return null;
    }
    
    public List<ShopAddressItem> getOriHotPlaceList() {
    	PlaceObject obj = getPlaceObj();
        if (obj != null) {
            return obj.getmHotPlaceList();
        }
        return null;
    }

    private PlaceObject getPlaceObj() {
        PlaceObject obj = null;
        if (mPlaceCommonObj == null) {
            mPlaceCommonObj = new PlaceObject();
        }
        obj = mPlaceCommonObj;
        return obj;
    }

    /**
     * Empties only the original place list; the hot list keeps its contents.
     */
    public void clearCache() {
       
            if (mPlaceCommonObj != null) {
                mPlaceCommonObj.clear();
            }
    }
}
