/*
 * Holds the list of CmsConfigBean entries in its public msg field.
 */
package com.telnoren.finance.counter.http.response;

import java.util.List;

public class CmsConfigResponse extends BaseResponse {

    public List<CmsConfigBean> msg;

    public List<CmsConfigBean> getMsg() {
        return msg;
    }
}
