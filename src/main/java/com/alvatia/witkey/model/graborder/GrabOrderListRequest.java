package com.alvatia.witkey.model.graborder;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * TODO-DOC
 */
public class GrabOrderListRequest extends BaseRequest implements Serializable {
	private int status;
	private String token;
	private String page;
	private String pageSize;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	// OTHER: resetPage, nextPage
}
