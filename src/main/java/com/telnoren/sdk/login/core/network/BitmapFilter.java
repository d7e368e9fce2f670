/*
 * Decodes the whole response body as an image and passes the Bitmap on as the success payload;
 * clazz is ignored.
 */
package com.telnoren.sdk.login.core.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.TinaFilterResult;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;

public class BitmapFilter implements TinaFilter {

    @Override
    public TinaFilterResult filter(TinaBaseRequest tinaBaseRequest, byte[] res, Class clazz) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(res, 0, res.length);
        // decodeByteArray returns null for bytes it cannot decode. That case fails with the same
        // code 65536 + 2 the JSON filters use.
        if (bitmap == null) {
            TinaFilterResult failure = new TinaFilterResult(FilterCode.FAIL, 65536 + 2, "数据格式错误", null);
            return failure;
        }
        TinaFilterResult success = new TinaFilterResult(FilterCode.SUCCESS, bitmap);
        return success;
    }
}
