/*
 * Response holding a list of focus data items. The list can be null when it was never set.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GetFocusDataResponse extends BaseResponse{
	private List<FocusData> items;

	public List<FocusData> getItems() {
		return items;
	}

	public void setItems(List<FocusData> items) {
		this.items = items;
	}
	
}
