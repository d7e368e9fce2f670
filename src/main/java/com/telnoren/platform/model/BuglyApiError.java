/*
 * Immutable record of a failed API call: user id, time, API path, error code and message, all kept
 * as strings and set once by the constructor.
 */
package com.telnoren.platform.model;

public class BuglyApiError {
    private String userId;
    private String time;
    private String apiPath;
    private String errCode;
    private String errMsg;

    public BuglyApiError(String userId, String time, String apiPath, String errCode, String errMsg) {
        this.userId = userId;
        this.time = time;
        this.apiPath = apiPath;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
