/*
 * Parses the body like BaseResponseFilter but widens what counts as success. The accepted set
 * includes both of Code143Filter's codes and the 444 from Code129Filter. Successful results carry
 * the parsed response, so a listener must read getErrCode to tell the cases apart.
 */
package com.telnoren.sdk.login.core.network;

import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.TinaFilterResult;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.telnoren.sdk.login.core.model.BaseResponse;

/**
 * 多code的过滤器
 * 143、1、6、444 也按成功返回
 */
public class MultiCodeFilter implements TinaFilter {

    @Override
    public TinaFilterResult filter(TinaBaseRequest tinaBaseRequest, byte[] res, Class clazz) {
        String str = new String(res);
        // The cast requires a BaseResponse class; a null parse result fails first with code 65536
        // + 2.
        BaseResponse responseObject = (BaseResponse) JSONHelper.jsonToObject(str, clazz);
        if (responseObject == null) {
            TinaFilterResult failure = new TinaFilterResult(FilterCode.FAIL, 65536 + 2, "数据格式错误", null);
            return failure;
        }
        if (responseObject.getErrCode() != 0) {
            // Codes are checked one at a time before the generic failure. For example, 6 returns
            // SUCCESS, 7 returns FAIL with code 7 and its errMsg, and 129 also fails here.
            if (responseObject.getErrCode() == 143) {
                return new TinaFilterResult(FilterCode.SUCCESS, responseObject);
            }
            if (responseObject.getErrCode() == 1) {
                return new TinaFilterResult(FilterCode.SUCCESS, responseObject);
            }
            if (responseObject.getErrCode() == 6) {
                return new TinaFilterResult(FilterCode.SUCCESS, responseObject);
            }
            if (responseObject.getErrCode() == 444) {
                return new TinaFilterResult(FilterCode.SUCCESS, responseObject);
            }
            TinaFilterResult failure = new TinaFilterResult(FilterCode.FAIL, responseObject.getErrCode(), responseObject.getErrMsg(), null);
            return failure;
        }
        TinaFilterResult success = new TinaFilterResult(FilterCode.SUCCESS, responseObject);
        return success;
    }
}
