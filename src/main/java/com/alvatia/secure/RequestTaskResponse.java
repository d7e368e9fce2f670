/*
 * Pairs a request task with the response it got. SecureKeyProxy keeps both while a key update
 * runs, then either resends the task or hands the kept response to the task's callback.
 */
package com.alvatia.secure;

import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.response.ZBJResponseData;

public class RequestTaskResponse {
    private ZBJRequestTask requestTask;
    private ZBJResponseData responseData;

    public RequestTaskResponse(ZBJRequestTask tmpRequestTask, ZBJResponseData tmpResponseData) {
        requestTask = tmpRequestTask;
        responseData = tmpResponseData;
    }

    public ZBJRequestTask getRequestTask() {
        return requestTask;
    }

    public void setRequestTask(ZBJRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    public ZBJResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ZBJResponseData responseData) {
        this.responseData = responseData;
    }
}
