/*
 * Request asking for the services under one navigation entry of an activity. Its categoryIds,
 * categoryLevel and navId fields have the same types as those in GetNavigationModel, and
 * scheduleId is an extra long. Unset longs are 0 and the id list stays null.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

import java.util.List;

public class GetNavigationServiceListRequest extends BaseRequest{

	private long activityId;

	private List<Long> categoryIds;
	
	private long categoryLevel;
	
	private long navId;
	
	private long scheduleId;
	
	/**
	 * Returns the stored list reference, or null if it was never set.
	 */
	public List<Long> getCategoryIds() {
		return categoryIds;
	}

	public void setCategoryIds(List<Long> categoryIds) {
		this.categoryIds = categoryIds;
	}


	public long getCategoryLevel() {
		return categoryLevel;
	}

	public void setCategoryLevel(long categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	public long getNavId() {
		return navId;
	}

	public void setNavId(long navId) {
		this.navId = navId;
	}


	public long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
}
