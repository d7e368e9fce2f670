/*
 * Get request to /opencmsapi/getCmsRecommendation; its one rid field is public and also has a
 * getter and setter.
 */
package com.telnoren.finance.counter.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get("/opencmsapi/getCmsRecommendation")
public class CmsConfigRequest extends BaseRequest{
    public String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
