/*
 * Carries paging parameters as public int fields, both zero until set.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

public class GetDynamicNewsListRequest extends BaseRequest {

    /**
     * 页码
     */
    public int pageNo;
    /**
     * 个数
     */
    public int pageSize;
}
