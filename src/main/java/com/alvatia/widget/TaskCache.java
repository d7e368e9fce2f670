/*
 * A single shared cache for the task centre, reached through getInstance. It holds per-type
 * OrderReasonResponse objects, an accumulating list of WorkList items and a reusable
 * WorkListRequest, each created lazily when first written or read.
 */
package com.alvatia.widget;

import com.alvatia.model.draft.WorkList;
import com.alvatia.model.draft.WorkListRequest;
import com.alvatia.model.grab.OrderReasonResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 任务中心-缓存数据
 *
 */
public class TaskCache {
	
	public final int TYPE_ONE = 1;
	public final int TYPE_TWO = 2;
	public final int TYPE_FOUR = 4;
	public final int TYPE_FIVE = 5;
	public final int TYPE_SIX = 6;
	private HashMap<Integer, OrderReasonResponse> reasonResponse;

	/**
	 * Returns null both when nothing has been cached yet and when the type has no entry.
	 */
	public OrderReasonResponse getReasonResponse(int type) {
		return reasonResponse == null ? null : reasonResponse.get(type);
	}

	public void setReasonResponse(int type,
			OrderReasonResponse reasonResponse) {
		if(this.reasonResponse==null){
			this.reasonResponse = new HashMap<Integer, OrderReasonResponse>();
		}
		this.reasonResponse.put(type, reasonResponse);
	}

	private ArrayList<WorkList> works;
	private WorkListRequest workListRequest;
	
	/**
	 * When no list exists, a new empty list is returned without being stored, so adding to it does
	 * not change the cache.
	 */
	public ArrayList<WorkList> getWorkList(){
		if(works == null){
			return new ArrayList<WorkList>(0);
		}
		else{
			return works;
		}
	}
	
	/**
	 * Appends rather than replaces, so pages accumulate until clearWorkList is called.
	 */
	public void addWorkList(List<WorkList> workList){
		if(works == null){
			works = new ArrayList<WorkList>(0);
			works.clear();
		}
		works.addAll(workList);
	}
	
	public void clearWorkList(){
		if(works == null){
			works = new ArrayList<WorkList>(0);
		}
			works.clear();
	}
	/**
	 * Drops the request so the next getWorkListRequest call builds a fresh one.
	 */
	public void reSetWorkList(){
		workListRequest = null;
	}
	
	public WorkListRequest getWorkListRequest(){
		if(workListRequest == null){
			workListRequest = new WorkListRequest();
		}
		return workListRequest;
	}
	
	private static TaskCache  taskCache;
	
	private TaskCache(){
		
	}
	
	public static TaskCache getInstance(){
		if(taskCache == null){
			taskCache = new TaskCache();
		}
		return taskCache;
	}
}
