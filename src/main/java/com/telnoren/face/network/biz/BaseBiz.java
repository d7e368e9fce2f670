/*
 * Shared helpers for the request and response classes: they build small JSON request bodies and
 * copy the common resCode, resMsg and orderId fields out of a reply into a BaseEntity. Subclasses
 * call parseBaseParam before reading their own fields, and they pass outgoing bodies through
 * setBaseJsonStr.
 */
package com.telnoren.face.network.biz;

import com.telnoren.face.ZBJFace;
import com.telnoren.face.network.entity.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBiz {
	
	/**
	 * Background license threads in the subclasses send these as the Handler message code, so a
	 * receiver compares msg.what with these two values.
	 */
	public static final int AUTHORIZATION_SUCCESS = 0;

	public static final int AUTHORIZATION_FAIL = 1;

	/**
	 * This is a hook applied to outgoing bodies, and this implementation leaves the object
	 * unchanged.
	 */
	protected void setBaseJsonStr(JSONObject json) throws JSONException {
		
	}
	
	public void parseBaseParam(JSONObject json, BaseEntity entity){
	    entity.setResCode(json.optString("resCode"));            //响应码
	    entity.setResMsg(json.optString("resMsg"));           //响应说明
	    //订单号
		entity.setOrderId(json.optString("orderId"));
	}
	
	/**
	 * If data is not valid JSON, the entity is left untouched and the error is only printed.
	 */
	public void parseBaseParam(String data, BaseEntity entity){
		try {
			JSONObject json=new JSONObject(data);
			entity.setResCode(json.optString("resCode"));            //响应码
			entity.setResMsg(json.optString("resMsg"));           //响应说明
			//订单号
			entity.setOrderId(json.optString("orderId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    public String getVerifyCount(){
    	JSONObject json = new JSONObject();
    	try {
    		json.put("isCheckOrc", ZBJFace.getInstance().isCheckOrc());
			setBaseJsonStr(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
    }
	
	
}
