/*
 * Response extending BaseResponse whose list holds OpenCategoryItem nodes, each possibly with
 * children.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class OpenCategoryResponse extends BaseResponse {
	public List<OpenCategoryItem> list;
}
