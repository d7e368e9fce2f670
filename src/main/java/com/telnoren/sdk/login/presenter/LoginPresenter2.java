/*
 * Runs the phone login screen by checking what the user typed and passing it on to LoginSDKCore
 * for SMS code, password and third-party login. Each result goes back to LoginActivityView. The
 * first failed check shows a toast and no request is sent. sentPhone and smsResponse are set only
 * when an SMS send succeeds, so quickLogin2 works only after that, and only for the same phone.
 * Four captcha flags are set by the server's help replies. While a flag is set, sendSmsCode or
 * loginWithPassword reopens the captcha dialog instead of calling the SDK, and a later success
 * clears that pair of flags.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.activity.LoginActivityView;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.core.model.PsdLoginResponse;
import com.telnoren.sdk.login.core.model.QuickLoginResponse;
import com.telnoren.sdk.login.core.model.ThreeLoginResponse;
import com.telnoren.sdk.login.utils.ErrMsgUtils;
import com.telnoren.sdk.login.utils.InputCheckUtils;

public final class LoginPresenter2 implements LoginPresenter {
    /**
     * Receives every toast, dialog, loading-indicator and result call made by this presenter.
     */
    LoginActivityView view;
    /**
     * Used to resolve message strings, and also handed to quickLogin and threeLogin.
     */
    Context context;
    /**
     * Phone number of the last successful SMS send, set by createSmsCallBack, so quickLogin2 can
     * reject a code when the user has since typed another number.
     */
    String sentPhone;
    /**
     * Non-null only after a successful SMS send; the shown code uses it only as a "code was
     * requested" marker.
     */
    BaseResponse smsResponse;
    /**
     * The two verify flags belong to the SMS flow: createSmsCallBack's onHelp sets them and its
     * onSuccess clears them.
     */
    boolean verifyCaptchaShown = false;
    boolean verifyGtCaptchaShown = false;
    /**
     * The two login flags belong to the password flow: createPsdLoginCallBack's onHelp sets them
     * and its onSuccess clears them.
     */
    boolean loginCaptchaShown = false;
    boolean loginGtCaptchaShown = false;

    public LoginPresenter2(Context context, LoginActivityView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void sendSmsCode(String phone) {
        // Checks run in order: empty phone, then phone format, then the captcha flags, so an empty
        // field gets the "null" toast rather than the format one.
        if (TextUtils.isEmpty(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_phone_number_null));
            return;
        }

        if (!InputCheckUtils.isPhoneNumber(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_phone_number_error));
            return;
        }

        // The Gt flag is checked before the image flag, so if both are set only the Gt dialog
        // opens and no request is made.
        if (verifyGtCaptchaShown) {
            view.showVerifyGtCaptchaDialog();
            return;
        }

        if (verifyCaptchaShown) {
            view.showVerifyCaptchaDialog();
            return;
        }
        // Plain request with no captcha data; the callback records this phone on success.
        LoginSDKCore.getInstance().quickLoginSms(phone, createSmsCallBack(phone));
    }

    @Override
    public void sendSmsCodeWithGtCaptcha(String phone, GtCaptchaData data) {
        // Skips the empty, format and flag checks and sends straight away; it shares
        // createSmsCallBack, so a success here clears both verify flags.
        LoginSDKCore.getInstance().quickLoginSms(phone, data, createSmsCallBack(phone));
    }

    @Override
    public void sendSmsCodeWithImageCaptcha(String phone, ImageCaptchaData data) {
        // Same as the Gt variant but with image captcha data.
        LoginSDKCore.getInstance().quickLoginSms(phone, data, createSmsCallBack(phone));
    }

    @Override
    public void quickLogin2(String phone, String verifyCode, boolean check) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_phone_number_null));
            return;
        }

        if (!InputCheckUtils.isPhoneNumber(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_phone_number_error));
            return;
        }

        // A null value means no SMS send has succeeded in this presenter's lifetime, so there is
        // no code to check.
        if (smsResponse == null) {
            view.showToast(context.getString(R.string.lib_login_sdk_verification_code_not_get));
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verify_code_null));
            return;
        }

        if (!InputCheckUtils.isVerifyCode(verifyCode)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verify_code_error));
            return;
        }

        // sentPhone is not null here because it is set together with smsResponse; a code sent to
        // phone A is refused when phone B is now typed.
        if (!sentPhone.equals(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verify_code_not_mapping_phone));
            return;
        }

        // The login goes ahead only when check is false; true stops it with the agreement toast.
        if (check) {
            view.showToast(context.getString(R.string.lib_login_sdk_select_agreement));
            return;
        }


        // On success the view gets login type 1 and the response's isNewUser value as its last
        // argument.
        LoginSDKCore.getInstance().quickLogin(context, phone, verifyCode, new SimpleBaseCallBack() {
            @Override
            public void onSuccess(Object t) {
                // The cast assumes quickLogin hands back a QuickLoginResponse.
                QuickLoginResponse response = (QuickLoginResponse) t;
                String sessionId = response.getData().getSessionId();
                String userId = response.getData().getUserId();
                boolean isRegistered = response.isNewUser();
                view.onLoginSuccess(sessionId, userId, 1, isRegistered);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // The server code and message go to ErrMsgUtils with the generic login-error
                // string as the third argument; the view shows whatever message and code it
                // returns.
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_login_was_error));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showNonBlockLoading();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                view.hideNonBlockLoading();
            }
        });
    }

    @Override
    public void loginWithPassword(String phone, String password) {
        // Only checks that both fields are non-empty; unlike the SMS path, the phone format is not
        // checked here.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            view.showToast(context.getString(R.string.lib_login_sdk_login_no_user));
            return;
        }

        // As in sendSmsCode, a pending Gt captcha wins over an image captcha, and neither makes a
        // request.
        if (loginGtCaptchaShown) {
            view.showLoginGtCaptchaDig();
            return;
        }

        if (loginCaptchaShown) {
            view.showLoginCaptchaDig();
            return;
        }

        LoginSDKCore.getInstance().psdLogin(phone, password, createPsdLoginCallBack());

    }

    @Override
    public void loginWithPasswordGtCaptcha(String phone, String password, GtCaptchaData data) {
        // Captcha variants skip the input and flag checks; a success through the shared callback
        // clears both login flags.
        LoginSDKCore.getInstance().psdLogin(phone, password, data, createPsdLoginCallBack());
    }

    @Override
    public void loginWithPasswordImageCaptcha(String phone, String password, ImageCaptchaData data) {
        LoginSDKCore.getInstance().psdLogin(phone, password, data, createPsdLoginCallBack());
    }

    @Override
    public void loginWithThirdParty(String code, String thirdType, int loginType) {
        // SimpleHelpCallBack adds onHelp, which gets response codes that are neither plain success
        // nor failure.
        LoginSDKCore.getInstance().threeLogin(context, code, thirdType, loginType, new SimpleHelpCallBack() {
            @Override
            public void onSuccess(Object t) {
                ThreeLoginResponse response = (ThreeLoginResponse) t;
                String sessionId = response.getData().getSessionId();
                String userId = response.getData().getUserId();
                // Third-party login always reports type 3 and false as the last argument.
                view.onLoginSuccess(sessionId, userId, 3, false);
            }

            @Override
            public void onHelp(int code, String errMsg, Object t) {
                ThreeLoginResponse msg = (ThreeLoginResponse) t;
                // 444 calls bindPhoneForMust with 2 and the bind token, and 129 calls bindPhone
                // with 3 only when the response and its data are present; other help codes make no
                // view call.
                if (code == 444) {
                    //必须绑定
                    view.bindPhoneForMust(2, msg.getData().getBindToken());
                } else if (code == 129) {
                    if (t != null && msg.getData() != null) {
                        view.bindPhone(3, msg.getData().getBindToken());
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_login_was_error));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showNonBlockLoading();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                view.hideNonBlockLoading();
            }
        });

    }

    /**
     * A new callback is built for each request and captures the phone actually sent, so sentPhone
     * records that number rather than whatever is in the field when the reply arrives.
     */
    private SimpleHelpCallBack<BaseResponse> createSmsCallBack(final String phone) {
        return new SimpleHelpCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse t) {
                // Clearing both flags means the next plain sendSmsCode goes to the SDK again
                // instead of reopening a dialog.
                verifyCaptchaShown = false;
                verifyGtCaptchaShown = false;
                smsResponse = t;
                sentPhone = phone;
                view.startTimer();
                view.showToast(context.getString(R.string.lib_login_sdk_verification_code_has_been_sent));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_verification_code_not_sent));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());

            }

            @Override
            public void onHelp(int code, String errMsg, BaseResponse t) {

                // 143：需要极验验证码，1：需要图形验证码
                if (code == 143) {
                    view.showVerifyGtCaptchaDialog();
                } else if (code == 1) {
                    view.showVerifyCaptchaDialog();
                }

                // Only the first 143 sets verifyGtCaptchaShown, so later sendSmsCode calls reopen
                // the dialog without a request; a 143 that arrives while the flag is already set
                // falls through to the error tip, and the same goes for 1.
                if (code == 143 && !verifyGtCaptchaShown) {
                    verifyGtCaptchaShown = true;
                } else if (code == 1 && !verifyCaptchaShown) {
                    verifyCaptchaShown = true;
                } else if (code == 555) {
                    // errMsg is read as a boolean: "true" (any case) gives showAgreement(false),
                    // and any other text, including null, gives showAgreement(true).
                    view.showAgreement(!Boolean.parseBoolean(errMsg));
                } else {
                    // Any other code shows an error tip that falls back on the "code not sent"
                    // string.
                    ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(code, errMsg, context.getString(R.string.lib_login_sdk_verification_code_not_sent));
                    view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showNonBlockLoading();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                view.hideNonBlockLoading();
            }

        };
    }


    /**
     * One factory serves all three password-login methods, so they share the same flag handling
     * and result reporting.
     */
    private SimpleHelpCallBack<PsdLoginResponse> createPsdLoginCallBack() {
        return new SimpleHelpCallBack<PsdLoginResponse>() {

            @Override
            public void onSuccess(PsdLoginResponse t) {
                // Clearing both flags lets the next plain loginWithPassword reach the SDK
                // directly.
                loginCaptchaShown = false;
                loginGtCaptchaShown = false;
                String sessionId = t.getData().getSessionId();
                String userId = t.getData().getUserId();
                // Password login always reports type 2 and false as the last argument.
                view.onLoginSuccess(sessionId, userId, 2, false);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_login_was_error));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());

            }

            @Override
            public void onHelp(int code, String errMsg, PsdLoginResponse t) {
                PsdLoginResponse response = (PsdLoginResponse) t;

                if (code == 143) {
                    view.showLoginGtCaptchaDig();
                } else if (code == 1) {
                    view.showLoginCaptchaDig();
                }

                // The flag logic matches the SMS callback. 444 and 6 act only when the response
                // and its data are present. 444 passes 2 and the bind token, and 6 passes the
                // whole response to showLoginProtectDialog.
                if (code == 143 && !loginGtCaptchaShown) {
                    loginGtCaptchaShown = true;
                } else if (code == 1 && !loginCaptchaShown) {
                    loginCaptchaShown = true;
                } else if (code == 444) {
                    if (t != null && response != null && response.getData() != null) {
                        view.bindPhoneForMust(2, response.getData().getBindToken());
                    }
                } else if (code == 6) {
                    if (t != null && response != null && response.getData() != null) {
                        view.showLoginProtectDialog(response);
                    }
                } else {
                    // The fallback message comes from the response's own errMsg, or null when
                    // there is no response, not from the errMsg parameter.
                    ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(code, response != null ? response.getErrMsg() : null, context.getString(R.string.lib_login_sdk_login_was_error));
                    view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showNonBlockLoading();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                view.hideNonBlockLoading();
            }

        };
    }
}
