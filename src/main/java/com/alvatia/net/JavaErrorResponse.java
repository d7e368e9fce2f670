/*
 * A JavaBaseResponse carrying an error message in the inherited errMsg field.
 */
package com.alvatia.net;

public class JavaErrorResponse extends JavaBaseResponse {

    public JavaErrorResponse() {

    }

    public JavaErrorResponse(String errMsg) {
        this.errMsg = errMsg;
    }
}
