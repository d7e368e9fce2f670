/*
 * Holds a process-wide list of selected hot-shop service items and a separate list of their
 * service ids, both in static fields reached through one lazily created instance from getInstence.
 * Each accessor first replaces a null list with an empty one, so the getters never return null.
 * The two lists are filled and cleared independently.
 */
package com.alvatia.app.hot_shop.cache;

import com.alvatia.model.hot_shop.HotShopServiceItem;

import java.util.ArrayList;
import java.util.List;

public class ChoiceListCache {
	/**
	 * Static, so the selection outlives any single instance and is shared by every caller of
	 * getInstence.
	 */
	private static List<HotShopServiceItem> choiceList=new ArrayList<HotShopServiceItem>(0);
	private static List<Long> netServiIdList=new ArrayList<Long>(0);
	private static ChoiceListCache self;
	private ChoiceListCache(){}
	public static ChoiceListCache getInstence(){
		if(self==null){
			self=new ChoiceListCache();
		}
		return self;
	}
	public List<HotShopServiceItem> getChoiceList() {
		if(choiceList==null){
			choiceList=new ArrayList<HotShopServiceItem>(0);
		}
		return choiceList;
	}
	public void clearChoiceList() {
		if(choiceList==null){
			choiceList=new ArrayList<HotShopServiceItem>(0);
		}
		choiceList.clear();
	}
	public int size(){
		if(choiceList==null){
			choiceList=new ArrayList<HotShopServiceItem>(0);
			return  0;
		}else{
			return choiceList.size();
		}
	}
	public void add(HotShopServiceItem entity){
		if(choiceList==null){
			choiceList=new ArrayList<HotShopServiceItem>(0);
		}else{
			// Skips an item already present by equals, so no item is added twice here; addAll
			// below does no such check.
			if(!choiceList.contains(entity)){
				choiceList.add(entity);
			}
		}
	}
	public void addAll(List<HotShopServiceItem> list){
		if(choiceList==null){
			choiceList=new ArrayList<HotShopServiceItem>(0);
		}else{
			choiceList.addAll(list);
		}
	}
	public void remove(HotShopServiceItem entity){
		if(choiceList==null){
			choiceList=new ArrayList<HotShopServiceItem>(0);
		}else{
			if(choiceList.contains(entity)){
				choiceList.remove(entity);
			}
		}
	}
	/**
	 * Appends the service id of each item to the ids already held rather than replacing them, so a
	 * fresh list needs clearNetServiIdList first; a null argument leaves the ids unchanged.
	 */
	public void setNetServiIdList(List<HotShopServiceItem> list){
		if(netServiIdList==null){
			netServiIdList=new ArrayList<Long>(0);
		}
		if(null != list){
			for(HotShopServiceItem item : list){
				netServiIdList.add(item.getServiceId());
			}
		}
	}
	public List<Long> getNetServiIdList() {
		if(netServiIdList==null){
			netServiIdList=new ArrayList<Long>(0);
		}
		return netServiIdList;
	}
	public void clearNetServiIdList() {
		if(netServiIdList==null){
			netServiIdList=new ArrayList<Long>(0);
		}
		netServiIdList.clear();
	}
}
