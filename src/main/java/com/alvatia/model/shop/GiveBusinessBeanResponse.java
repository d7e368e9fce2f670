/*
 * Adds no fields; only the inherited BaseResponse data is carried.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class GiveBusinessBeanResponse extends BaseResponse {
    /**
     * 不需要返回字段
     */
}
