/*
 * Response holding a list of works and an allpackagesize count.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class WorkListResponse extends BaseResponse {
	private int allpackagesize;
    /**
     * Package-private, so classes in this package can read works directly and bypass the null-safe
     * getter.
     */
    List<WorkList> works;

	public int getAllpackagesize() {
		return allpackagesize;
	}

	public void setAllpackagesize(int allpackagesize) {
		this.allpackagesize = allpackagesize;
	}

	public List<WorkList> getWorks() {
		// Null yields a fresh empty list on each call; for example, an absent list gives size 0.
		return works == null ? new ArrayList<WorkList>(0) : works;
	}

	public void setWorks(List<WorkList> works) {
		this.works = works;
	}
}
