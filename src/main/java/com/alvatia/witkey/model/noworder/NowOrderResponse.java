/*
 * Extends BaseResponse with a public list field, null until assigned.
 */
package com.alvatia.witkey.model.noworder;

import com.alvatia.net.BaseResponse;

import java.util.List;

/**
 * 订单的响应
 */
public class NowOrderResponse extends BaseResponse {


    public List<NowOrderItem> list;
}
