/*
 * Paged request carrying a page, a page size, and a date held both as a string and as a Date. The
 * two date fields are set separately and nothing keeps them in step. Unlike the other paged
 * requests, page and pageSize default to 0.
 */
package com.alvatia.model.paymentdetails;

import java.util.Date;

import com.alvatia.model.base.BaseRequest;

public class PaymentDetailRequest extends BaseRequest {
	private int page;
	private String date;
	private Date dateObject;
	private int pageSize;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Date getDateObject() {
		return dateObject;
	}

	public void setDateObject(Date dateObject) {
		this.dateObject = dateObject;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
