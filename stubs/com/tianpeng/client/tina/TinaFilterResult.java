// Stand-in for the Tina HTTP client's TinaFilterResult: a filter's verdict, with the code, message and data handed on.
package com.tianpeng.client.tina;

import com.tianpeng.client.tina.enu.FilterCode;

public class TinaFilterResult {
    public FilterCode filterCode;
    public int code;
    public String errorMsg;
    public Object response;

    public TinaFilterResult(FilterCode filterCode, Object response) {
        this.filterCode = filterCode;
        this.response = response;
    }

    public TinaFilterResult(FilterCode filterCode, int code, String errorMsg, Object response) {
        this.filterCode = filterCode;
        this.code = code;
        this.errorMsg = errorMsg;
        this.response = response;
    }
}
