/*
 * Handles the liveness step. It activates the liveness license on a background thread and reports
 * the result through a Handler. It builds the request body that pairs the captured images and
 * delta with the verified card holder, and it parses the reply's base fields. The request takes
 * orderId from Session and the update code from ZBJFace.
 */
package com.telnoren.face.network.biz;

import android.content.Context;
import android.os.Handler;

import com.megvii.idcardlib.util.Util;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.qiniu.android.utils.StringUtils;
import com.telnoren.face.ZBJFace;
import com.telnoren.face.log.RunningInfo;
import com.telnoren.face.network.entity.IDCardVerifyEntity;
import com.telnoren.face.network.entity.LiveVerifyEntity;
import com.telnoren.face.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveBiz extends BaseBiz{
	
	/**
	 * Unlike the ID-card variant, this starts the fetch immediately with no delay; the outcome
	 * arrives on the Handler as AUTHORIZATION_SUCCESS or AUTHORIZATION_FAIL.
	 */
	public void netWorkWarranty(final Context context, final Handler handler){
		final String uuid=Util.getUUIDString(context);
		RunningInfo.out("活体验证id: "+uuid);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Manager manager = new Manager(context);
				LivenessLicenseManager livenessLicenseManager = new LivenessLicenseManager(context);
	            manager.registerLicenseManager(livenessLicenseManager);
	            manager.takeLicenseFromNetwork(uuid);
	            // Success is decided solely by a positive checkCachedLicense after the fetch.
	            if (livenessLicenseManager.checkCachedLicense() > 0) {
					RunningInfo.out("身份证授权成功");
					handler.sendEmptyMessage(AUTHORIZATION_SUCCESS);
	            }else{
					RunningInfo.out("身份证授权失败失败失败失败失败失败");	            	
					handler.sendEmptyMessage(AUTHORIZATION_FAIL);
	            }
			}
		}).start();
	}
	
	public String getLiveRequestParam(IDCardVerifyEntity idEntity, String delta, String bestImage, String envImage, String dfpCode){
		JSONObject json = new JSONObject();
		try {
			json.put("delta", delta);
			json.put("imageBestUrl", bestImage);
			json.put("imageEnvUrl", envImage);

			json.put("idCardNo", idEntity.getIdCardNo());
			json.put("realName", idEntity.getRealName());
			json.put("orderId", Session.orderId);
			// device is always the number 3, while the device fingerprint goes in deviceId.
			json.put("device", 3);
			// JSONObject.put with a null value removes the key, so a null or empty dfpCode is sent
			// as an empty string to keep deviceId present.
			if(StringUtils.isNullOrEmpty(dfpCode)){
				json.put("deviceId", "");
			}else{
				json.put("deviceId", dfpCode);
			}
			json.put("updateCode", ZBJFace.getInstance().getUpdateCode());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Returns null if data is not JSON, otherwise an entity carrying only the base fields.
	 */
	public LiveVerifyEntity parseLiveResponseParam(String data){
		LiveVerifyEntity lve=null;
		try {
			JSONObject json=new JSONObject(data);
			lve = new LiveVerifyEntity();
			parseBaseParam(json, lve);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lve;
	}
	
}
