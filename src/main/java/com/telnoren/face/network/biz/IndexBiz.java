/*
 * Builds the request that asks which verification step to resume, carrying the device string. It
 * parses the reply into a StepEntity holding step, order, mobile, signing flag, update code, name
 * and ID card.
 */
package com.telnoren.face.network.biz;

import com.telnoren.face.network.entity.StepEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexBiz extends BaseBiz{

	public StepEntity parseString2Entity(String data){
		StepEntity se=new StepEntity();
		try {
			JSONObject json=new JSONObject(data);
			// getInt and getString throw on a missing key, so every field after the first missing
			// one stays unset. Only rzSign defaults, to 0. The entity is returned either way.
			se.setSetp(json.getInt("step"));
			se.setOrderId(json.getString("orderId"));
			se.setRzMobile(json.getString("oriRZMobile"));
			se.setRzSign(json.optInt("rzSign",0));
			Integer upc = json.getInt("updateCode");
			se.setUpdateCode(upc != null ? upc : 0);
			se.setRealName(json.getString("realName"));
			se.setIdCard(json.getString("idCard"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return se;
	}
	
	public String getVerifyStep(String dfpStr){
		JSONObject json = new JSONObject();
		try {
			setBaseJsonStr(json);
			json.put("device", dfpStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
}
