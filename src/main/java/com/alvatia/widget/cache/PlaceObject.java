/*
 * Caches a two-level place tree and the subset of it marked hot. setPlaceList prepares the
 * caller's second-level lists in place by putting a "全部" entry first and setting each item's hot
 * flag against a reference hot list. getmOriPlaceList resets selection state on every read.
 */
package com.alvatia.widget.cache;

import com.alvatia.model.shop.ShopAddressItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlaceObject {

    private List<ShopAddressItem> mOriPlaceList;// 原始数据
    /**
     * Holds the caller's own matching second-level objects, not copies.
     */
    private List<ShopAddressItem> mHotPlaceList;// 热门数据

    protected void clear() {
        if (mOriPlaceList != null) {
            mOriPlaceList.clear();
        }
    }

    /**
     * Resets pulled on each top-level item and clicked on its children before returning, so each
     * reader sees nothing selected.
     */
    public List<ShopAddressItem> getmOriPlaceList() {
        if (mOriPlaceList == null) {
            return mOriPlaceList;
        }
        for (ShopAddressItem item : mOriPlaceList) {
            item.setPulled(false);
            for (ShopAddressItem tmp : item.getList()) {
                tmp.setClicked(false);
            }
        }

        return mOriPlaceList;
    }

    public void setmOriPlaceList(List<ShopAddressItem> mOriPlaceList) {
        this.mOriPlaceList = mOriPlaceList;
    }

    
    public List<ShopAddressItem> getmHotPlaceList() {
		return mHotPlaceList;
	}

	public void setmHotPlaceList(List<ShopAddressItem> mHotPlaceList) {
		this.mHotPlaceList = mHotPlaceList;
	}

	public void setPlaceList(List<ShopAddressItem> placeList,List<ShopAddressItem> hotPlaceList) {

        // Null or empty input keeps the previous lists unchanged.
        if (placeList == null || placeList.size() == 0) {
            return;
        }

        mOriPlaceList = placeList;
        // Each call builds a new hot list, so a reference from an earlier getmHotPlaceList keeps
        // the old contents.
        mHotPlaceList = new ArrayList<ShopAddressItem>(0);

        Iterator<ShopAddressItem> iterOneLevel = placeList.iterator();

        while (iterOneLevel.hasNext()) {
            ShopAddressItem tmpOneLevelItem = iterOneLevel.next();
            if (tmpOneLevelItem == null) {
                continue;
            }
            List<ShopAddressItem> tmpSndLevelList = tmpOneLevelItem.getList();
            if (tmpSndLevelList == null || tmpSndLevelList.size() == 0) {
                continue;
            }
            // 首项不是“全部”时插入“全部”
            if (tmpSndLevelList.get(0).getRegionId() != 0) {
                ShopAddressItem allChildCate = new ShopAddressItem();
                allChildCate.setRegionId(0);
                allChildCate.setRegionName("全部");
                allChildCate.setParentName(tmpOneLevelItem.getRegionName());
                allChildCate.setParentId(tmpOneLevelItem.getRegionId());
                tmpSndLevelList.add(0,allChildCate);
            }
            // 设置热门标志 同时获取热门地点
            if(hotPlaceList ==null){
            	continue;
            }
            for(ShopAddressItem locItem:tmpSndLevelList){
            	locItem.setHot(false);
                // Matching is by regionId; an item that matches two hot entries is added to
                // mHotPlaceList twice.
                for(ShopAddressItem hotItem:hotPlaceList){
                	if(hotItem.getRegionId() == locItem.getRegionId()){
                		locItem.setHot(true);
                		mHotPlaceList.add(locItem);
                	}
                }
            }
            
        }

    }
}
