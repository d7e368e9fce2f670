/*
 * Request carrying a public categoryId that defaults to 0.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

public class OpenCategoryRequst extends BaseRequest {

	/**
	 * -1表示不是主营
	 */
	public int categoryId = 0;
}
