/*
 * Parses the body like BaseResponseFilter, but errCode 143 and 1 also pass as success. The
 * response keeps its code, so a success listener can see 0, 1 or 143 and must branch on
 * getErrCode.
 */
package com.telnoren.sdk.login.core.network;

import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.TinaFilterResult;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.telnoren.sdk.login.core.model.BaseResponse;

public class Code143Filter implements TinaFilter {

    @Override
    public TinaFilterResult filter(TinaBaseRequest tinaBaseRequest, byte[] res, Class clazz) {
        String str = new String(res);
        // The cast means clazz must be a BaseResponse type; a null result fails with 65536 + 2 and
        // the data-format message.
        BaseResponse responseObject = (BaseResponse) JSONHelper.jsonToObject(str, clazz);
        if (responseObject == null) {
            TinaFilterResult failure = new TinaFilterResult(FilterCode.FAIL, 65536 + 2, "数据格式错误", null);
            return failure;
        }
        if (responseObject.getErrCode() != 0) {
            // For example, errCode 1 returns SUCCESS, and errCode 2 returns FAIL with code 2 and
            // the server message.
            if (responseObject.getErrCode() == 143) {
                return new TinaFilterResult(FilterCode.SUCCESS, responseObject);
            } else if (responseObject.getErrCode() == 1) {
                return new TinaFilterResult(FilterCode.SUCCESS, responseObject);
            }
            TinaFilterResult failure = new TinaFilterResult(FilterCode.FAIL, responseObject.getErrCode(), responseObject.getErrMsg(), null);
            return failure;
        }
        TinaFilterResult success = new TinaFilterResult(FilterCode.SUCCESS, responseObject);
        return success;
    }
}
