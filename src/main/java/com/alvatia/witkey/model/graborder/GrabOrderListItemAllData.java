/*
 * Pairs one GrabOrderListMainData with its GrabOrderDetailStatusData so that both travel as a
 * single item.
 */
package com.alvatia.witkey.model.graborder;

public class GrabOrderListItemAllData {
	private GrabOrderListMainData mMainData;
	private GrabOrderDetailStatusData mSubData;

	/**
	 * Stores both references as given. Neither is checked for null, so either getter may return
	 * null.
	 */
	public GrabOrderListItemAllData(GrabOrderListMainData mMainData,
			GrabOrderDetailStatusData mSubData) {
		this.mMainData = mMainData;
		this.mSubData = mSubData;
	}

	public GrabOrderListMainData getmMainData() {
		return mMainData;
	}

	public GrabOrderDetailStatusData getmSubData() {
		return mSubData;
	}

	public void setmMainData(GrabOrderListMainData mMainData) {
		this.mMainData = mMainData;
	}

	public void setmSubData(GrabOrderDetailStatusData mSubData) {
		this.mSubData = mSubData;
	}
}
