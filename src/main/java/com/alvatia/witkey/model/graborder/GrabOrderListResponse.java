/*
 * Response holding two int counters, accent and undeal, plus a list of GrabOrderListMainData.
 */
package com.alvatia.witkey.model.graborder;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class GrabOrderListResponse extends BaseResponse {

	int accent;
	int undeal;
	List<GrabOrderListMainData> items;

	public int getAccent() {
		return accent;
	}

	/**
	 * The accessor pair is named List while the backing field is items; both refer to the same
	 * list reference.
	 */
	public List<GrabOrderListMainData> getList() {
		return items;
	}

	public int getUndeal() {
		return undeal;
	}

	public void setAccent(int accent) {
		this.accent = accent;
	}

	public void setList(List<GrabOrderListMainData> items) {
		this.items = items;
	}

	public void setUndeal(int undeal) {
		this.undeal = undeal;
	}
}
