/*
 * Sets the user's pay password and handles the SMS verification steps that may come before it,
 * reporting to a PayPassView. The user is read once from UserBiz in the constructor, and an empty
 * UserInfo is used if none is found, so each request sends whatever user id that object holds. A
 * typical sequence is doGetVerifyCode, then doCheckVerifyPhone, then doSetPayPassword with the
 * code, though nothing here enforces that order.
 */
package com.telnoren.finance.wallet.presenter;

import android.text.TextUtils;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.biz.UserBiz;
import com.telnoren.finance.wallet.http.request.CheckPhoneRequest;
import com.telnoren.finance.wallet.http.request.SendSMSRequest;
import com.telnoren.finance.wallet.http.request.SetPayPassRequest;
import com.telnoren.finance.wallet.http.response.BaseResponse;
import com.telnoren.finance.wallet.http.response.CheckPhoneResponse;
import com.telnoren.finance.wallet.http.response.SendSMSResponse;
import com.telnoren.finance.wallet.model.UserInfo;
import com.telnoren.finance.wallet.view.PayPassView;

public class PayPasswordPresenterImpl extends BasePresenter implements PayPasswordPresenter {
    private PayPassView view = null;
    /**
     * User taken in the constructor and reused by every request; it is never null after
     * construction.
     */
    private UserInfo user = null;


    public PayPasswordPresenterImpl(PayPassView payPassView) {
        view = payPassView;
        user = UserBiz.getInstance().getUserInfo();
        if (user == null) {
            user = new UserInfo();
        }
    }

    @Override
    public void doSetPayPassword(String newPass, String reNewPass) {
        // The two-argument form passes a null code, which the overload treats like an empty one
        // and leaves out of the request.
        doSetPayPassword(newPass, reNewPass, null);
    }

    @Override
    public void doSetPayPassword(String newPass, String reNewPass, String verifyCode) {
        SetPayPassRequest request = new SetPayPassRequest();
        request.setUserId(user.getUserId());
        request.setNewPayPwd(newPass);
        request.setRePayPwd(reNewPass);
        // TextUtils.isEmpty is true for both null and empty strings, so in either case no verify
        // code is set.
        if (!TextUtils.isEmpty(verifyCode)) {
            request.setVerifyCode(verifyCode);
        }

        request(10009, request, new TinaSingleCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.checkResponse()) {
                    view.setPayPassSuccess();
                } else {
                    view.setPayPassFailed(response.getErrMsg());
                }


            }

            @Override
            public void onFail(TinaException e) {
                view.setPayPassFailed(e.getErrorMsg());
            }
        });

    }

    @Override
    public void doGetVerifyCode(String phone) {
        SendSMSRequest request = new SendSMSRequest();
        request.setUserId(user.getUserId());
        request.setPhone(phone);
        request.setBizType("SET_PAYPASSWD"); //验证码类型：SET_PAYPASSWD

        request(10009, request, new TinaSingleCallBack<SendSMSResponse>() {

            @Override
            public void onSuccess(SendSMSResponse response) {
                if (response.checkResponse()) {
                    view.sendVerifyCodeSuccess();
                } else {
                    // A rejected send goes to requestFailed, while a transport failure goes to
                    // sendVerifyCodeFailed, so the view gets different callbacks for the two
                    // cases.
                    view.requestFailed(response.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.sendVerifyCodeFailed(e.getErrorMsg());
            }
        });
    }

    @Override
    public void doCheckVerifyPhone(String verifyCode) {
        CheckPhoneRequest request = new CheckPhoneRequest();
        request.setUserId(user.getUserId());
        request.setVerifyCode(verifyCode);

        request(10009, request, new TinaSingleCallBack<CheckPhoneResponse>() {

            @Override
            public void onSuccess(CheckPhoneResponse response) {
                if (response.checkResponse()) {
                    view.checkPhoneSuccess();

                } else {
                    // Both a rejected code and a transport failure are reported through
                    // sendVerifyCodeFailed, not requestFailed.
                    view.sendVerifyCodeFailed(response.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.sendVerifyCodeFailed(e.getErrorMsg());

            }
        });
    }
}
