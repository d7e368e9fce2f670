/*
 * Paging and filter parameters for an order list query. The page starts at 0 with 10 items per
 * page and task type 1. next moves forward one page and reSetPage returns to page 0. reSetState
 * clears both state filters back to 0, which their field comments define as no limit.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class OrderListRequest extends BaseRequest {
	private int page = 0;
	private int size = 10;
	private int mode;
	private int taskType = 1;
    private int bidstate;//投标状态，0为不限
    private int signstate;//签标状态，0为不限
	public int getBidstate() {
        return bidstate;
    }

	public int getMode() {
		return mode;
	}

	public int getPage() {
		return page;
	}

	public int getSignstate() {
        return signstate;
    }

    public int getSize() {
		return size;
	}

	public int getTaskType() {
		return taskType;
	}
	
	/**
	 * No upper bound is checked, so the page keeps growing with each call; three calls from 0 give
	 * 3.
	 */
	public void next() {
        page += 1;
    }

	public void reSetPage() {
		page = 0;
	}
	
	public void reSetState(){
	    signstate=0;
        bidstate=0;
	}

	public void setBidstate(int bidstate) {
        this.bidstate = bidstate;
    }

    public void setMode(int mode) {
		this.mode = mode;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setSignstate(int signstate) {
        this.signstate = signstate;
    }
	public void setSize(int size) {
		this.size = size;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}
	
	
}
