/*
 * Has the same shape as the evaluate check: one boolean data field, false unless set, exposed as
 * isData beside the inherited response fields.
 */
package com.alvatia.witkey.im.module;

import com.alvatia.bundle.im.model.ZBJIMBaseResponse;

/**
 * data: 邀请评价是否已发出
 */
public class InvitationEvaluationResponse extends ZBJIMBaseResponse {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
