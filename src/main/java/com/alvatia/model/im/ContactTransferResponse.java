/*
 * Response model wrapping a transfer contact list; the getter replaces a missing list with a new
 * empty one on each call, so null never reaches callers.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ContactTransferResponse extends BaseResponse {
	
	private List<TransferContactItem> list;

	public List<TransferContactItem> getList() {
		return list == null ? new ArrayList<TransferContactItem>() : list;
	}

	public void setList(List<TransferContactItem> list) {
		this.list = list;
	}
	
}
