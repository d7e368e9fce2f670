/*
 * Request that extends BaseRequest with a single string field, extStr, which stays null until set.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

public class CategoryCommitRequest extends BaseRequest {

    private String extStr;

    public String getExtStr() {
        return extStr;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

}
