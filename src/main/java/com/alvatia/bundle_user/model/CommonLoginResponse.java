/*
 * Response model that adds one jpcode string to the base response, with a plain getter and setter.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class CommonLoginResponse extends ZbjBaseResponse {

    private String jpcode;

    public String getJpcode() {
        return jpcode;
    }

    public void setJpcode(String jpcode) {
        this.jpcode = jpcode;
    }
}
