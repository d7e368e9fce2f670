/*
 * Turns a ZBJRequestData into a network task and submits it to ZBJRequestMgr. Each method resolves
 * the path to a URL with NetworkHelper.executeUrl, fills a ZbjRequestParams, wraps it with the
 * event's hostPage and callBack in a ZBJRequestTask, and hands it on. The JSON, image and GET
 * variants send the request object as a JSON string; the form variant flattens it into form fields
 * and adds files. Only the two doSampleJsonRequest variants pass the task through
 * NetworkHelper.checkEncrypt before submission.
 */
package com.alvatia.model.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.bundle_userinfo.model.UpdateFaceRequest;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZbjRequestParams;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey_utils.NetworkHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseController {

    /**
     * Set as the multipart boundary on form requests.
     */
    public static final String BOUNDARY = "*****";
    public static final String JSON_FORMAT = "application/json; charset=utf-8";

    protected void doSampleJsonRequest(ZBJRequestData event, String path) {
        String url = NetworkHelper.executeUrl(path);
        ZbjRequestParams params = new ZbjRequestParams(url);
        // A null request object leaves jsonParams unset, so the request carries no JSON body.
        if (event.requestParams != null) {
            String jsonStr = JSONHelper.objToJson(event.requestParams);
            params.jsonParams = jsonStr;
        }
        ZBJRequestTask requestTask = new ZBJRequestTask(event.hostPage, params,
                event.callBack);
        // Runs before submission, so whatever checkEncrypt changes on the task applies when it is
        // sent.
        NetworkHelper.checkEncrypt(requestTask);
        ZBJRequestMgr.getInstance().doRequestTask(requestTask);
    }

    protected void doSampleJsonImageRequest(ZBJRequestData event, String path) {
        String url = NetworkHelper.executeUrl(path);
        ZbjRequestParams params = new ZbjRequestParams(url);
        if (event.requestParams != null) {
            String jsonStr = JSONHelper.objToJson(event.requestParams);
            params.jsonParams = jsonStr;
        }
        ZBJRequestTask requestTask = new ZBJRequestTask(event.hostPage, params,
                event.callBack);
        // Goes through the image queue of the manager and skips checkEncrypt.
        ZBJRequestMgr.getInstance().doImageRequestTask(requestTask);
    }

    protected void doSampleJsonRequest(ZBJRequestData event, String json, String path) {
        String url = NetworkHelper.executeUrl(path);
        ZbjRequestParams params = new ZbjRequestParams(url);
        // The caller supplies the JSON text directly; null or empty text leaves jsonParams unset.
        if (!TextUtils.isEmpty(json))
            params.jsonParams = json;
        ZBJRequestTask requestTask = new ZBJRequestTask(event.hostPage, params,
                event.callBack);
        NetworkHelper.checkEncrypt(requestTask);
        ZBJRequestMgr.getInstance().doRequestTask(requestTask);
    }

    protected void doSampleGetRequest(ZBJRequestData event, String path) {
        String url = NetworkHelper.executeUrl(path);
        // Serializes the request object before any null check; the result's emptiness decides
        // whether jsonParams is set.
        String jsonStr = JSONHelper.objToJson(event.requestParams);
        ZbjRequestParams params = new ZbjRequestParams(url);
        if (!TextUtils.isEmpty(jsonStr)) {
            params.jsonParams = jsonStr;
        }
        // Marks the request as GET; the other methods leave isPost at its default.
        params.isPost = false;
        ZBJRequestTask requestTask = new ZBJRequestTask(event.hostPage, params,
                event.callBack);
        ZBJRequestMgr.getInstance().doRequestTask(requestTask);
    }

    protected void doSampleFormRequest(ZBJRequestData event, Map<String, File> fileMap,
                                       String path) {
        String url = NetworkHelper.executeUrl(path);
        // Clears the map on the caller's own request object before serialization, so it does not
        // end up among the form fields; the change stays on that object afterwards.
        if (event.requestParams instanceof UpdateFaceRequest) {
            UpdateFaceRequest faceRequest = (UpdateFaceRequest) event.requestParams;
            faceRequest.setMap(null);
        }
        String jsonStr = JSONHelper.objToJson(event.requestParams);
        ZbjRequestParams params = new ZbjRequestParams(url);
        params.boundary = BOUNDARY;
        params.isForm = true;
        params.formParams = new HashMap<>();
        JSONObject object = JSON.parseObject(jsonStr);
        // Null parse results become an empty object, so the request then carries only files.
        if (object == null) {
            object = new JSONObject();
        }
        for (Iterator<String> iterator = object.keySet().iterator(); iterator.hasNext(); ) {
            String tempName = iterator.next();
            // Keys "file" and "files", empty values and the text "null" are skipped; for
            // {"name":"a","file":"x","note":""} only name=a is sent.
            if (!tempName.equals("file") && !tempName.equals("files")
                    && !TextUtils.isEmpty(object.getString(tempName))
                    && !object.getString(tempName).equals("null")) {
                params.formParams.put(tempName, object.getString(tempName));
            }
        }

        // fileMap must not be null. Files are added after the text fields, so a file whose key
        // matches a text field replaces that field.
        for (Iterator<Map.Entry<String, File>> iterator = fileMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, File> next = iterator.next();
            params.formParams.put(next.getKey(), next.getValue());
        }
        ZBJRequestTask requestTask = new ZBJRequestTask(event.hostPage, params,
                event.callBack);
        ZBJRequestMgr.getInstance().doRequestTask(requestTask);
    }
}
