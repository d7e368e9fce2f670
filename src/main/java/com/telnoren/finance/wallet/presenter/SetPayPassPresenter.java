/*
 * Drives setting a pay password with phone verification: it sends an SMS code, checks that code,
 * and submits the new password with an optional code. The user is read once from UserSession when
 * the presenter is built, and every request carries that user's id. Each step reports success and
 * failure through different VerifyCodeView calls.
 */
package com.telnoren.finance.wallet.presenter;

import android.text.TextUtils;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.session.UserSession;
import com.telnoren.finance.wallet.view.VerifyCodeView;
import com.telnoren.finance.wallet.http.request.CheckPhoneRequest;
import com.telnoren.finance.wallet.http.request.SendSMSRequest;
import com.telnoren.finance.wallet.http.request.SetPayPassRequest;
import com.telnoren.finance.wallet.http.response.BaseResponse;
import com.telnoren.finance.wallet.http.response.CheckPhoneResponse;
import com.telnoren.finance.wallet.http.response.SendSMSResponse;
import com.telnoren.finance.wallet.model.UserInfo;

public class SetPayPassPresenter extends BasePresenter implements PayPassSetupContract {

    private VerifyCodeView view = null;

    /**
     * Taken once in the constructor and never refreshed, so a user set on UserSession later is not
     * seen by this presenter.
     */
    private UserInfo userInfo = null;

    public SetPayPassPresenter(VerifyCodeView view) {
        this.view = view;
        userInfo = UserSession.getInstance().getUserInfo();
        // Falls back to a blank UserInfo so later getUserId calls never hit null; requests then
        // carry whatever id a blank UserInfo holds.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
    }

    @Override
    public void setPayPass(String newPass, String rePass) {
        // Same as setPayPassWithCode with a null code, which leaves the verify code unset on the
        // request.
        setPayPassWithCode(newPass, rePass, null);
    }

    public void setPayPassWithCode(String newPayPw, String rePayPw, String verifyCode) {
        SetPayPassRequest request = new SetPayPassRequest();
        request.setUserId(userInfo.getUserId());
        request.setNewPayPwd(newPayPw);
        request.setRePayPwd(rePayPw);
        // TextUtils.isEmpty treats null and "" alike, so neither sends a verify code.
        if (!TextUtils.isEmpty(verifyCode)) {
            request.setVerifyCode(verifyCode);
        }

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                handleSetPayPass((BaseResponse) obj);
            }

            public void handleSetPayPass(BaseResponse baseResponse) {
                if (baseResponse.checkResponse()) {
                    // Success is reported through showCountdown, and a failed reply through
                    // showMessage, which is also the call used for transport errors.
                    view.showCountdown();
                } else {
                    view.showMessage(baseResponse.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.showMessage(e.getErrorMsg());
            }
        });

    }

    @Override
    public void sendVerifyCode(String phone) {
        SendSMSRequest request = new SendSMSRequest();
        request.setUserId(userInfo.getUserId());
        request.setPhone(phone);
        // Every code sent from here carries the same SET_PAYPASSWD business type.
        request.setBizType("SET_PAYPASSWD");

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleSendSms((SendSMSResponse) o);
            }

            public void handleSendSms(SendSMSResponse response) {
                if (response.checkResponse()) {
                    view.onCodeSent();
                } else {
                    // A rejected reply goes to onError but a transport failure goes to
                    // showWarning, so the two reach the user through different view calls.
                    view.onError(response.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.showWarning(e.getErrorMsg());
            }
        });

    }

    @Override
    public void checkPhoneCode(String code) {
        CheckPhoneRequest request = new CheckPhoneRequest();
        request.setUserId(userInfo.getUserId());
        request.setVerifyCode(code);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleCheckPhone((CheckPhoneResponse) o);
            }

            public void handleCheckPhone(CheckPhoneResponse response) {
                if (response.checkResponse()) {
                    // A correct code resets the countdown, while a wrong code or a failed request
                    // both show a warning.
                    view.resetCountdown();
                } else {
                    view.showWarning(response.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.showWarning(e.getErrorMsg());
            }
        });

    }
}
