/*
 * Keeps one process-wide ZBJFace that stores the inputs of a verification run and the caller's
 * IFaceCallBack, then starts MainActivity. verifyStart and updateVerifyStart assign the same
 * fields and differ only in updateCode, 0 or 2. Both store everything before calling
 * startActivity, so code that reads the getters afterwards sees this run's values. getCallback
 * returns the stored callback, or a no-op one when none is set. Debug mode and environment go to
 * the static Config rather than to this object.
 */
package com.telnoren.face;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telnoren.face.activity.MainActivity;
import com.telnoren.face.config.Config;
import com.telnoren.face.config.EnvType;

public class ZBJFace {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built object. Without
     * it, another thread could see a non-null reference before construction had finished.
     */
    private static volatile ZBJFace instance = null;

    private String appID = null;
    private String phoneID = null;
    private String sessionID = null;
    /**
     * Neither verifyStart nor updateVerifyStart touches businessId, so a value set once carries
     * over to every later run.
     */
    private int businessId = 0;
    private String dfpCode = null;
    private Integer updateCode = 0;
    private boolean isCheckOrc = false;

    public static ZBJFace getInstance() {
        if (instance == null) {
            synchronized (ZBJFace.class) {
                if (instance == null) {
                    instance = new ZBJFace();
                }
            }
        }
        return instance;
    }

    private ZBJFace() {
    }

    /* 设置调试模式 */
    public void setDebugMode(boolean isDebug) {
        Config.setDebug(isDebug);
    }

    /*设置请求的环境*/
    public void setEnvHost(EnvType evnType) {
        Config.setEnvType(evnType);
    }

    /**
     * 设置业务线
     */
    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getBusinessId() {
        return businessId;
    }

    private IFaceCallBack callback = null;

    /*启动开始鉴权activity*/
    public void verifyStart(Context context, String appID, String sessionID,
                            String phoneNumber, String dfpCode, boolean isCheckOrc, IFaceCallBack callback) {
        // The callback is checked before any field changes, so a null callback throws and leaves
        // the previous run's values in place.
        if (callback == null) throw new RuntimeException("IFaceCallback cannot null!!");
        this.appID = appID;
        this.phoneID = phoneNumber;
        this.sessionID = sessionID;
        this.dfpCode = dfpCode;
        this.callback = callback;
        this.isCheckOrc = isCheckOrc;
        // Reset to 0 because an earlier updateVerifyStart leaves it at 2.
        this.updateCode = 0;

        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public void updateVerifyStart(Context context, String appID, String sessionID,
                                  String phoneNumber, String dfpCode, boolean isCheckOrc, IFaceCallBack callback) {
        if (callback == null) throw new RuntimeException("IFaceCallback cannot null!!");
        this.appID = appID;
        this.phoneID = phoneNumber;
        this.sessionID = sessionID;
        this.dfpCode = dfpCode;
        this.updateCode = 2;
        this.isCheckOrc = isCheckOrc;
        this.callback = callback;

        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public String getAppID() {
        return appID;
    }

    public String getPhoneID() {
        return phoneID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public Integer getUpdateCode() {
        return updateCode;
    }

    public String getDfpCode() {
        return dfpCode;
    }

    public boolean isCheckOrc() {
        return isCheckOrc;
    }

    private IFaceCallBack defaultCallback = new IFaceCallBack() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFailed(int errCode) {

        }

        @Override
        public boolean onSubmitBindPhone() {
            return false;
        }

        @Override
        public boolean onSubmitIdCard() {
            return false;
        }

        @Override
        public boolean onSubmitIdDetail() {
            return false;
        }

        @Override
        public boolean onSubmitLive() {
            return false;
        }

        @Override
        public void onSessionIDInvalid() {
        }
    };


    public IFaceCallBack getCallback() {
        if (callback != null) {
            return callback;
        } else {
            Log.e("zbjface", "callback is NULL! using default callback!");
            // Every boolean method of the default returns false and its void methods do nothing.
            // setCallback(null) also leads to this branch.
            return defaultCallback;
        }
    }

    public void setCallback(IFaceCallBack callback) {
        this.callback = callback;
    }

}
