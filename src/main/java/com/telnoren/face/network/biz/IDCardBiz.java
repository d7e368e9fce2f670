/*
 * Builds request bodies and parses replies for the ID-card steps: license activation, fetching
 * cached card images, OCR of the card, and checking a card number against a name. Request builders
 * read the current order from Session and return JSON text. Parsers return null when the text is
 * not JSON. Otherwise they return an entity filled by parseBaseParam, plus the step's own fields
 * when resCode is "1". License activation runs on a background thread and reports through the
 * Handler.
 */
package com.telnoren.face.network.biz;

import android.content.Context;
import android.os.Handler;

import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.telnoren.face.log.RunningInfo;
import com.telnoren.face.network.entity.IDCardVerifyEntity;
import com.telnoren.face.network.entity.OCREntity;
import com.telnoren.face.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class IDCardBiz extends BaseBiz{
	
	/**
	 * Returns at once, and the outcome arrives later as AUTHORIZATION_SUCCESS or
	 * AUTHORIZATION_FAIL on the given Handler, so callers must wait for that message before
	 * relying on the license.
	 */
	public void netWorkWarranty4IDCard(final Context context, final Handler handler){
		final String uuid=Util.getUUIDString(context);
		RunningInfo.out("身份证验证id: "+uuid);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Pauses two seconds before the network fetch; an interrupt is only printed,
					// and activation still goes ahead.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Manager manager = new Manager(context);
				// 集成身份证识别的授权
	            IDCardQualityLicenseManager idcardLicenseManager = new IDCardQualityLicenseManager(context);
	            // The manager is registered before the fetch, and success is judged only by
	            // checkCachedLicense returning a positive value afterwards, not by the fetch call
	            // itself.
	            manager.registerLicenseManager(idcardLicenseManager);
	        	manager.takeLicenseFromNetwork(uuid);
	            if (idcardLicenseManager.checkCachedLicense() > 0) {
	            	handler.sendEmptyMessage(AUTHORIZATION_SUCCESS);
	            }else{
	            	handler.sendEmptyMessage(AUTHORIZATION_FAIL);
	            }
			}
		}).start();
	}
	
	public String getOCRCacheRequestParam(){
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", Session.orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public OCREntity parseOCRCacheResponseParam(String data){
		OCREntity oe=null;
		try {
			JSONObject json=new JSONObject(data);
			oe=new OCREntity();
			parseBaseParam(json, oe);
			// The image URLs are read only when resCode is "1"; any other code, including a
			// missing one, leaves just the base fields.
			if(oe.getResCode().equalsIgnoreCase("1")){
				oe.setBackUrl(json.optString("backUrl"));
				oe.setFrontUrl(json.optString("frontUrl"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return oe;
	}
	
	public String getOCRRequestParam(String frontUrl, String backUrl){
		JSONObject json = new JSONObject();
		try {
			json.put("backUrl", backUrl);
			json.put("frontUrl", frontUrl);
			json.put("orderId", Session.orderId);
			json.put("updateCode", Session.updateCode); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public OCREntity parseOCRResponseParam(String data){
		OCREntity oe=null;
		try {
			JSONObject json=new JSONObject(data);
			oe=new OCREntity();
			parseBaseParam(json, oe);
			if(oe.getResCode().equalsIgnoreCase("1")){
				oe.setAddress(json.optString("address"));
				oe.setBirthday(json.optString("birthday"));
				// gender and isTerm are read as ints, and optInt yields 0 when the key is missing
				// or not numeric.
				oe.setGender(json.optInt("gender"));
				oe.setIdCardNo(json.optString("idCardNo"));
				oe.setIsTerm(json.optInt("isTerm"));
				oe.setIssuedBy(json.optString("issuedBy"));			
				// The reply's realName key fills the entity's name field.
				oe.setName(json.optString("realName"));
				oe.setRace(json.optString("race"));
				oe.setValidDate(json.optString("validDate"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return oe;
	}

	public String getIDCardRequestParam(String idNumber, String name){
		JSONObject json = new JSONObject();
		try {
			// The hook runs first, so the card number and name put afterwards replace any
			// same-named keys it may have set.
			setBaseJsonStr(json);
			json.put("idCardNo", idNumber);
			json.put("realName", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}	

	/**
	 * Parses the verification reply, copying only resCode, resMsg and orderId.
	 */
	public IDCardVerifyEntity parseIDCardRequestParam(String data){
		IDCardVerifyEntity ie=null;
		try {
			JSONObject json=new JSONObject(data);
			ie=new IDCardVerifyEntity();
			parseBaseParam(json, ie);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ie;
	}
}
