/*
 * Sends the registration network calls: an account-existence check, an SMS code request (plain,
 * with GT captcha data or with image captcha data) and the registration itself. Each call builds a
 * request object, signs it and sends it through RequestFactory, with the caller's callback wired
 * to start, end, success and failure. Every caller callback may be null, and each use of one is
 * guarded. A successful registration stores the returned session id, user id, sub-user id and
 * account in SessionStore before the caller hears of it. registerAndBindAccounts then chains bind
 * calls one at a time through requestEachInOrder and reports success only after the last one.
 */
package com.telnoren.sdk.login.core.register;

import android.text.TextUtils;
import android.util.Base64;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.callback.TinaStartCallBack;
import com.telnoren.net.RequestFactory;
import com.telnoren.sdk.login.core.config.LoginConstants;
import com.telnoren.sdk.login.core.config.SessionStore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.filter.LoginRequestFilter;
import com.telnoren.sdk.login.core.sign.RequestSigner;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.CheckRegisteredRequest;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.core.model.RegisterRequest;
import com.telnoren.sdk.login.core.model.RegisterResponse;
import com.telnoren.sdk.login.core.model.RegisterSmsRequest;

import java.util.List;

public class RegisterRepository {

    /**
     * The constructor is private, so getInstance is the only way to obtain the repository.
     */
    private RegisterRepository() {
    }

    public static RegisterRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Shared sender for the three SMS variants; the callers build and sign the RegisterSmsRequest
     * first, and this only attaches LoginRequestFilter, wires the callbacks and fires the request.
     * A success response carrying code 1 or 143 is routed to onHelp instead of onSuccess, so the
     * caller can show a captcha and retry through a captcha variant; any other success code goes
     * to onSuccess.
     */
    private void sendSmsRequest(RegisterSmsRequest request,
                                final SimpleHelpCallBack<BaseResponse> callBack) {
        RequestFactory.newRequest().filter(new LoginRequestFilter())
            .startCallBack(new TinaStartCallBack() {
                @Override
                public void start() {
                    if (callBack != null) {
                        callBack.onStart();
                    }
                }
            })
            .endCallBack(new TinaEndCallBack() {
                @Override
                public void end() {
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                }
            })
            .call(request)
            .callBack(new TinaSingleCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // Codes 1 and 143 ask for an image or GT captcha before the SMS is sent
                    if (baseResponse.getErrCode() == 1 || baseResponse.getErrCode() == 143) {
                        if (callBack != null) {
                            callBack.onHelp(baseResponse.getErrCode(), baseResponse.getErrMsg(),
                                    baseResponse);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onSuccess(baseResponse);
                        }
                    }
                }

                // Failures reach the caller with the exception's code and message passed through
                // unchanged.
                @Override
                public void onFail(TinaException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getCode(), e.getErrorMsg());
                    }
                }
            })
            .request();
    }

    /**
     * Answers whether the account is already registered from the outcome of the call, not from a
     * response field: a successful response means not registered (false), failure code 14 means
     * registered (true), and any other failure goes to onFailure. Example: an unused number gets a
     * success and reports false, while an existing one gets code 14 and reports true.
     */
    public void checkRegistered(String account, final SimpleBaseCallBack<Boolean> callBack) {
        CheckRegisteredRequest request = new CheckRegisteredRequest();
        request.setAccount(account);
        // Signing comes last, after the account is set, as in every request built in this class.
        String signResult = RequestSigner.sign(request);
        request.setSignature(signResult);
        RequestFactory.newRequest().startCallBack(new TinaStartCallBack() {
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
        }).call(request).callBack(new TinaSingleCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (callBack != null) {
                    callBack.onSuccess(false);
                }
            }

            @Override
            public void onFail(TinaException e) {
                if (callBack != null) {
                    // Code 14 means the account is already registered
                    if (e.getCode() == 14) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFailure(e.getCode(), e.getErrorMsg());
                    }
                }
            }
        }).request();
    }

    /**
     * Plain SMS request: it sets the GT type constant and carries no captcha data, so the server
     * may answer with code 1 or 143 to ask for a captcha first.
     */
    public void sendRegisterSms(String account, SimpleHelpCallBack<BaseResponse> callBack) {
        RegisterSmsRequest request = new RegisterSmsRequest();
        request.setAccount(account);
        request.setGt_type(LoginConstants.GT_TYPE);
        String signResult = RequestSigner.sign(request);
        request.setSignature(signResult);
        sendSmsRequest(request, callBack);
    }

    /**
     * Retry after a GT captcha: it carries the captcha result instead of the GT type and goes
     * through the same help and success routing in sendSmsRequest.
     */
    public void sendRegisterSmsWithGtCaptcha(String account, GtCaptchaData gtCaptchaData,
                                             SimpleHelpCallBack<BaseResponse> callBack) {
        RegisterSmsRequest request = new RegisterSmsRequest();
        request.setAccount(account);
        request.setGtData(gtCaptchaData);
        String signResult = RequestSigner.sign(request);
        request.setSignature(signResult);
        sendSmsRequest(request, callBack);
    }

    /**
     * Retry after an image captcha, built the same way but with the image captcha data.
     */
    public void sendRegisterSmsWithImageCaptcha(String account, ImageCaptchaData imageCaptchaData,
                                                SimpleHelpCallBack<BaseResponse> callBack) {
        RegisterSmsRequest request = new RegisterSmsRequest();
        request.setAccount(account);
        request.setImageCaptchaData(imageCaptchaData);
        String signResult = RequestSigner.sign(request);
        request.setSignature(signResult);
        sendSmsRequest(request, callBack);
    }

    /**
     * Registers the account with the SMS code and password. On success it saves the session before
     * notifying the caller, so the caller can read SessionStore at once. An expire of 0 and an
     * empty or null union leave those fields unset.
     */
    public void register(final String account, String code, String password, long expire, int wayType, String union, int intention, final SimpleBaseCallBack<RegisterResponse> callBack) {
        final RegisterRequest request = new RegisterRequest();
        request.setAccount(account);
        request.setCode(code);
        request.setPassword(password);
        if (expire != 0)
            request.setExpire(expire);
        if (!TextUtils.isEmpty(union))
            request.setUnion(Base64.encodeToString(union.getBytes(), Base64.URL_SAFE));
        request.setWayType(wayType);
        request.setIntention(intention);
        String signResult = RequestSigner.sign(request);
        request.setSignature(signResult);
        RequestFactory.newRequest().startCallBack(new TinaStartCallBack() {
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
        }).call(request).callBack(new TinaSingleCallBack<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse registerResponse) {
                // getData() is read without a null check, so a success response must carry data.
                String sessionId = registerResponse.getData().getSessionId();
                String userId = registerResponse.getData().getUserId();
                String subUserId = registerResponse.getData().getSubUserId();
                SessionStore.saveSessionId(sessionId);
                SessionStore.saveUserId(userId);
                // The saved account is the one sent in the request, reached through the final
                // request variable, because the response fields read here hold only ids.
                SessionStore.saveAccount(request.getAccount());
                SessionStore.saveSubUserId(subUserId);
                if (callBack != null) {
                    callBack.onSuccess(registerResponse);
                }
            }

            @Override
            public void onFail(TinaException e) {
                if (callBack != null) {
                    callBack.onFailure(e.getCode(), e.getErrorMsg());
                }
            }
        }).request();
    }

    /**
     * Builds the same request and saves the session the same way as register, but holds
     * callBack.onSuccess back until every account in bindAccounts has had one bind attempt using
     * the new session id. bindAccounts must not be null. An empty list reports success straight
     * after registering.
     */
    public void registerAndBindAccounts(String account, String code, String password, final List<String> bindAccounts, long expire, int wayType, String union, int intention, final SimpleBaseCallBack<RegisterResponse> callBack) {
        final RegisterRequest request = new RegisterRequest();
        request.setAccount(account);
        request.setCode(code);
        request.setPassword(password);
        if (expire != 0)
            request.setExpire(expire);
        if (!TextUtils.isEmpty(union))
            request.setUnion(Base64.encodeToString(union.getBytes(), Base64.URL_SAFE));
        request.setWayType(wayType);
        request.setIntention(intention);
        String signResult = RequestSigner.sign(request);
        request.setSignature(signResult);
        RequestFactory.newRequest().startCallBack(new TinaStartCallBack() {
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
        }).call(request).callBack(new TinaSingleCallBack<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse registerResponse) {
                String sessionId = registerResponse.getData().getSessionId();
                String userId = registerResponse.getData().getUserId();
                String subUserId = registerResponse.getData().getSubUserId();
                SessionStore.saveSessionId(sessionId);
                SessionStore.saveUserId(userId);
                SessionStore.saveAccount(request.getAccount());
                SessionStore.saveSubUserId(subUserId);
                // The chain starts at index 0; a register failure never reaches this line, so no
                // bind is tried in that case.
                requestEachInOrder(sessionId, bindAccounts, callBack, registerResponse, 0);
            }

            @Override
            public void onFail(TinaException e) {
                if (callBack != null) {
                    callBack.onFailure(e.getCode(), e.getErrorMsg());
                }
            }
        }).request();
    }

    // Binds the accounts one after another; a failed bind is skipped and the registration still succeeds
    private void requestEachInOrder(final String sessionId, final List<String> bindAccounts, final SimpleBaseCallBack<RegisterResponse> callBack, final RegisterResponse response, final int index) {
        // Each step recurses from inside the previous bind's callback, so binds never overlap.
        // Example with two accounts: index 0 binds the first, and either outcome calls index 1,
        // which binds the second; that callback sees 1 + 1 is not below 2 and reports success.
        // With an empty list, the else branch reports success at once.
        if (index < bindAccounts.size()) {
            BindRequestService.getInstance().bindAccount(sessionId, bindAccounts.get(index), new SimpleBaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // The index + 1 check lets the last bind's callback report success itself
                    // rather than recursing once more into the else branch.
                    if (index + 1 < bindAccounts.size()) {
                        requestEachInOrder(sessionId, bindAccounts, callBack, response, index + 1);
                    } else {
                        if (callBack != null)
                            callBack.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (index + 1 < bindAccounts.size()) {
                        requestEachInOrder(sessionId, bindAccounts, callBack, response, index + 1);
                    } else {
                        if (callBack != null)
                            callBack.onSuccess(response);
                    }
                }
            });
        } else {
            if (callBack != null)
                callBack.onSuccess(response);
        }
    }

    /**
     * Holds the lazily created singleton; the JVM loads this class, and creates INSTANCE once,
     * only when getInstance first reads it.
     */
    private static class InstanceHolder {
        private static RegisterRepository INSTANCE = new RegisterRepository();
    }
}
