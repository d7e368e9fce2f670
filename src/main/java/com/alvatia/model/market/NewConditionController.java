/*
 * Lazily created singleton that sends requests to fixed endpoint paths. Most methods pair a path
 * with the caller's request and pass both to doSampleJsonRequest from BaseController. doDelayCard
 * works differently. It detaches the files from a RealNameDelayRequst and turns the rest into
 * JSON. It then posts the JSON and the files as a form on a new thread, and delivers the decoded
 * result to the request's callback through the Handler created with the singleton.
 */
package com.alvatia.model.market;

import android.os.Handler;

import com.alvatia.model.base.BaseController;
import com.alvatia.model.draft.RealNameDelayRequst;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.net.response.ZBJResponseDecode;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey_utils.NetworkHelper;

import java.io.File;
import java.util.Map;

public class NewConditionController extends BaseController {

    private static NewConditionController controller;

    /**
     * Posts doDelayCard's callback back to the thread whose Looper was current when the singleton
     * was built.
     */
    private Handler handler;

    /**
     * Creates the instance on first call. Because the constructor calls new Handler(), that first
     * call must come from a thread that has a Looper, or the constructor throws.
     */
    public static NewConditionController getInstance() {
        if (controller == null)
            controller = new NewConditionController();
        return controller;
    }

    private NewConditionController() {
        handler = new Handler();
    }

    public void doAcceptPromisseFinish(ZBJRequestData requestData) {
        String methodUrl = "order/createOrder";
        doSampleJsonRequest(requestData, methodUrl);
    }

    public void doGetLevelCategory(ZBJRequestData requestData) {
        String methodUrl = "category/getChildrenEnterCategory";
        doSampleJsonRequest(requestData, methodUrl);
    }

    public void doGetUserCategory(ZBJRequestData requestData) {
        String methodUrl = "categoryNew/getUserCategory";
        doSampleJsonRequest(requestData, methodUrl);
    }

    public void doGetOtherCategory(ZBJRequestData requestData) {
        String methodUrl = "category/getEnterCategory23";
        doSampleJsonRequest(requestData, methodUrl);
    }

    public void doCommitGategory(ZBJRequestData requestData) {
        String methodUrl = "category/setCategoryExtUpdate";
        doSampleJsonRequest(requestData, methodUrl);
    }

    public void doUpdateCard(ZBJRequestData requestData) {
        String methodUrl = "wxdingpa/user/authentication";
        doSampleJsonRequest(requestData, methodUrl);
    }

    public void doDelayCard(ZBJRequestData requestData) {
        // The cast assumes requestParams is a RealNameDelayRequst, and any other type throws
        // ClassCastException here.
        RealNameDelayRequst request = (RealNameDelayRequst) requestData.requestParams;
        final Map<String, File> fileMap = request.getFiles();
        // The files are cleared before objToJson so that the JSON holds only plain fields, while
        // the files travel separately as form parts. The request object is left without its files
        // after this call.
        request.setFiles(null);
        final String jsonStr = JSONHelper.objToJson(request);
        // The full URL is resolved on the caller's thread, before the worker starts.
        final String url = NetworkHelper.executeUrl("wxdingpa/user/updateWillExpireInfo");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // This blocking network call runs on the new thread, so the caller's thread is not
                // held up by the upload.
                final String result = NetworkHelper.doPostJavaForm(url, jsonStr, fileMap);
                // Decoding and onComplete run on the Handler's thread. With no callback the result
                // is discarded, and decode is skipped.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestData.callBack != null) {
                            ZBJResponseData responseData = new ZBJResponseDecode().decode(result,
                                    requestData.callBack.getGenericType());
                            requestData.callBack.onComplete(responseData);
                        }
                    }
                });
            }
        });
        t.start();
    }

}
