/*
 * Decides whether a raw response body is a server failure or a normal payload. The bytes become a
 * String in the platform default charset. A JSON object holding all of "code", "message" and
 * "stack" is mapped to RenraTiaResponseFailBean and returned as FAIL with that code and message.
 * When fastjson returns null or throws, the body is still tried as a fail bean. Whenever no fail
 * bean results, the body is mapped to the requested class and returned as SUCCESS.
 */
package com.renratia.client.base.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.TinaFilterResult;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.renratia.client.base.bean.RenraTiaResponseFailBean;
import com.renratia.client.base.utils.JSONUtils;

public class RenraTiaTinaFilter implements TinaFilter {
    public static int CODE_997 = 997;

    @Override
    public TinaFilterResult filter(TinaBaseRequest baseRequest, byte[] bytes, Class aClass) {
        RenraTiaResponseFailBean responseFailBean = null;
        String result = new String(bytes);
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject != null) {
                // All three keys must be present, so a body such as {"code":0,"data":{}} lacks
                // "message" and "stack" and stays on the success path.
                boolean b = jsonObject.containsKey("code") && jsonObject.containsKey("message") && jsonObject.containsKey("stack");
                if (b) {
                    responseFailBean = (RenraTiaResponseFailBean) JSONUtils.jsonToObject(result, RenraTiaResponseFailBean.class);
                }
            } else {
                responseFailBean = (RenraTiaResponseFailBean) JSONUtils.jsonToObject(result, RenraTiaResponseFailBean.class);
            }
        } catch (Exception e) {
            responseFailBean = (RenraTiaResponseFailBean) JSONUtils.jsonToObject(result, RenraTiaResponseFailBean.class);
        }
        TinaFilterResult filterResult = null;
        if (responseFailBean != null) {
            if (responseFailBean.code == CODE_997){
            }
            filterResult = new TinaFilterResult(FilterCode.FAIL, responseFailBean.code, responseFailBean.message, responseFailBean);
        } else {
            Object object = JSONHelper.jsonToObject(result, aClass);
            filterResult = new TinaFilterResult(FilterCode.SUCCESS, object);
        }
        return filterResult;
    }

}
