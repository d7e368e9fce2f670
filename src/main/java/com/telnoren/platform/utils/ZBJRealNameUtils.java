/*
 * Starts identity verification for the logged-in user through the ZBJFace SDK. doZBJRealName reads
 * the account type and verification status from UserCache. It then shows a toast or dialog, calls
 * doRealName for a first verification, or calls updateRealName to renew an expired one. Both
 * starters run the same sequence: validate arguments, pick the SDK environment from Config.type,
 * and fetch a string from FRMS with a timeout. They then set the business id and start the SDK
 * flow with an adapter forwarding results to the caller's IZBJFaceCallback. The class is a lazily
 * created process-wide singleton.
 */
package com.telnoren.platform.utils;

import android.content.Context;

import cn.com.dorrario.dfp.android.FRMS;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;

import com.telnoren.face.IFaceCallBack;
import com.telnoren.face.ZBJFace;
import com.telnoren.face.config.EnvType;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_userinfo.model.UserInfo;

import java.net.URLDecoder;

public class ZBJRealNameUtils {
    /**
     * volatile lets the double-checked lazy init in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ZBJRealNameUtils instance = null;

    //未认证
    private final int STATUS_UN_AUTHORIZED = -1;
    //待审核
    private final int STATUS_REVIEWING = 0;
    //未通过
    private final int STATUS_NOT_PASS =1;
    //认证通过
    private final int STATUS_AUTHORIZED = 2;
    //过期
    private final int STATUS_EXPIRED = 7;

    private ZBJRealNameUtils(){

    }

    public static ZBJRealNameUtils getInstance() {
        // The outer check skips locking once created. The inner check under the class lock stops
        // two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ZBJRealNameUtils.class) {
                if (instance == null) {
                    instance = new ZBJRealNameUtils();
                }
            }
        }
        return instance;
    }

    private IZBJFaceCallback mCallBack = null;
    public void doZBJRealName(Context context, final IZBJFaceCallback callback) {
        // Sub-accounts never start verification; they only get a toast asking the main account to
        // verify.
        if(UserCache.getInstance().isSubAccount()){
            ToastUtils.show(context,"请提醒主账号尽快完成实名认证");
        }else {
            UserInfo userInfo = UserCache.getInstance().getUser();
            // With no cached user nothing happens and the callback is never called.
            if (userInfo != null) {
                // Real type "3" goes straight to first-time verification, whatever the status.
                if (userInfo.getRealType().equals("3")) {
                    doRealName(context, callback);
                } else {
                    int status = userInfo.getRealstatus();
                    // Only statuses -1, 1 and 7 act. 0 (reviewing), 2 (authorized) and any other
                    // value fall through silently without calling the callback.
                    switch (status) {
                        case STATUS_UN_AUTHORIZED:
                        case STATUS_NOT_PASS:
                            // Real type "2" verifies on the website, so the app only shows a
                            // one-button notice; other types verify in-app.
                            if (userInfo.getRealType().equals("2")) {//网站上实名认证
                                String[] buttonTexts = {"好的"};
                                ZBJMessageBox messageBox = new ZBJMessageBox.Builder(context).setText("请在网站上完成企业实名认证").
                                        setButtonText(buttonTexts).build();
                                messageBox.showBox();
                            } else {//APP上实名认证
                                doRealName(context, callback);
                            }
                            break;
                        case STATUS_EXPIRED://过期,重新认证
                            if (userInfo.getRealType().equals("2")) {//网站上实名认证
                                String[] buttonTexts = {"好的"};
                                ZBJMessageBox messageBox = new ZBJMessageBox.Builder(context).setText("请在网站上完成企业实名认证").
                                        setButtonText(buttonTexts).build();
                                messageBox.showBox();
                            } else {//APP上实名认证
                                // An expired status renews through updateVerifyStart instead of
                                // starting a fresh verification.
                                updateRealName(context, callback);
                            }
                            break;

                    }
                }
            }
        }
    }

    private void updateRealName(Context context, final IZBJFaceCallback callback) {
        // Null arguments throw at once, before any SDK state changes, and the callback check keeps
        // the forwarding methods below from dereferencing null.
        if(callback==null){
            throw new RuntimeException("IZBJFaceCallback cannot null!!");
        }
        if(context==null){
            throw new RuntimeException("Context cannot null!!");
        }
        // Config.type 3 selects pre-release, 4 release, and any other value the test environment.
        if(Config.type == 3){
            ZBJFace.getInstance().setEnvHost(EnvType.ENV_PRERELEASE);
        }else if(Config.type == 4){
            ZBJFace.getInstance().setEnvHost(EnvType.ENV_RELEASE);
        }else{
            ZBJFace.getInstance().setEnvHost(EnvType.ENV_TEST);
        }

        // Without a cached user the method returns silently and the callback is never invoked.
        if(UserCache.getInstance().getUser() != null){
            String DFPStr = "";
            try {
                // Any of the three declared exceptions, timeout included, shows a failure toast
                // and returns before the SDK starts, again without calling the callback.
                DFPStr = FRMS.getInstance().get(3 * 1000L);// 超时时间3000毫秒
            } catch (TimeoutException e) {
                ToastUtils.show(context, "打开实名认证失败");
                e.printStackTrace();
                return;
            } catch (InternalException e) {
                ToastUtils.show(context, "打开实名认证失败");
                e.printStackTrace();
                return;
            } catch (InvalidStateException e) {
                ToastUtils.show(context, "打开实名认证失败");
                e.printStackTrace();
                return;
            }
            // Environment and business id are set on the ZBJFace singleton before each start, so
            // every start uses the values chosen here.
            ZBJFace.getInstance().setBusinessId(70);
            // The cached userkey is URL-decoded before being passed, unlike Util's login URL,
            // which appends it raw. The mobile number comes from the cached user.
            ZBJFace.getInstance().updateVerifyStart(context,  Config.APP_ID, URLDecoder.decode(UserCache.getInstance().getUserkey()), UserCache.getInstance().getUser().getUsermobile(), DFPStr,true,new IFaceCallBack() {
                @Override
                public boolean onSubmitBindPhone() {
                    // All four submit hooks return false; only the four result events reach the
                    // caller.
                    return false;
                }

                @Override
                public boolean onSubmitLive() {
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
                public void onSuccess() {
                    // Results are relayed unchanged, and onFailed passes the SDK's integer code
                    // straight through.
                    callback.onSuccess();
                }

                @Override
                public void onFailed(int i) {
                    callback.onFailed(i);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }

                @Override
                public void onSessionIDInvalid() {
                    callback.onSessionIDInvalid();
                }
            });
        }
    }
    /**
     * Matches updateRealName step for step, except that it calls verifyStart for a first
     * verification instead of updateVerifyStart.
     */
    private void doRealName(Context context, final IZBJFaceCallback callback) {
        if(callback==null){
            throw new RuntimeException("IZBJFaceCallback cannot null!!");
        }
        if(context==null){
            throw new RuntimeException("Context cannot null!!");
        }
        if(Config.type == 3){
            ZBJFace.getInstance().setEnvHost(EnvType.ENV_PRERELEASE);
        }else if(Config.type == 4){
            ZBJFace.getInstance().setEnvHost(EnvType.ENV_RELEASE);
        }else{
            ZBJFace.getInstance().setEnvHost(EnvType.ENV_TEST);
        }

        if(UserCache.getInstance().getUser() != null){
            String DFPStr = "";
            try {
                DFPStr = FRMS.getInstance().get(3 * 1000L);// 超时时间3000毫秒
            } catch (TimeoutException e) {
                ToastUtils.show(context, "打开实名认证失败");
                e.printStackTrace();
                return;
            } catch (InternalException e) {
                ToastUtils.show(context, "打开实名认证失败");
                e.printStackTrace();
                return;
            } catch (InvalidStateException e) {
                ToastUtils.show(context, "打开实名认证失败");
                e.printStackTrace();
                return;
            }
            ZBJFace.getInstance().setBusinessId(70);
            ZBJFace.getInstance().verifyStart(context,  Config.APP_ID, URLDecoder.decode(UserCache.getInstance().getUserkey()), UserCache.getInstance().getUser().getUsermobile(), DFPStr,true,new IFaceCallBack() {
                @Override
                public boolean onSubmitBindPhone() {
                    return false;
                }

                @Override
                public boolean onSubmitLive() {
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
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }

                @Override
                public void onFailed(int i) {
                    callback.onFailed(i);
                }

                @Override
                public void onSessionIDInvalid() {
                    callback.onSessionIDInvalid();
                }
            });
        }
    }
}
