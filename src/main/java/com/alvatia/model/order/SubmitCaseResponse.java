/*
 * Response carrying one bind flag, which stays false until a setter or parser assigns it.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class SubmitCaseResponse extends BaseResponse {
    private boolean bindSucess;

    public boolean isBindSucess() {
        return bindSucess;
    }

    public void setBindSucess(boolean bindSucess) {
        this.bindSucess = bindSucess;
    }
}
