/*
 * Pairs a page of MyJoinStream rows with an int num.
 */
package com.alvatia.witkey.model.myjoin;

import com.alvatia.net.BaseResponse;
import java.util.List;

/**
 * One page of the tasks the user has joined, with the total count.
 */
public class MyJoinResponse extends BaseResponse {
	private List<MyJoinStream> data;
	/**
	 * Set on its own and not derived from data, so it can differ from data.size().
	 */
	private int num;

	public List<MyJoinStream> getData() {
		return data;
	}

	public void setData(List<MyJoinStream> data) {
		this.data = data;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
