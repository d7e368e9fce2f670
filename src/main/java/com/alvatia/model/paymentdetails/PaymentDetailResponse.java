/*
 * Response for the payment detail list: a list of PaymentItemData rows, the summed in and out
 * amounts, and a total count, with its own rule for which error codes count as failure.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class PaymentDetailResponse extends BaseResponse {

	private List<PaymentItemData> data;
	private double suminamount;
	private double sumoutamount;
	private long total;
	

	public List<PaymentItemData> getData() {
		return data;
	}

	public void setData(List<PaymentItemData> data) {
		this.data = data;
	}

	public double getSuminamount() {
		return suminamount;
	}

	public void setSuminamount(double suminamount) {
		this.suminamount = suminamount;
	}

	public double getSumoutamount() {
		return sumoutamount;
	}

	public void setSumoutamount(double sumoutamount) {
		this.sumoutamount = sumoutamount;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	@Override
	public boolean isDataError(int errCode) {
		// Both 0 and 1 are accepted as non-error codes; any other value, such as 2 or -1, is
		// treated as a data error.
		return errCode != 0 && errCode != 1;

	}
}
