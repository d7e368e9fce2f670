/*
 * Shared base for the request builders and response parsers below: parseBaseParam copies the
 * common resCode, resMsg and orderId fields into any entity, and setBaseJsonStr is a hook
 * subclasses call before adding their own request fields.
 */
package com.telnoren.face.biz;

import com.telnoren.face.entity.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBiz {

    public final static int AUTHORIZATION_SUCCESS = 0;
    public final static int AUTHORIZATION_FAIL = 1;

    /**
     * Missing keys become empty strings via optString, so the setters never receive null.
     */
    public void parseBaseParam(JSONObject json, BaseEntity entity) {
        entity.setResCode(json.optString("resCode"));
        entity.setResMsg(json.optString("resMsg"));
        entity.setOrderId(json.optString("orderId"));
    }

    /**
     * Invalid JSON is only logged, leaving the entity unchanged.
     */
    public void parseBaseParam(String data, BaseEntity entity) {
        try {
            JSONObject json = new JSONObject(data);
            entity.setResCode(json.optString("resCode"));
            entity.setResMsg(json.optString("resMsg"));
            entity.setOrderId(json.optString("orderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void setBaseJsonStr(JSONObject json) throws JSONException{

    }

    public String getVerifyCount() {
        JSONObject json = new JSONObject();
        return json.toString();
    }
}
