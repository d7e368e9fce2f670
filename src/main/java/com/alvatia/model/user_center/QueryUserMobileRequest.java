/*
 * Request body carrying a user id and a field name as strings; both stay null until set, and
 * neither is checked here.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class QueryUserMobileRequest extends BaseRequest {

    private String user_id;
    private String field;

    public String getField() {
        return field;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
