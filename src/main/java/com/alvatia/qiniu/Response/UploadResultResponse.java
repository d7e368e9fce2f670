/*
 * Carries the UploadResultObject list of a response; isDataError reports a data error for every
 * nonzero error code, so 0 passes while -1 or 5 fail.
 */
package com.alvatia.qiniu.Response;

import com.alvatia.net.response.ZBJResponseParams;

import java.util.List;

public class UploadResultResponse implements ZBJResponseParams {
    private List<UploadResultObject> resultObjects;

    public List<UploadResultObject> getResultObjects() {
        return resultObjects;
    }

    public void setResultObjects(List<UploadResultObject> resultObjects) {
        this.resultObjects = resultObjects;
    }

    @Override
    public boolean isDataError(int errCode) {
        return errCode != 0;
    }
}
