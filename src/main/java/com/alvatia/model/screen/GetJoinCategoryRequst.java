/*
 * Request naming one provider by id; providerId stays 0 unless set.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

public class GetJoinCategoryRequst extends BaseRequest {

	public int providerId = 0;

}
