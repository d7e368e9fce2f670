/*
 * Checks the old, new and confirm passwords, then calls LoginSDKCore.modifyPassword with a token,
 * which is null when the call comes from modifyPassword2. Results go to ModifyPsdActivityView.
 * When the server answers with help code 103, the view opens its protect dialog with the mobile
 * number from the response. protectDialogShown only decides whether that reply also shows an error
 * tip.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.activity.ModifyPsdActivityView;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.ModifyPsdResponse;
import com.telnoren.sdk.login.utils.ErrMsgUtils;

/**
 * 修改密码 Presenter 实现类
 */
public final class ModifyPsdPresenterImpl implements ModifyPsdPresenter {
    /**
     * Used only to resolve message strings.
     */
    Context context;
    ModifyPsdActivityView view;
    /**
     * Read and set only in onHelp, and never reset in the shown code.
     */
    boolean protectDialogShown = false;

    public ModifyPsdPresenterImpl(Context context, ModifyPsdActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void modifyPassword2(String old, String password, String confirm) {
        // Shares all checks and the request with the token variant, passing a null token.
        modifyPasswordWithToken(old, password, confirm, null);
    }

    @Override
    public void modifyPasswordWithToken(String old, String password, String confirm, String token) {
        // Checks run in order, and the first to fail shows its toast. Empty checks come first, so
        // the equals calls below never see null.
        if (TextUtils.isEmpty(old)) {
            view.showToast(context.getString(R.string.lib_login_sdk_old_password_null));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            view.showToast(context.getString(R.string.lib_login_sdk_new_password_null));
            return;
        }

        if (TextUtils.isEmpty(confirm)) {
            view.showToast(context.getString(R.string.lib_login_sdk_confirm_new_password_null));
            return;
        }

        // New and confirm must match exactly, including case.
        if (!password.equals(confirm)) {
            view.showToast(context.getString(R.string.lib_login_sdk_new_password_not_mapping_confirm_password));
            return;
        }

        // Runs after the match check, so it compares the old password with the agreed new one.
        if (old.equals(password)) {
            view.showToast(context.getString(R.string.lib_login_sdk_old_password_equal_new_password));
            return;
        }

        // Length counts Java chars and the bounds are inclusive: a 5-character password is
        // refused, and 6 or 16 characters are accepted.
        if (password.length() < 6 || password.length() > 16) {
            view.showToast(context.getString(R.string.lib_login_sdk_password_error));
            return;
        }

        // Passes the token as given, null included.
        LoginSDKCore.getInstance().modifyPassword(old, password, token, new SimpleHelpCallBack() {
            @Override
            public void onSuccess(Object t) {
                view.onModifyPasswordSuccess();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_modify_psd_was_error));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
            }

            @Override
            public void onHelp(int code, String errMsg, Object t) {
                // The cast assumes a ModifyPsdResponse; its mobile field is read only for code
                // 103.
                ModifyPsdResponse response = (ModifyPsdResponse) t;
                // 103：需要短信验证保护
                if (code == 103) {
                    view.showModifyPsdProtectDialog(response.getData().getMobile());
                }

                // The first 103 only opens the dialog; a later 103 opens it and also shows an
                // error tip, as does any other code.
                if (code == 103 && !protectDialogShown) {
                    protectDialogShown = true;
                } else {
                    ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(code, errMsg, context.getString(R.string.lib_login_sdk_modify_psd_was_error));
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
        });

    }
}
