/*
 * Carries the UploadParamsObject list of a response, and isDataError reports a data error for
 * every error code except 0.
 */
package com.alvatia.qiniu.Response;

import com.alvatia.net.response.ZBJResponseParams;

import java.util.List;

public class UploadParamsResponse implements ZBJResponseParams {
    private List<UploadParamsObject> uploadParams;

    public List<UploadParamsObject> getUploadParams() {
        return uploadParams;
    }

    public void setUploadParams(List<UploadParamsObject> uploadParams) {
        this.uploadParams = uploadParams;
    }

    @Override
    public boolean isDataError(int errCode) {
        return errCode != 0;
    }
}
