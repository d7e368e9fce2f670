/*
 * Response with a list of evaluation labels, shaped like GetEvaluateLabelResponse. A missing list
 * reads back as a new empty list.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取标签列表
 */
public class GetLabelResponse extends BaseResponse {
	private List<EvaluateLabel> list;

	public List<EvaluateLabel> getList() {
		return list == null ? new ArrayList<EvaluateLabel>() : list;
	}

	public void setList(List<EvaluateLabel> list) {
		this.list = list;
	}

}
