/*
 * Drives the ID-card step: netWorkWarranty4IDCard licenses the card-quality SDK on a background
 * thread and reports through a Handler, openCamera launches the scan screen, then the request
 * builders and parsers wrap OCR and card-verification calls as JSON strings. The OCR request takes
 * orderId and updateCode from the shared Session state. Parsers return null when the reply is not
 * valid JSON, so callers must check before use.
 */
package com.telnoren.face.biz;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.telnoren.face.entity.IDCardVerifyEntity;
import com.telnoren.face.entity.OCREntity;
import com.telnoren.face.log.RunningInfo;
import com.telnoren.face.session.Session;
import com.telnoren.face.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IDCardBiz extends BaseBiz {

    /**
     * Request code passed to startActivityForResult; the caller's onActivityResult must match it
     * to pick up the scan result.
     */
    public final static int INTO_IDCARDSCAN_PAGE = 100;

    /**
     * 网络授权
     */
    public void netWorkWarranty4IDCard(final Context context, final Handler handler) {
        final String uuid = Util.getUUIDString(context);
        RunningInfo.out("身份证验证id: " + uuid);
        // Network licensing runs off the calling thread; the outcome arrives as an empty message
        // whose what is AUTHORIZATION_SUCCESS (0) or AUTHORIZATION_FAIL (1), on the thread the
        // Handler is bound to.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits two seconds before licensing; an interrupt is only logged and
                    // licensing still proceeds.
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Manager manager = new Manager(context);
                IDCardQualityLicenseManager idCardLicenseManager = new IDCardQualityLicenseManager(context);
                manager.registerLicenseManager(idCardLicenseManager);

                manager.takeLicenseFromNetwork(uuid);
                // A positive cached-license result counts as success; zero or negative takes the
                // failure branch.
                if (idCardLicenseManager.checkCachedLicense() > 0) {
                    handler.sendEmptyMessage(AUTHORIZATION_SUCCESS);
                } else {
                    handler.sendEmptyMessage(AUTHORIZATION_FAIL);
                }
            }
        }).start();
    }

    /**
     * 打开摄像头
     *
     * @param activity    上下文
     * @param isFrontSide 是否为正面
     */
    public void openCamera(Activity activity, boolean isFrontSide) {

        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        // Without camera permission the user only sees a toast; no permission request is made and
        // no activity starts.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            Log.e("BMA", "==2222==");

            ToastUtils.show(activity, "相机无法使用，请在“设置->授权管理->应用权限管理”中赋予相机权限！");

        } else {
            Intent intent = new Intent(activity, IDCardScanActivity.class);
            // side: 0 正面, 1 反面
            intent.putExtra("side", isFrontSide ? 0 : 1);
            intent.putExtra("isvertical", false);
            activity.startActivityForResult(intent, INTO_IDCARDSCAN_PAGE);
        }
    }

    /**
     * 组装OCR身份证请求参数
     */
    public String getOCRRequestParam(String frontUrl, String backUrl) {
        // Android's JSONObject.put drops the key when the value is null, so a null URL leaves that
        // field out of the request.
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

    /**
     * 解析OCR身份证请求返回结果
     */
    public OCREntity parseOCRResponseParam(String data) {

        OCREntity entity = null;

        try {
            JSONObject json = new JSONObject(data);
            entity = new OCREntity();
            parseBaseParam(json, entity);
            // The identity fields are read only in this branch; optString yields empty strings and
            // optInt yields 0 for absent keys, and the reply's realName goes into the name field.
            if (entity.getResCode().equalsIgnoreCase("1")) { // 当状态码为1，即为OCR请求成功
                entity.setAddress(json.optString("address"));
                entity.setBirthday(json.optString("birthday"));
                entity.setGender(json.optInt("gender"));
                entity.setIdCardNo(json.optString("idCardNo"));
                entity.setIsTerm(json.optInt("isTerm"));
                entity.setIssuedBy(json.optString("issuedBy"));
                entity.setName(json.optString("realName"));
                entity.setRace(json.optString("race"));
                entity.setValidDate(json.optString("validDate"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null if data could not be parsed as JSON; otherwise at least the base fields are set.
        return entity;
    }

    /**
     * 组装验证身份证请求参数
     */
    public String getIDCardRequestParam(String idCardNo, String realName) {
        JSONObject json = new JSONObject();
        try {
            // Base fields go in first; BaseBiz's version adds none and this class does not
            // override it, so the body holds only idCardNo and realName.
            setBaseJsonStr(json);
            json.put("idCardNo", idCardNo);
            json.put("realName", realName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 解析验证身份证请求返回结果
     */
    public IDCardVerifyEntity parseIDCardRequestParam(String data) {

        IDCardVerifyEntity entity = null;
        try {
            JSONObject json = new JSONObject(data);
            entity = new IDCardVerifyEntity();
            // Only the common resCode, resMsg and orderId are taken; other reply fields are
            // ignored.
            parseBaseParam(json, entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entity;
    }
}
