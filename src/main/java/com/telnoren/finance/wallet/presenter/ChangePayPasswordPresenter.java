/*
 * Checks the current pay password and changes it to a new one for the user held in UserCache,
 * forwarding outcomes to a ChangedPassView. Both calls expect a ModifyPayPassResonse. Both report
 * any failure, from the server check or the transport, through changedPayPassFailed, so that
 * callback alone does not tell the view which step failed.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.cache.UserCache;
import com.telnoren.finance.wallet.http.request.CheckPayPassRequest;
import com.telnoren.finance.wallet.http.request.ModifyPayPassRequest;
import com.telnoren.finance.wallet.http.response.ModifyPayPassResonse;
import com.telnoren.finance.wallet.view.ChangedPassView;

/**
 * 修改支付密码 功能的接口
 */
public class ChangePayPasswordPresenter extends BasePresenter {
    private ChangedPassView view = null;

    public ChangePayPasswordPresenter(ChangedPassView changedPassView) {
        view = changedPassView;
    }

    /**
     * Verifies the old password by itself; a passing check calls checkPayPasswordSuccess, and the
     * view can then move on to entering the new password.
     */
    public void checkOldPassword(String oldPass) {
        CheckPayPassRequest request = new CheckPayPassRequest();
        request.setUserId(UserCache.getInstance().getUserInfo().getUserId());
        request.setPayPwd(oldPass);
        request(10009, request, new TinaSingleCallBack<ModifyPayPassResonse>() {

            @Override
            public void onSuccess(ModifyPayPassResonse response) {
                if (response.checkResponse()) {
                    view.checkPayPasswordSuccess();

                } else {
                    view.changedPayPassFailed(response.getErrMsg());
                }

            }

            @Override
            public void onFail(TinaException e) {
                view.changedPayPassFailed(e.getErrorMsg());
            }
        });
    }

    public void changePayPassword(String oldPass, String newPass, String rePass) {
        ModifyPayPassRequest request = new ModifyPayPassRequest();
        request.setUserId(UserCache.getInstance().getUserInfo().getUserId());
        // The old, new and repeated passwords are all sent as given; no comparison of the new and
        // repeated values happens here.
        request.setPayPwd(oldPass);
        request.setNewPayPwd(newPass);
        request.setRePayPwd(rePass);
        request(10009, request, new TinaSingleCallBack<ModifyPayPassResonse>() {

            @Override
            public void onSuccess(ModifyPayPassResonse response) {
                if (response.checkResponse()) {
                    view.changedPayPassSuccess();

                } else {
                    view.changedPayPassFailed(response.getErrMsg());
                }

            }

            @Override
            public void onFail(TinaException e) {
                view.changedPayPassFailed(e.getErrorMsg());
            }
        });
    }


}
