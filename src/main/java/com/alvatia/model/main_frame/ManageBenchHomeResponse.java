/*
 * Response for the bench home page: an int duty value and the groups of channel modules shown on
 * it.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ManageBenchHomeResponse extends BaseResponse {
	
	/**
	 * This int value defaults to 0 when the response does not set it.
	 */
	private int onduty;

	private List<ChannelModuleGroup> homepage;

	public List<ChannelModuleGroup> getHomepage() {
		// A null field yields a new, unstored empty list.
		return null == homepage ? new ArrayList<ChannelModuleGroup>(0)
				: homepage;
	}

	public void setHomepage(List<ChannelModuleGroup> homepage) {
		this.homepage = homepage;
	}

	public int getOnduty() {
		return onduty;
	}

	public void setOnduty(int onduty) {
		this.onduty = onduty;
	}
	
}
