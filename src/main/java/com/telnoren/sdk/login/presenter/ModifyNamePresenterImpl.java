/*
 * Sends a new brand name through LoginSDKCore.modifyBrandName after checking it is not empty and
 * that its InputCheckUtils.getTextLength value is between 2 and 24. When the server answers with
 * help code 154, reasonShown is set, and later submitBrandName calls open the reason dialog
 * instead of sending. modifyBrandName2 is the only call that carries a reason. A success clears
 * reasonShown, so the next submit goes straight to the SDK.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.activity.ModifyNameActivityView;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.utils.ErrMsgUtils;
import com.telnoren.sdk.login.utils.InputCheckUtils;

/**
 * 修改品牌名Presenter实现类
 */
public final class ModifyNamePresenterImpl implements ModifyNamePresenter {
    /**
     * Used only to resolve message strings.
     */
    Context context;
    ModifyNameActivityView view;
    /**
     * Set by the first 154 help reply and cleared on success; while it is set, submitBrandName
     * only opens the reason dialog.
     */
    boolean reasonShown = false;

    public ModifyNamePresenterImpl(Context context, ModifyNameActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void submitBrandName(final String brandName) {
        // While a reason is required, submitting makes no request at all.
        if (reasonShown) {
            view.showReasonDialog();
        } else {
            // The reason is null here; the SDK call gets null when none is needed.
            modifyBrandName2(brandName, null);
        }
    }

    @Override
    public void modifyBrandName2(final String brandName, final String reason) {
        if (TextUtils.isEmpty(brandName)) {
            view.showToast(context.getString(R.string.lib_login_sdk_modify_brand_name_null));
            return;
        }

        // The bounds are inclusive: a length of 1 or 25 is refused, and 2 or 24 is accepted.
        int length = InputCheckUtils.getTextLength(brandName);
        if (length < 2 || length > 24) {
            view.showToast(context.getString(R.string.lib_login_sdk_modify_brand_name_error));
            return;
        }
        LoginSDKCore.getInstance().modifyBrandName(brandName, reason, new SimpleHelpCallBack() {
            @Override
            public void onSuccess(Object t) {
                // Clearing the flag means the next submit skips the reason dialog.
                reasonShown = false;
                view.onModifySuccess(brandName);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_modify_was_error));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
            }

            @Override
            public void onHelp(int code, String errMsg, Object t) {
                // 154：需要填写修改原因
                if (code == 154) {
                    view.showReasonDialog();
                }

                // Only the first 154 sets the flag, with no error tip; a 154 while the flag is
                // set, or any other code, shows an error tip.
                if (code == 154 && !reasonShown) {
                    reasonShown = true;
                } else {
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
        });
    }


}
