/*
 * Turns a raw response body into a BaseResponse of the requested class. It reports success only
 * when errCode is 0; every other outcome becomes a Tina failure.
 */
package com.telnoren.sdk.login.core.network;

import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.TinaFilterResult;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.telnoren.sdk.login.core.model.BaseResponse;

public class BaseResponseFilter implements TinaFilter {

    @Override
    public TinaFilterResult filter(TinaBaseRequest tinaBaseRequest, byte[] res, Class clazz) {
        // The bytes are decoded with the platform default charset.
        String str = new String(res);
        BaseResponse responseObject = (BaseResponse)JSONHelper.jsonToObject(str,clazz);
        if (responseObject == null){
            // A null parse result fails with the fixed code 65536 + 2, a data-format message and
            // no payload.
            TinaFilterResult failure = new TinaFilterResult(FilterCode.FAIL,65536 + 2, "数据格式错误", null);
            return failure;
        }
        if (responseObject.getErrCode() != 0) {
            // For example, errCode 5 fails with code 5 and the server's errMsg.
            TinaFilterResult failure = new TinaFilterResult(FilterCode.FAIL, responseObject.getErrCode(), responseObject.getErrMsg(), null);
            return failure;
        }
        TinaFilterResult success = new TinaFilterResult(FilterCode.SUCCESS, responseObject);
        return success;
    }
}
