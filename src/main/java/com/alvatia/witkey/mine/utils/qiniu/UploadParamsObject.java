/*
 * Builds and sends the request for upload parameters. The file names, upload type and watermark
 * flag go into an UploadParamsRequest, which is serialized to JSON and sent through ZBJRequestMgr
 * to one of two paths under Config.JAVA_API_URL. The response goes back to the caller's callback
 * whatever its result code. A null or empty name list returns false; otherwise the method returns
 * what doRequestTask reports.
 */
package com.alvatia.witkey.mine.utils.qiniu;

import com.telnoren.platform.config.Config;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.ZbjRequestParams;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadParamsResponse;
import com.alvatia.utils.JSONHelper;

import java.util.List;

public class UploadParamsObject {
    private final String JSON_FORMAT = "application/json; charset=utf-8";

    /**
     * 获取上传参数
     *
     * @param listFileNames 文件名列表
     * @param upType        上传类型
     * @param hasLimit      true 时请求 work/superQueryQnyUploadParam，否则请求 work/uploadServiceCasePics
     * @param isMarked      是否打水印
     * @param callback
     * @return
     */
    public boolean QueryParams(List<String> listFileNames, Integer upType, boolean hasLimit,
                               boolean isMarked, ZBJCallback callback) {
        if (listFileNames == null || listFileNames.size() == 0)
            return false;
        // Both branches forward the same response, so the wrapper only adds a null check on the
        // callback.
        ZBJCallback<UploadParamsResponse> paramsCallback = new ZBJCallback<UploadParamsResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() != 0) {
                    if (callback != null) {
                        callback.onComplete(responseData);
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(responseData);
                    }
                }
            }
        };
        ZBJRequestTask requestTask = makeRequestTask(listFileNames, upType, hasLimit, isMarked,
                paramsCallback);
        if (requestTask == null) {
            return false;
        } else {
            checkEncrypt(requestTask);
            return ZBJRequestMgr.getInstance().doRequestTask(requestTask);
        }
    }

    private ZBJRequestTask makeRequestTask(List<String> listFileNames, Integer upType,
                                           boolean hasLimit, boolean isMarked, ZBJCallback callback) {
        String uploadUrl;
        if (hasLimit) {
            uploadUrl = executeUrl("work/superQueryQnyUploadParam");
        } else {
            uploadUrl = executeUrl("work/uploadServiceCasePics");
        }
        UploadParamsRequest request = new UploadParamsRequest();
        request.setFileNames(listFileNames);
        request.setUpType(upType);
        // The server receives the watermark flag as 1 or 0, not as a boolean.
        request.setPrintmark(true == isMarked ? 1 : 0);
        String jsonStr = JSONHelper.objToJson(request);
        ZbjRequestParams params = new ZbjRequestParams(uploadUrl);
        params.jsonParams = jsonStr;
        return new ZBJRequestTask(null, params, callback);
    }

    private String executeUrl(String urlString) {
        // Relative paths get the API base in front; for example, "work/uploadServiceCasePics"
        // becomes Config.JAVA_API_URL followed by that path, while a full http or https URL passes
        // through unchanged.
        if (!urlString.startsWith("http") && !urlString.startsWith("https")) {
            return Config.JAVA_API_URL + urlString;
        } else {
            return urlString;
        }
    }

    private void checkEncrypt(ZBJRequestTask requestTask) {
        // The encryption type is set to 2 only when encryption is enabled and the task URL begins
        // with the API base followed by "seller"; otherwise the task keeps the encryption type it
        // already had.
        if (Config.ENCRYPT == true) {
            if (requestTask.requestParams.url.startsWith(Config.JAVA_API_URL
                    + "seller")) {
                requestTask.encryptType = 2;
            }
        }
    }
}
