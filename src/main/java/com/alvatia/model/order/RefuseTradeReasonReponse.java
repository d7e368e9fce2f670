/*
 * Response holding a list of TradeReason entries.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RefuseTradeReasonReponse extends BaseResponse {
	
	private List<TradeReason> list;

	public List<TradeReason> getList() {
		// A null list yields a fresh empty list, so items added to it are not stored.
		if(list== null){
			return new ArrayList<TradeReason>(0);
		}
		return list;
	}

	public void setList(List<TradeReason> list) {
		this.list = list;
	}

}
