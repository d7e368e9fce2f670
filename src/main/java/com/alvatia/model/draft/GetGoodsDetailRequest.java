/*
 * Request naming a goods id and a task id, both long and 0 when unset; nothing here checks that
 * they belong together.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class GetGoodsDetailRequest extends BaseRequest {
	private long goodsId;
	private long taskId;

	public long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
