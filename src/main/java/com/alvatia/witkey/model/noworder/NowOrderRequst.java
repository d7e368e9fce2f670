/*
 * Public paging fields for an order query; defaults are page 0, size 3 and state "2".
 */
package com.alvatia.witkey.model.noworder;

import com.alvatia.net.BaseRequest;

public class NowOrderRequst extends BaseRequest {

    public String userId;
    public int page = 0;
    public int size = 3;
    public String state = "2";
}
