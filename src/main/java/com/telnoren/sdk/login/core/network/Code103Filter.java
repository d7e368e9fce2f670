/*
 * Works like BaseResponseFilter, except that errCode 103 also counts as success. The payload still
 * carries 103, so callers must read getErrCode to tell it apart from a plain success.
 */
package com.telnoren.sdk.login.core.network;

import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.TinaFilterResult;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.telnoren.sdk.login.core.model.BaseResponse;

public class Code103Filter implements TinaFilter {

    @Override
    public TinaFilterResult filter(TinaBaseRequest tinaBaseRequest, byte[] res, Class clazz) {
        String str = new String(res);
        // The cast requires clazz to be a BaseResponse type, and a null parse result becomes a
        // data-format failure.
        BaseResponse responseObject = (BaseResponse)JSONHelper.jsonToObject(str,clazz);
        if (responseObject == null){
            TinaFilterResult failure = new TinaFilterResult(FilterCode.FAIL,65536 + 2, "数据格式错误", null);
            return failure;
        }
        if (responseObject.getErrCode() != 0) {
            // For example, errCode 103 returns SUCCESS with the response, while 104 falls through
            // to FAIL with code 104 and its errMsg.
            if(responseObject.getErrCode() == 103){
                return new TinaFilterResult(FilterCode.SUCCESS,responseObject);
            }
            TinaFilterResult failure = new TinaFilterResult(FilterCode.FAIL, responseObject.getErrCode(), responseObject.getErrMsg(), null);
            return failure;
        }
        TinaFilterResult success = new TinaFilterResult(FilterCode.SUCCESS, responseObject);
        return success;
    }
}
