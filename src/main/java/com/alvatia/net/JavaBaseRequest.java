/*
 * Request base holding only hasProcessDialog, kept as a String; unlike BaseRequest, it has no dk
 * or s.
 */
package com.alvatia.net;

public class JavaBaseRequest {
    public String hasProcessDialog;

    public String getHasProcessDialog() {
        return hasProcessDialog;
    }

    public void setHasProcessDialog(String hasProcessDialog) {
        this.hasProcessDialog = hasProcessDialog;
    }

}
