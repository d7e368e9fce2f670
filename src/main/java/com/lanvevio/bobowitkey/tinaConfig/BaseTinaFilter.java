/*
 * Parses each raw response body into a ZBJIMBaseResponse and maps it to a TinaFilterResult. A body
 * that parses to null fails with code -258, and a success flag passes the parsed object through.
 * Every other case is still marked SUCCESS but carries an error code and description and no data.
 * Each non-success outcome is reported through the IM event singleton's error submitter, unless
 * the url is excluded.
 */
package com.lanvevio.bobowitkey.tinaConfig;

import android.text.TextUtils;

import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.TinaFilterResult;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.model.ZBJIMBaseResponse;

public class BaseTinaFilter implements TinaFilter {
    @Override
    public TinaFilterResult filter(TinaBaseRequest request, byte[] body, Class cls) {
        // The bytes are decoded with the platform default charset.
        String str = new String(body);
        ZBJIMBaseResponse baseResponse = (ZBJIMBaseResponse) JSONHelper.jsonToObject(str, cls);
        // url stays empty when the request has no url header. An empty string contains none of the
        // excluded fragments, so such failures are always reported.
        String url = "";
        if(!TextUtils.isEmpty(request.headers.get("url"))){
            url = request.headers.get("url");
        }

        TinaFilterResult tinaFilterResult;
        if (null == baseResponse) {
            // Reporting is skipped for any url containing error/submit, mobile or
            // im/checkIsConsultant. The same test guards all three reporting branches.
            if(!url.contains("error/submit") && !url.contains("mobile") && !url.contains("im/checkIsConsultant")) {
                ZBJImEvent.getInstance().submitError4Java(url, JSONHelper.objToJson(request),"","");
            }
            tinaFilterResult = new TinaFilterResult(FilterCode.FAIL, -258, "数据为空", null);
        } else if (baseResponse.getSuccess()) {
            tinaFilterResult = new TinaFilterResult(FilterCode.SUCCESS, baseResponse);
        } else if (baseResponse.get_hasReqInfo()) {
            if(!url.contains("error/submit") && !url.contains("mobile") && !url.contains("im/checkIsConsultant")) {
                ZBJImEvent.getInstance().submitError4Java(url, JSONHelper.objToJson(request),JSONHelper.objToJson(baseResponse),"");
            }
            // A response flagged _hasReqInfo yields code -1 with the message _hasReqInfo and no
            // data.
            tinaFilterResult = new TinaFilterResult(FilterCode.SUCCESS, -1, "_hasReqInfo", null);
        } else {
            if(!url.contains("error/submit") && !url.contains("mobile") && !url.contains("im/checkIsConsultant")) {
                ZBJImEvent.getInstance().submitError4Java(url, JSONHelper.objToJson(request),JSONHelper.objToJson(baseResponse),"");
            }
            // Otherwise the server's own code and description are forwarded, still under
            // FilterCode.SUCCESS.
            tinaFilterResult = new TinaFilterResult(FilterCode.SUCCESS, baseResponse.getCode(), baseResponse.getDescription(), null);
        }

        return tinaFilterResult;
    }
}
