// Stand-in for the Tina HTTP client's TinaBaseRequest: a request object; its fields are the parameters, headers are sent as HTTP headers.
package com.tianpeng.client.tina.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

public class TinaBaseRequest {
    @JSONField(serialize = false, deserialize = false)
    public transient Map<String, String> headers = new HashMap<>();

    /** Called by Tina just before the request is sent; subclasses add their headers here. */
    public void build() {
        if (headers == null) {
            headers = new HashMap<>();
        }
    }
}
