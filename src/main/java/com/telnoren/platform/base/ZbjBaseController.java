/*
 * Base for controllers that turn a ZBJRequestData into a ZBJRequestTask and submit it to the
 * ZBJRequestMgr singleton. Every helper resolves the URL from joint through
 * NetworkHelper.executeUrl, fills a ZbjRequestParams, and wraps it with the event's hostPage and
 * callBack. The variants differ in body and dispatch: the two JSON helpers pass the task through
 * NetworkHelper.checkEncrypt, the image helper uses doImageRequestTask, the GET helper clears
 * isPost, and the form helper builds multipart fields plus files.
 */
package com.telnoren.platform.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.platform.utils.NetworkHelper;
import com.alvatia.bundle_userinfo.model.UpdateFaceRequest;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZbjRequestParams;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.utils.JSONHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ZbjBaseController {

    public static final String JSON_FORMAT = "application/json; charset=utf-8";
    /**
     * Fixed multipart boundary assigned to every request built by doSampleFormRequest.
     */
    public static final String BOUNDARY = "*****";

    protected void doSampleJsonRequest(ZBJRequestData event, String joint) {
        String url = NetworkHelper.executeUrl(joint);
        ZbjRequestParams params = new ZbjRequestParams(url);
        // Without requestParams the body stays unset; otherwise the object is serialized to a JSON
        // string.
        if (event.requestParams != null) {
            String jsonStr = JSONHelper.objToJson(event.requestParams);
            params.jsonParams = jsonStr;
        }
        ZBJRequestTask requestTask = new ZBJRequestTask(event.hostPage, params, event.callBack);
        // checkEncrypt runs on the finished task before it is queued; the image, GET and form
        // helpers do not make this call.
        NetworkHelper.checkEncrypt(requestTask);
        ZBJRequestMgr.getInstance().doRequestTask(requestTask);
    }

    /**
     * 图片请求
     *
     * @param event
     * @param joint
     */
    protected void doSampleJsonImageRequest(ZBJRequestData event, String joint) {
        String url = NetworkHelper.executeUrl(joint);
        ZbjRequestParams params = new ZbjRequestParams(url);
        if (event.requestParams != null) {
            String jsonStr = JSONHelper.objToJson(event.requestParams);
            params.jsonParams = jsonStr;
        }
        ZBJRequestTask requestTask = new ZBJRequestTask(event.hostPage, params, event.callBack);
        // Image requests are queued through doImageRequestTask rather than doRequestTask.
        ZBJRequestMgr.getInstance().doImageRequestTask(requestTask);
    }

    /**
     * Overload taking an already serialized body; a null or empty jsonStr leaves jsonParams unset.
     */
    protected void doSampleJsonRequest(ZBJRequestData event, String jsonStr, String joint) {
        String url = NetworkHelper.executeUrl(joint);
        ZbjRequestParams params = new ZbjRequestParams(url);
        if (!TextUtils.isEmpty(jsonStr)) {
            params.jsonParams = jsonStr;
        }
        ZBJRequestTask requestTask = new ZBJRequestTask(event.hostPage, params, event.callBack);
        NetworkHelper.checkEncrypt(requestTask);
        ZBJRequestMgr.getInstance().doRequestTask(requestTask);
    }

    protected void doSampleGetRequest(ZBJRequestData event, String joint) {
        String url = NetworkHelper.executeUrl(joint);
        // Unlike the first JSON helper, requestParams is serialized without a null check, so what
        // objToJson returns for null decides whether jsonParams is set.
        String jsonStr = JSONHelper.objToJson(event.requestParams);
        ZbjRequestParams params = new ZbjRequestParams(url);
        if (!TextUtils.isEmpty(jsonStr)) {
            params.jsonParams = jsonStr;
        }
        // Marks the request as GET; the serialized parameters still travel in jsonParams.
        params.isPost = false;
        ZBJRequestTask requestTask = new ZBJRequestTask(event.hostPage, params, event.callBack);
        ZBJRequestMgr.getInstance().doRequestTask(requestTask);
    }

    /**
     * 以表单形式提交请求，既可提交参数，也可提交文件
     *
     * @param event  参数以 event.requestParams 的形式传入
     * @param fileMap
     * @param joint
     */
    protected void doSampleFormRequest(ZBJRequestData event, Map<String, File> fileMap, String joint) {
        String url = NetworkHelper.executeUrl(joint);
        // Sets the map to null on the caller's own UpdateFaceRequest before serialization, so its
        // contents cannot become form fields.
        if(event.requestParams instanceof UpdateFaceRequest){
            ((UpdateFaceRequest) event.requestParams).setMap(null);
        }
        String jsonStr = JSONHelper.objToJson(event.requestParams);
        ZbjRequestParams params = new ZbjRequestParams(url);
        params.boundary = BOUNDARY;
        params.isForm = true;
        params.formParams = new HashMap<>();
        // Round-trips through JSON to read the object's properties as strings; a null parse result
        // becomes an empty object, so the loop then runs zero times.
        JSONObject jb = JSON.parseObject(jsonStr);
        if (jb == null) { jb = new JSONObject(); }
        Iterator iterator = jb.keySet().iterator();
        while (iterator.hasNext()) {
            String tempName = (String) iterator.next();
            // Keys named file or files are skipped, so file parts come only from fileMap.
            if (!tempName.equals("file") && !tempName.equals("files")) {
                // Empty values and the literal text null are dropped, e.g. {a:1, b:null, c:""}
                // yields only a=1.
                if (!TextUtils.isEmpty(jb.getString(tempName)) && !jb.getString(tempName).equals("null")) {
                    params.formParams.put(tempName, jb.getString(tempName));
                }
            }
        }
        // Files go into the same map after the text fields, so a fileMap key equal to a field name
        // replaces that field; a null fileMap throws NullPointerException here.
        Iterator<Map.Entry<String, File>> fileIterator = fileMap.entrySet().iterator();
        while (fileIterator.hasNext()) {
            Map.Entry<String, File> next = fileIterator.next();
            params.formParams.put(next.getKey(), next.getValue());
        }
        ZBJRequestTask requestTask = new ZBJRequestTask(event.hostPage, params, event.callBack);
        ZBJRequestMgr.getInstance().doRequestTask(requestTask);
    }
}
