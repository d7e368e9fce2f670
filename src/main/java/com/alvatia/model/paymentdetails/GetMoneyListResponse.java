/*
 * Serializable response carrying a list of GetMoneyListItem entries, held in the withdraws field.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetMoneyListResponse extends BaseResponse implements Serializable {
	private static final long serialVersionUID = -2335388511701715598L;
	private List<GetMoneyListItem> withdraws;

	public List<GetMoneyListItem> getWithdraws() {
		// A null list comes back as a fresh empty list, so callers can iterate without a null
		// check, but changes made to that empty list are lost.
		return withdraws == null ? new ArrayList<GetMoneyListItem>(0)
				: withdraws;

	}

	public void setWithdraws(List<GetMoneyListItem> withdraws) {
		this.withdraws = withdraws;
	}

}
