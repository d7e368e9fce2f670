/*
 * Response exposing a public list of OpenCategoryItem trees that may be null.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class OpenCategoryResponse extends BaseResponse {
	public List<OpenCategoryItem> list;
}
