/*
 * Request posted to /openapi/loginfo. It carries three int fields, sub, type and user_id, each set
 * only through its setter and each 0 until then.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

@Post("/openapi/loginfo")
public class SDKLogRequest extends BaseRequest {
    private int sub = 0;
    private int type = 0; //日志类型
    private int user_id = 0;

    public int getSub() {
        return sub;
    }

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
