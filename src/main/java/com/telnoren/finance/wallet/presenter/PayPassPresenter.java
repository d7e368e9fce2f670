/*
 * Checks and changes the pay password for one view, sending the user id from UserInfoCache with
 * the entered passwords. Both calls read the reply as ModifyPayPassResonse. A passing check calls
 * showProgress, a passing change calls hideProgress, and any failure, from the reply or the
 * transport, goes to showError.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.view.PayPwdView;
import com.telnoren.finance.wallet.http.request.CheckPayPassRequest;
import com.telnoren.finance.wallet.http.request.ModifyPayPassRequest;
import com.telnoren.finance.wallet.http.response.ModifyPayPassResonse;

public class PayPassPresenter extends BasePresenter {

    private PayPwdView view = null;

    public PayPassPresenter(PayPwdView view) {
        this.view = view;
    }

    /**
     * Only the entered password and the user id are sent, and the result comes back through the
     * view, not as a return value.
     */
    public void verifyPayPass(String payPass) {
        CheckPayPassRequest request = new CheckPayPassRequest();
        request.setUserId(UserInfoCache.getInstance().getUserInfo().getUserId());
        request.setPayPwd(payPass);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The verify reply is cast to the same type as the modify reply, so any other
                // reply type at run time throws ClassCastException.
                handleVerify((ModifyPayPassResonse) obj);
            }

            public void handleVerify(ModifyPayPassResonse resonse) {
                if (resonse.checkResponse()) {
                    view.showProgress();
                } else {
                    view.showError(resonse.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.showError(e.getErrorMsg());
            }
        });
    }

    /**
     * Sends the old password and both new entries together in one request, so from the view's side
     * the change succeeds or fails as one step.
     */
    public void modifyPayPass(String oldPass, String newPass, String rePass) {
        ModifyPayPassRequest request = new ModifyPayPassRequest();
        request.setUserId(UserInfoCache.getInstance().getUserInfo().getUserId());
        request.setPayPwd(oldPass);
        request.setNewPayPwd(newPass);
        request.setRePayPwd(rePass);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                handleModify((ModifyPayPassResonse) obj);
            }

            public void handleModify(ModifyPayPassResonse resonse) {
                if (resonse.checkResponse()) {
                    view.hideProgress();
                } else {
                    view.showError(resonse.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.showError(e.getErrorMsg());
            }
        });

    }
}
