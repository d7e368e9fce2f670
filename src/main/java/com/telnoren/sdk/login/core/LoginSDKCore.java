/*
 * A singleton facade over the login server. Setup methods store the application, appId, expiry and
 * host. Each account method fills a request model and hands it to send, which signs it, creates a
 * Tina client for AppConfig.appId, and maps Tina's start, end, success and failure onto the
 * caller's callback. Endpoints that take a SimpleHelpCallBack install HelpFilter so every server
 * code reaches the caller; the others use the configured filter and only see successes.
 * initAcountConfig and initHost must run before any request, and getSessionId returns the session
 * from the last login that succeeded.
 */
package com.telnoren.sdk.login.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.TinaFilterResult;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.callback.TinaStartCallBack;
import com.telnoren.client.LoginTinaFactory;
import com.telnoren.sdk.login.core.api.SdkLogApi;
import com.telnoren.sdk.login.core.api.StatisticsApi;
import com.telnoren.sdk.login.core.api.TimeApi;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.common.DeviceUtils2;
import com.telnoren.sdk.login.core.common.TimeUtils2;
import com.telnoren.sdk.login.core.config.AppConfig;
import com.telnoren.sdk.login.core.crypto.SignUtils2;
import com.telnoren.sdk.login.core.model.BaseRequest;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.ModifyPhoneVerifyOldRequest;
import com.telnoren.sdk.login.core.model.ModifyPsdRequest;
import com.telnoren.sdk.login.core.model.ModifyPsdResponse;
import com.telnoren.sdk.login.core.model.ModifyPsdSmsRequest;
import com.telnoren.sdk.login.core.model.BindPhoneResponse;
import com.telnoren.sdk.login.core.model.BindPhoneRequest;
import com.telnoren.sdk.login.core.model.BindPhoneSmsRequest;
import com.telnoren.sdk.login.core.model.ThreeLoginResponse;
import com.telnoren.sdk.login.core.model.ThreeLoginRequest;
import com.telnoren.sdk.login.core.model.CaptchaImageRequest;
import com.telnoren.sdk.login.core.model.FindBackRequest;
import com.telnoren.sdk.login.core.model.FindBackResponse;
import com.telnoren.sdk.login.core.model.FindBackSmsRequest;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.GtCaptchaRequest;
import com.telnoren.sdk.login.core.model.GtCaptchaResponse;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.core.model.LoginProtectRequest;
import com.telnoren.sdk.login.core.model.LoginProtectResponse;
import com.telnoren.sdk.login.core.model.LoginProtectSmsRequest;
import com.telnoren.sdk.login.core.model.LogoutRequest;
import com.telnoren.sdk.login.core.model.LogoutResponse;
import com.telnoren.sdk.login.core.model.ModifyNameRequest;
import com.telnoren.sdk.login.core.model.ModifyNameResponse;
import com.telnoren.sdk.login.core.model.ModifyPhoneSmsRequest;
import com.telnoren.sdk.login.core.model.ModifyPhoneVerifyNewRequest;
import com.telnoren.sdk.login.core.model.ModifyPhoneVerifyNewResponse;
import com.telnoren.sdk.login.core.model.PsdLoginRequest;
import com.telnoren.sdk.login.core.model.PsdLoginResponse;
import com.telnoren.sdk.login.core.model.QuickLoginRequest;
import com.telnoren.sdk.login.core.model.QuickLoginResponse;
import com.telnoren.sdk.login.core.model.QuickLoginSmsRequest;
import com.telnoren.sdk.login.core.model.RegisterRequest;
import com.telnoren.sdk.login.core.model.RegisterResponse;
import com.telnoren.sdk.login.core.model.RegisterSmsRequest;
import com.telnoren.sdk.login.core.model.SDKTimeResponse;
import com.telnoren.sdk.login.core.model.SignAgreementRequest;
import com.telnoren.sdk.login.core.model.UserCommonInfoVo;
import com.telnoren.sdk.login.core.network.BitmapFilter;
import com.telnoren.sdk.login.core.network.LoginTinaConfig;

import java.util.List;

/**
 * 登录SDK入口：初始化（应用、环境、设备指纹）与账号接口。请求经 Tina 的 "LoginSdk" 配置发出，
 * 回调都在主线程。登录成功后的 sessionId 记在这里（并存入 SharedPreferences），换绑手机、退出登录时带上。
 */
public class LoginSDKCore {

    /**
     * The session id is persisted under this key in a private preferences file, so it survives a
     * process restart.
     */
    private static final String PREFS = "login_sdk";
    private static final String KEY_SESSION_ID = "sessionId";

    private Application application;
    /**
     * Null until setGtType is called; getGtCaptcha sends whatever this holds.
     */
    private String gtType;
    /**
     * The in-memory copy of the session; null means it has not been loaded yet or the user logged
     * out.
     */
    private String sessionId;
    /**
     * Set only by saveSession(UserCommonInfoVo), and 0 when the server value is not an integer.
     * Logins that store just a session id leave it unchanged. updateSDKLog sends it.
     */
    private int userId;

    private LoginSDKCore() {
    }

    /**
     * The JVM initializes this holder once, on the first getInstance, so the instance is created
     * lazily without locking.
     */
    private static class SingletonHolder {
        private static LoginSDKCore instance = new LoginSDKCore();
    }

    public static LoginSDKCore getInstance() {
        return SingletonHolder.instance;
    }

    public LoginSDKCore setDebug(boolean debug) {
        // Sets a static flag, so it applies to the whole process and not just this instance.
        TimeUtils2.isDebug = debug;
        return this;
    }

    /**
     * 极验的接入方式（"sdk" 或 "web"）
     */
    public LoginSDKCore setGtType(String gtType) {
        this.gtType = gtType;
        return this;
    }

    public String getGtType() {
        return gtType;
    }

    /**
     * @param appId  接入应用的 id
     * @param expire 登录会话的过期时间（秒）
     */
    public LoginSDKCore initAcountConfig(Context context, int appId, long expire) {
        // Only the application context is kept, so the singleton never holds an activity; session
        // persistence needs it.
        application = (Application) context.getApplicationContext();
        // Static values read by every later request. appId selects the Tina client in send, and
        // expire is sent with each login request.
        AppConfig.appId = appId;
        AppConfig.expire = expire;
        return this;
    }

    public void initHost(Context context, HostType hostType) {
        application = (Application) context.getApplicationContext();
        // Registers the config that picks the server address for hostType; call this before any
        // request.
        Tina.addConfig(new LoginTinaConfig(application, hostType));
    }

    public void initDeviceId(String deviceId) {
        DeviceUtils2.setEid(deviceId);
    }

    public String getSessionId() {
        // The stored value is read only when memory is empty and an application is set. Before
        // initAcountConfig or initHost, only the in-memory value counts. For example, after a
        // restart the first call reads the persisted id and caches it.
        if (sessionId == null && application != null) {
            sessionId = prefs().getString(KEY_SESSION_ID, null);
        }
        return sessionId;
    }

    private void saveSession(UserCommonInfoVo info) {
        if (info != null) {
            // The user id "12345" gives 12345. A non-numeric or null id, such as "abc", throws
            // NumberFormatException and gives 0. A null info changes nothing.
            try {
                userId = Integer.parseInt(info.getUserId());
            } catch (NumberFormatException e) {
                userId = 0;
            }
            // The session id is saved even when the user id could not be parsed.
            saveSession(info.getSessionId());
        }
    }

    private void saveSession(String sessionId) {
        // Memory is updated first, so getSessionId sees the new value at once; apply then writes
        // the file in the background. Writing a null session, as logout does, removes the stored
        // key.
        this.sessionId = sessionId;
        if (application != null) {
            prefs().edit().putString(KEY_SESSION_ID, sessionId).apply();
        }
    }

    private SharedPreferences prefs() {
        // Callers check application first; calling this before it is set throws a
        // NullPointerException.
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 图片验证码
     */
    public void getCaptchaBitMap(long seed, final SimpleBaseCallBack<Bitmap> callBack) {
        CaptchaImageRequest request = new CaptchaImageRequest();
        request.setSeed(seed);
        // BitmapFilter replaces the JSON filter because the result is an image, which onSuccess
        // receives as a Bitmap.
        send(request, new BitmapFilter(), new TinaSingleCallBack<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                callBack.onSuccess(bitmap);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 极验验证的 challenge
     */
    public void getGtCaptcha(final SimpleBaseCallBack<GtCaptchaResponse> callBack) {
        GtCaptchaRequest request = new GtCaptchaRequest();
        // Sends null unless setGtType was called first.
        request.setGt_type(gtType);
        send(request, null, new TinaSingleCallBack<GtCaptchaResponse>() {
            @Override
            public void onSuccess(GtCaptchaResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    public void getSDKServerTime(SimpleBaseCallBack<SDKTimeResponse> callBack) {
        TimeApi.getInstance().syncTime(callBack);
    }

    public void updateSDKLog(int type) {
        // Sends the cached userId, which is 0 before any login that returned full user info.
        SdkLogApi.getInstance().sendLog(type, userId, null);
    }

    public void statistics(Context context, String userId, String ext) {
        StatisticsApi.getInstance().sendStatistics(context, userId, 0, ext, null);
    }

    /**
     * 账号密码登录：143 需极验，6 登录保护，444 需绑定手机等非 0 返回码走 onHelp
     */
    public void psdLogin(String account, String password, SimpleHelpCallBack<PsdLoginResponse> callBack) {
        // Sends no captcha. If the server asks for one, the code arrives in onHelp and the caller
        // retries through one of the captcha overloads.
        psdLogin(account, password, null, null, callBack);
    }

    public void psdLogin(String account, String password, GtCaptchaData gtCaptchaData, SimpleHelpCallBack<PsdLoginResponse> callBack) {
        psdLogin(account, password, gtCaptchaData, null, callBack);
    }

    public void psdLogin(String account, String password, ImageCaptchaData imageCaptchaData, SimpleHelpCallBack<PsdLoginResponse> callBack) {
        psdLogin(account, password, null, imageCaptchaData, callBack);
    }

    /**
     * When this is reached through the public overloads, at most one of the two captcha objects is
     * non-null.
     */
    private void psdLogin(final String account, String password, GtCaptchaData gtCaptchaData, ImageCaptchaData imageCaptchaData,
                          final SimpleHelpCallBack<PsdLoginResponse> callBack) {
        // expire is the value set by initAcountConfig and is sent with every login.
        PsdLoginRequest request = new PsdLoginRequest();
        request.setAccount(account);
        request.setPassword(password);
        request.setExpire(AppConfig.expire);
        request.setGtCaptchaData(gtCaptchaData);
        request.setImageCaptchaData(imageCaptchaData);
        // With HelpFilter every parsed reply reaches onSuccess here, whatever its code, so the
        // code itself must be checked before anything is saved.
        send(request, new HelpFilter(), new TinaSingleCallBack<PsdLoginResponse>() {
            @Override
            public void onSuccess(PsdLoginResponse response) {
                // Only a reply with code 0 and data saves the session and records the account as
                // the last user name. Only the session id is stored here, so userId is left as it
                // was.
                if (response.getErrCode() == 0 && response.getData() != null) {
                    saveSession(response.getData().getSessionId());
                    LoginSDKUtils.setLastUserName(account);
                }
                // For example, a reply with errCode 143 saves nothing and reaches onHelp(143,
                // errMsg, response).
                help(callBack, response);
            }

            @Override
            public void onFail(TinaException e) {
                // Only transport failures and unparseable replies (code 65538 from HelpFilter)
                // arrive here, never server codes.
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 手机快捷登录的短信验证码
     */
    public void quickLoginSms(String mobile, SimpleHelpCallBack<BaseResponse> callBack) {
        // The cast picks the GtCaptchaData overload; a bare null would match both captcha
        // overloads and not compile.
        quickLoginSms(mobile, (GtCaptchaData) null, callBack);
    }

    public void quickLoginSms(String mobile, GtCaptchaData gtCaptchaData, SimpleHelpCallBack<BaseResponse> callBack) {
        QuickLoginSmsRequest request = new QuickLoginSmsRequest();
        request.setMobile(mobile);
        request.setGtCaptchaData(gtCaptchaData);
        sendHelp(request, callBack);
    }

    public void quickLoginSms(String mobile, ImageCaptchaData imageCaptchaData, SimpleHelpCallBack<BaseResponse> callBack) {
        QuickLoginSmsRequest request = new QuickLoginSmsRequest();
        request.setMobile(mobile);
        request.setImageCaptchaData(imageCaptchaData);
        sendHelp(request, callBack);
    }

    public void quickLogin(Context context, String mobile, String code, SimpleBaseCallBack<QuickLoginResponse> callBack) {
        // Nothing is signed, because a null list makes signAgreements return at once.
        quickLoginAndSign(context, mobile, code, null, callBack);
    }

    /**
     * 手机快捷登录（未注册的手机号由服务端注册），成功后签署 signAgreementList 中的协议
     */
    public void quickLoginAndSign(Context context, final String mobile, String code, final List<String> signAgreementList,
                                  final SimpleBaseCallBack<QuickLoginResponse> callBack) {
        QuickLoginRequest request = new QuickLoginRequest();
        request.setMobile(mobile);
        request.setCode(code);
        request.setExpire(AppConfig.expire);
        // No filter is passed, so the configured one applies and onSuccess only sees replies with
        // code 0.
        send(request, null, new TinaSingleCallBack<QuickLoginResponse>() {
            @Override
            public void onSuccess(QuickLoginResponse response) {
                // The session is saved before the agreements are sent and before the caller hears
                // of success, so the caller's onSuccess can already read getSessionId.
                saveSession(response.getData());
                // The agreement requests are fire-and-forget; the caller's onSuccess runs without
                // waiting for them.
                signAgreements(mobile, response.getData(), signAgreementList);
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 注册的短信验证码：143 需极验，走 onHelp
     */
    public void registerSms(String mobile, SimpleHelpCallBack<BaseResponse> callBack) {
        // Uses the same overload-selecting cast as quickLoginSms.
        registerSms(mobile, (GtCaptchaData) null, callBack);
    }

    public void registerSms(String mobile, GtCaptchaData gtCaptchaData, SimpleHelpCallBack<BaseResponse> callBack) {
        RegisterSmsRequest request = new RegisterSmsRequest();
        request.setMobile(mobile);
        request.setGtCaptchaData(gtCaptchaData);
        sendHelp(request, callBack);
    }

    public void registerSms(String mobile, ImageCaptchaData imageCaptchaData, SimpleHelpCallBack<BaseResponse> callBack) {
        RegisterSmsRequest request = new RegisterSmsRequest();
        request.setMobile(mobile);
        request.setImageCaptchaData(imageCaptchaData);
        sendHelp(request, callBack);
    }

    public void register(String account, String code, String password, SimpleBaseCallBack<RegisterResponse> callBack) {
        // The parameter order differs: register takes code before password, while registerAndSign
        // takes password before code, so this call reorders them.
        registerAndSign(account, password, code, null, callBack);
    }

    /**
     * 注册，成功后签署 signAgreementList 中的协议
     */
    public void registerAndSign(final String account, String password, String code, final List<String> signAgreementList,
                                final SimpleBaseCallBack<RegisterResponse> callBack) {
        RegisterRequest request = new RegisterRequest();
        request.setAccount(account);
        request.setPassword(password);
        request.setCode(code);
        request.setExpire(AppConfig.expire);
        send(request, null, new TinaSingleCallBack<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse response) {
                // Saves the session and userId from the returned user info before signing and
                // reporting.
                saveSession(response.getData());
                signAgreements(account, response.getData(), signAgreementList);
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    private void signAgreements(String userName, UserCommonInfoVo info, List<String> articleIds) {
        // No list or no user info means nothing is signed, so a reply without data skips signing;
        // an empty list sends nothing.
        if (articleIds == null || info == null) {
            return;
        }
        for (String articleId : articleIds) {
            SignAgreementRequest request = new SignAgreementRequest();
            request.setUserName(userName);
            request.setSessionId(info.getSessionId());
            request.setArticleId(articleId);
            // Signed only after every field is set, as in send.
            request.setSignature(SignUtils2.sign(request));
            // Each request goes out on its own Tina client with no filter or callback, so its
            // result is not reported to anyone.
            LoginTinaFactory.createTina(AppConfig.appId).call(request).request();
        }
    }

    /**
     * 找回密码的短信验证码：143 需极验，走 onHelp
     */
    public void findBackPsdSms(String account, SimpleHelpCallBack<BaseResponse> callBack) {
        // Uses the same overload-selecting cast as the other SMS methods.
        findBackPsdSms(account, (GtCaptchaData) null, callBack);
    }

    public void findBackPsdSms(String account, GtCaptchaData gtCaptchaData, SimpleHelpCallBack<BaseResponse> callBack) {
        FindBackSmsRequest request = new FindBackSmsRequest();
        request.setAccount(account);
        request.setGtCaptchaData(gtCaptchaData);
        sendHelp(request, callBack);
    }

    public void findBackPsdSms(String account, ImageCaptchaData imageCaptchaData, SimpleHelpCallBack<BaseResponse> callBack) {
        FindBackSmsRequest request = new FindBackSmsRequest();
        request.setAccount(account);
        request.setImageCaptchaData(imageCaptchaData);
        sendHelp(request, callBack);
    }

    /**
     * 凭短信验证码重设密码
     */
    public void findBackPsd(String account, String code, String password, final SimpleBaseCallBack<FindBackResponse> callBack) {
        FindBackRequest request = new FindBackRequest();
        request.setAccount(account);
        request.setCode(code);
        request.setPassword(password);
        // Leaves the session untouched; resetting the password does not log the user in.
        send(request, null, new TinaSingleCallBack<FindBackResponse>() {
            @Override
            public void onSuccess(FindBackResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    public void modifyBrandName(String brandName, SimpleHelpCallBack<ModifyNameResponse> callBack) {
        // Sends a null reason. A code that asks for a reason arrives in onHelp, and the caller can
        // retry through the other overload.
        modifyBrandName(brandName, null, callBack);
    }

    /**
     * 修改用户名（店铺名），reason 为修改原因：需审核等返回码走 onHelp
     */
    public void modifyBrandName(String brandName, String reason, final SimpleHelpCallBack<ModifyNameResponse> callBack) {
        ModifyNameRequest request = new ModifyNameRequest();
        // Uses the stored session, which is null when nobody is logged in.
        request.setSessionId(getSessionId());
        request.setBrandName(brandName);
        request.setReason(reason);
        send(request, new HelpFilter(), new TinaSingleCallBack<ModifyNameResponse>() {
            @Override
            public void onSuccess(ModifyNameResponse response) {
                help(callBack, response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 换绑手机：向新手机号发验证码
     */
    public void modifyPhoneSms(String mobile, final SimpleBaseCallBack<BaseResponse> callBack) {
        ModifyPhoneSmsRequest request = new ModifyPhoneSmsRequest();
        // Requires a logged-in session from getSessionId; the new number is sent alongside it.
        request.setSessionId(getSessionId());
        request.setMobile(mobile);
        send(request, null, new TinaSingleCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * Checks the code that modifyPhoneSms sent to the new number, under the current session; the
     * session itself is not changed.
     */
    public void modifyPhoneVerifyNew(String mobile, String code, final SimpleBaseCallBack<ModifyPhoneVerifyNewResponse> callBack) {
        ModifyPhoneVerifyNewRequest request = new ModifyPhoneVerifyNewRequest();
        request.setSessionId(getSessionId());
        request.setMobile(mobile);
        request.setCode(code);
        send(request, null, new TinaSingleCallBack<ModifyPhoneVerifyNewResponse>() {
            @Override
            public void onSuccess(ModifyPhoneVerifyNewResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 换绑手机：验证原手机收到的验证码
     */
    public void modifyPhoneVerifyOld(String mobile, String code, final SimpleBaseCallBack<BaseResponse> callBack) {
        ModifyPhoneVerifyOldRequest request = new ModifyPhoneVerifyOldRequest();
        request.setSessionId(getSessionId());
        request.setMobile(mobile);
        request.setCode(code);
        send(request, null, new TinaSingleCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 第三方登录：平台授权的 token 与 openId，wayType 为平台；需绑定手机（444/129）等走 onHelp
     */
    public void threeLogin(Context context, String token, String openId, int wayType, final SimpleHelpCallBack<ThreeLoginResponse> callBack) {
        ThreeLoginRequest request = new ThreeLoginRequest();
        request.setToken(token);
        request.setOpenId(openId);
        request.setWayType(wayType);
        request.setExpire(AppConfig.expire);
        // The channel comes from LoginSDKUtils.getChannel for this context.
        request.setChannel2(LoginSDKUtils.getChannel(context));
        send(request, new HelpFilter(), new TinaSingleCallBack<ThreeLoginResponse>() {
            @Override
            public void onSuccess(ThreeLoginResponse response) {
                // Only code 0 with data saves the session. Other codes, such as a phone-binding
                // requirement, leave the session as it was and go to onHelp. Only the session id
                // is stored, not userId.
                if (response.getErrCode() == 0 && response.getData() != null) {
                    saveSession(response.getData().getSessionId());
                }
                help(callBack, response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 第三方登录后绑定手机：向手机发验证码，bindToken 来自登录返回；143 需极验、1 需图形验证码，走 onHelp
     */
    public void bindPhoneSms(String mobile, String bindToken, GtCaptchaData gtCaptchaData, ImageCaptchaData imageCaptchaData,
                             SimpleHelpCallBack<BaseResponse> callBack) {
        // Either captcha may be null; both are sent as given.
        BindPhoneSmsRequest request = new BindPhoneSmsRequest();
        request.setMobile(mobile);
        request.setBindToken(bindToken);
        request.setGtCaptchaData(gtCaptchaData);
        request.setImageCaptchaData(imageCaptchaData);
        sendHelp(request, callBack);
    }

    /**
     * 第三方登录后以验证码绑定手机，成功即登录
     */
    public void bindPhone(String mobile, String code, String bindToken, final SimpleBaseCallBack<BindPhoneResponse> callBack) {
        BindPhoneRequest request = new BindPhoneRequest();
        request.setMobile(mobile);
        request.setCode(code);
        request.setBindToken(bindToken);
        request.setExpire(AppConfig.expire);
        send(request, null, new TinaSingleCallBack<BindPhoneResponse>() {
            @Override
            public void onSuccess(BindPhoneResponse response) {
                // The default filter has already rejected non-zero codes, but data may still be
                // null, so it is checked before reading. Only the session id is stored.
                if (response.getData() != null) {
                    saveSession(response.getData().getSessionId());
                }
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 修改密码的短信验证保护：向账号绑定的手机发验证码
     */
    public void modifyPasswordSms(final SimpleBaseCallBack<BaseResponse> callBack) {
        ModifyPsdSmsRequest request = new ModifyPsdSmsRequest();
        // No phone number is sent; the request carries only the session.
        request.setSessionId(getSessionId());
        send(request, null, new TinaSingleCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 修改登录密码，code 为登录保护的短信验证码（可为空）：需要短信验证（103）走 onHelp
     */
    public void modifyPassword(String oldPwd, String newPwd, String code, final SimpleHelpCallBack<ModifyPsdResponse> callBack) {
        ModifyPsdRequest request = new ModifyPsdRequest();
        request.setSessionId(getSessionId());
        request.setOldPwd(oldPwd);
        request.setNewPwd(newPwd);
        request.setCode(code);
        send(request, new HelpFilter(), new TinaSingleCallBack<ModifyPsdResponse>() {
            @Override
            public void onSuccess(ModifyPsdResponse response) {
                // A password change does not alter the locally stored session.
                help(callBack, response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 登录保护：向账号绑定的手机发验证码，secureToken 来自登录返回
     */
    public void loginProtectSms(String secureToken, final SimpleBaseCallBack<BaseResponse> callBack) {
        LoginProtectSmsRequest request = new LoginProtectSmsRequest();
        request.setSecureToken(secureToken);
        send(request, null, new TinaSingleCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * Completes login protection with the SMS code. On success it saves the session and userId
     * from the returned user info.
     */
    public void loginProtectVerify(String secureToken, String code, final SimpleBaseCallBack<LoginProtectResponse> callBack) {
        LoginProtectRequest request = new LoginProtectRequest();
        request.setSecureToken(secureToken);
        request.setCode(code);
        send(request, null, new TinaSingleCallBack<LoginProtectResponse>() {
            @Override
            public void onSuccess(LoginProtectResponse response) {
                // Saved before the callback, so the caller's onSuccess already sees the new
                // session.
                saveSession(response.getData());
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * Clears the local session immediately, then asks the server to end it.
     */
    public void logout(final SimpleBaseCallBack<LogoutResponse> callBack) {
        LogoutRequest request = new LogoutRequest();
        // Read before clearing, so the request still carries the old session id.
        request.setSessionId(getSessionId());
        // Cleared before any reply arrives, so the device counts as logged out even if the request
        // fails. userId is not reset here.
        saveSession((String) null);
        send(request, null, new TinaSingleCallBack<LogoutResponse>() {
            @Override
            public void onSuccess(LogoutResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * Shared by the SMS endpoints whose reply is a plain BaseResponse and whose non-zero codes go
     * to onHelp.
     */
    private void sendHelp(BaseRequest request, final SimpleHelpCallBack<BaseResponse> callBack) {
        send(request, new HelpFilter(), new TinaSingleCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                help(callBack, response);
            }

            @Override
            public void onFail(TinaException e) {
                callBack.onFailure(e.getCode(), e.getErrorMsg());
            }
        }, callBack);
    }

    /**
     * 带 onHelp 的接口：服务端的每个返回码都交给调用方（0 走 onSuccess，其余走 onHelp，如 143 需极验、
     * 555 手机号是否已注册），只有连不上或读不出的返回走 onFailure
     */
    private static class HelpFilter implements TinaFilter {
        @Override
        public TinaFilterResult filter(TinaBaseRequest tinaBaseRequest, byte[] res, Class clazz) {
            // Parses the raw bytes as JSON into the response class of the request.
            BaseResponse responseObject = (BaseResponse) JSONHelper.jsonToObject(new String(res), clazz);
            if (responseObject == null) {
                // Only an unparseable body fails, with code 65536 + 2 = 65538 and a data-format
                // message.
                return new TinaFilterResult(FilterCode.FAIL, 65536 + 2, "数据格式错误", null);
            }
            // Any parsed reply succeeds here, even one with a non-zero errCode; help makes the
            // split afterwards.
            return new TinaFilterResult(FilterCode.SUCCESS, responseObject);
        }
    }

    private static <T extends BaseResponse> void help(SimpleHelpCallBack<T> callBack, T response) {
        // For example, errCode 0 calls onSuccess(response), and errCode 555 calls onHelp(555,
        // errMsg, response).
        if (response.getErrCode() == 0) {
            callBack.onSuccess(response);
        } else {
            callBack.onHelp(response.getErrCode(), response.getErrMsg(), response);
        }
    }

    /**
     * 签名后发出；filter 为 null 时用配置的 BaseResponseFilter（errCode 非 0 即失败）
     */
    private void send(BaseRequest request, TinaFilter filter, TinaSingleCallBack<?> tinaCallBack,
                      final SimpleBaseCallBack<?> callBack) {
        // The signature is computed from the request as it stands, so every field must be set
        // before send is called.
        request.setSignature(SignUtils2.sign(request));
        // A new client is created per request, so a filter added here never carries over to
        // another call.
        Tina tina = LoginTinaFactory.createTina(AppConfig.appId);
        if (filter != null) {
            tina.filter(filter);
        }
        // Start and end go to the caller's onStart and onEnd. callBack may be null, hence the
        // checks, while results go to tinaCallBack.
        tina.startCallBack(new TinaStartCallBack() {
            @Override
            public void start() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                if (callBack != null) {
                    callBack.onEnd();
                }
            }
        }).call(request)
                .callBack(tinaCallBack)
                .request();
    }
}
