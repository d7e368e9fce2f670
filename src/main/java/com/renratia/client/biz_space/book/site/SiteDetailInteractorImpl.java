/*
 * Fetches a site's field info over the network. getSiteInfo builds a request for the given field
 * id and sends it, then hands the whole response to the listener on success or the exception's
 * error message on failure. It holds no state between calls, so one instance can serve repeated
 * requests.
 */
package com.renratia.client.biz_space.book.site;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.alvatia.witkey.bespeak.fieldInfo.FieldInfoGet;

/**
 * <p>描述：处理网络请求的业务逻辑</p>
 */
public class SiteDetailInteractorImpl implements SiteDetailInteractor {
    public SiteDetailInteractorImpl() {

    }

    @Override
    public void getSiteInfo(int fieldId, final OnLoadListener listener) {
        FieldInfoGet.Request request = new FieldInfoGet.Request();
        request.fieldId = fieldId;
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<FieldInfoGet>() {
                    @Override
                    public void onSuccess(FieldInfoGet response) {
                        listener.onLoadSuccess(response);
                    }
                    @Override
                    public void onFail(TinaException exception) {
                        listener.onLoadFailed(exception.getErrorMsg());
                    }
                }).request();
    }
}
