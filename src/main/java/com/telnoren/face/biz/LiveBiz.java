/*
 * Handles the liveness step: netWorkWarranty licenses the liveness SDK on a background thread and
 * signals the Handler, getLiveRequestParam combines the verified card holder's number and name
 * with the liveness data and uploaded image paths into one JSON request, and
 * parseLiveResponseParam reads the reply's common fields.
 */
package com.telnoren.face.biz;

import android.content.Context;
import android.os.Handler;

import com.megvii.idcardlib.util.Util;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.qiniu.android.utils.StringUtils;
import com.telnoren.face.ZBJFace;
import com.telnoren.face.entity.IDCardVerifyEntity;
import com.telnoren.face.entity.LiveVerifyEntity;
import com.telnoren.face.log.RunningInfo;
import com.telnoren.face.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveBiz extends BaseBiz {

    /**
     * 网络授权
     */
    public void netWorkWarranty(final Context context, final Handler handler) {
        final String uuid = Util.getUUIDString(context);
        RunningInfo.out("活体验证id: " + uuid);
        // Unlike the ID-card licensing there is no initial delay; a positive cached-license result
        // sends AUTHORIZATION_SUCCESS, otherwise AUTHORIZATION_FAIL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(context);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(context);
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(uuid);
                if (licenseManager.checkCachedLicense() > 0) {
                    RunningInfo.out("身份证授权成功");
                    handler.sendEmptyMessage(AUTHORIZATION_SUCCESS);
                } else {
                    RunningInfo.out("身份证授权失败失败失败失败失败失败");
                    handler.sendEmptyMessage(AUTHORIZATION_FAIL);
                }
            }
        }).start();
    }

    /**
     * 组装活体验证请求参数
     *
     * @param entity   前边验证身份证成功后返回的实体类
     * @param delta    视频流string
     * @param bestPath 最佳人脸的路径
     * @param envPath  环境照的路径
     */
    public String getLiveRequestParam(IDCardVerifyEntity entity, String delta, String bestPath, String envPath, String dfCode) {
        // A null delta or path leaves that key out, since put removes the mapping for a null
        // value.
        JSONObject json = new JSONObject();
        try {
            json.put("delta", delta);
            json.put("imageBestUrl", bestPath);
            json.put("imageEnvUrl", envPath);
            json.put("idCardNo", entity.getIdCardNo());
            json.put("realName", entity.getRealName());
            json.put("orderId", Session.orderId);
            // Fixed value 3 in every liveness request.
            json.put("device", 3);
            // deviceId is always present: a null or empty dfCode becomes an empty string rather
            // than omitting the key.
            if (StringUtils.isNullOrEmpty(dfCode)) {
                json.put("deviceId", "");
            } else {
                json.put("deviceId", dfCode);
            }
            // updateCode here comes from the ZBJFace singleton, while orderId comes from Session.
            json.put("updateCode", ZBJFace.getInstance().getUpdateCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 解析活体验证请求返回结果
     */
    public LiveVerifyEntity parseLiveResponseParam(String data) {

        LiveVerifyEntity entity = null;
        try {
            JSONObject json = new JSONObject(data);
            entity = new LiveVerifyEntity();
            parseBaseParam(json, entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null when data is not valid JSON; otherwise only resCode, resMsg and orderId are filled.
        return entity;
    }
}
