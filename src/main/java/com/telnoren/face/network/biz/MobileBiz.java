/*
 * Builds the bodies for requesting a verification code and for checking it, both tagged with
 * Session.orderId. It reads verKey from the request's reply. The caller passes that key back into
 * onMobileVertify together with the code the user entered.
 */
package com.telnoren.face.network.biz;

import com.telnoren.face.network.entity.MobileVerifyEntity;
import com.telnoren.face.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileBiz extends BaseBiz{
	
	private String verKey=null;

	public String onSendVertify(String phoneNumber){
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", phoneNumber);
			json.put("orderId", Session.orderId);
			// rzSign 10 is added only when Session.mobile is set; otherwise the key is absent from
			// the body.
			if(Session.mobile!=null)json.put("rzSign", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public String onMobileVertify(String code, String key){
		JSONObject json = new JSONObject();
		try {
			json.put("verCode", code);
			json.put("verKey", key);
			json.put("orderId", Session.orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public MobileVerifyEntity parseString2Entity(String data){
		MobileVerifyEntity mve=new MobileVerifyEntity();
		try {
			JSONObject json=new JSONObject(data);
			// getString throws if verKey is missing, leaving the key unset, but the entity is
			// still returned.
			mve.setVerKey(json.getString("verKey"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mve;
	}
	
	
	
}
