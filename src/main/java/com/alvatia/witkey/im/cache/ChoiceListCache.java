/*
 * Holds a list of selected HotShopServiceItem choices and a list of service ids taken from a
 * network response. Both lists are static, so every caller shares them through the single instance
 * that getInstence creates lazily, with no synchronization. Each accessor replaces a null list
 * with an empty one before using it.
 */
package com.alvatia.witkey.im.cache;

import com.alvatia.model.hot_shop.HotShopServiceItem;

import java.util.ArrayList;
import java.util.List;

public class ChoiceListCache {
	
	private static ChoiceListCache self = null;
	public static ChoiceListCache getInstence(){
		if(self == null){
			self = new ChoiceListCache();
		}
		return self;
	}

	/**
	 * contains and remove match items with HotShopServiceItem's equals.
	 */
	private static List<HotShopServiceItem> choiceList = new ArrayList<HotShopServiceItem>(0);
	/*
	 * 存储网络请求中传回来的服务设置 id 的集合
	 */
	private static List<Long> netServiIdList = new ArrayList<Long>(0);
	
	private ChoiceListCache(){}
	
	public List<HotShopServiceItem> getChoiceList(){
		if(choiceList == null){
			choiceList = new ArrayList<HotShopServiceItem>(0);
		}
		return choiceList;
	}
	
	public void clearChoiceList(){
		if(choiceList == null){
			choiceList = new ArrayList<HotShopServiceItem>(0);
		}
		choiceList.clear();
	}
	
	public int size(){
		int size = 0;
		if(choiceList == null){
			choiceList = new ArrayList<HotShopServiceItem>(0);
		}else{
			size = choiceList.size();
		}
		return size;
	}
	
	/**
	 * An item that is already present, as judged by equals, is not added a second time.
	 */
	public void add(HotShopServiceItem bean){
		if(choiceList == null){
			choiceList = new ArrayList<HotShopServiceItem>(0);
		}else if(!choiceList.contains(bean)){
			choiceList.add(bean);
		}
	}
	
	public void addAll(List<HotShopServiceItem> list){
		if(choiceList == null){
			choiceList = new ArrayList<HotShopServiceItem>(0);
		}else{
			choiceList.addAll(list);
		}
	}
	
	public void remove(HotShopServiceItem bean){
		if(choiceList == null){
			choiceList = new ArrayList<HotShopServiceItem>(0);
		}else{
			if(choiceList.contains(bean)){
				choiceList.remove(bean);
			}
		}
	}
	
	/**
	 * Appends rather than replaces: two calls with the same three-item list leave six ids unless
	 * clearNetServiIdList runs in between.
	 */
	public void setNetServiIdList(List<HotShopServiceItem> netServiList){
		if(netServiIdList == null){
			netServiIdList = new ArrayList<Long>(0);
		}
		if(netServiList != null){
			for(HotShopServiceItem hotShopServiceItem : netServiList){
				netServiIdList.add(Long.valueOf(hotShopServiceItem.getServiceId()));
			}
		}
	}
	
	/**
	 * Returns the stored list itself, so callers' changes alter the cache.
	 */
	public List<Long> getNetServiIdList(){
		if(netServiIdList == null){
			netServiIdList = new ArrayList<Long>(0);
		}
		return netServiIdList;
	}
	
	public void clearNetServiIdList(){
		if(netServiIdList == null){
			netServiIdList = new ArrayList<Long>(0);
		}
		netServiIdList.clear();
	}
}
