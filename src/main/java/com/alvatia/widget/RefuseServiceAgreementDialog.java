/*
 * Confirmation dialog for a service-agreement upgrade, shown over ServiceAgreementActivity. Its
 * Context is cast to ZBJRequestHostPage for UserInfoLogic, and to ServiceAgreementActivity when
 * finishing. Sure sends agreeServiceUpgrade and, on success, either finishes the activity or opens
 * the deposit page. Cancel sends cancelServiceUpgrade and closes the dialog only when that call
 * succeeds. The back key and outside touches are blocked, so only these two buttons end the
 * dialog.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.main_frame.ServiceAgreementActivity;
import com.alvatia.app.shop.PayDepositWebActivity;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.AgreeServiceUpgradeRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

public class RefuseServiceAgreementDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mCancelTextView;
    private TextView mSureTextView;
    private UserInfoLogic mUserInfoLogic;
    // 1 同意并授信，其他 同意规范并缴纳
    private int mType = -1;

    /**
     * A type of 1 selects the agree-and-credit label and request type 1; any other value selects
     * the other label and request type 0.
     */
    public RefuseServiceAgreementDialog(@NonNull Context context, int type) {
        super(context, R.style.camera_dialog);
        mContext = context;
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refuse_service_agreement);
        setCanceledOnTouchOutside(false);
        // Created in onCreate, so no request can go out before the dialog has been shown.
        mUserInfoLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key, so the dialog cannot close without a choice.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mCancelTextView = (TextView) findViewById(R.id.cancel_tv);
        mSureTextView = (TextView) findViewById(R.id.sure_tv);
        mSureTextView.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);

        if(mType == 1){
            mSureTextView.setText("同意并授信");
        }else {
            mSureTextView.setText("同意规范并缴纳");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure_tv:
                // 同意并授信等等

                agreeServiceUpgrade(mType);
                break;
            case R.id.cancel_tv:
                cancelServiceUpgrade();
                break;

            default:
                break;
        }
    }

    /**
     * 同意
     */
    private void agreeServiceUpgrade(final int type){
        final ZBJLoadingProgress progress = ZBJLoadingProgress
                .getLoadingObject(mContext);
        progress.showLoading(false);

        AgreeServiceUpgradeRequest request = new AgreeServiceUpgradeRequest();
        // Maps type to the request value: 1 stays 1, and anything else becomes 0.
        if(type == 1){

            request.setType(1);
        }else {
            request.setType(0);
        }

        mUserInfoLogic.agreeServiceUpgrade(request, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // The dialog closes as soon as the call returns, whatever the result; only success
                // then leaves the page.
                RefuseServiceAgreementDialog.this.dismiss();
                if(zbjResponseData.getResultCode() == 0){
                    if(mType == 1){

                        // 同意并授信，退出
                        ((ServiceAgreementActivity)mContext).finish();
                    }else {
                        // 同意规范并缴纳，跳转到缴纳页面
                        goPayDepositWeb();

                    }
                }
            }
        });
    }

    /**
     * 去缴纳保证金页面
     */
    private void goPayDepositWeb(){
        // Starts the deposit page, then finishes the agreement activity beneath it.
        Intent intent = new Intent(mContext, PayDepositWebActivity.class);
        mContext.startActivity(intent);
        ((ServiceAgreementActivity)mContext).finish();
    }

    /**
     * 取消
     */
    private void cancelServiceUpgrade(){
        final ZBJLoadingProgress progress = ZBJLoadingProgress
                .getLoadingObject(mContext);
        progress.showLoading(false);

        mUserInfoLogic.cancelServiceUpgrade(new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // On failure the dialog stays open, so the user can choose again.
                if(zbjResponseData.getResultCode() == 0){

                    RefuseServiceAgreementDialog.this.dismiss();
                }
            }
        });

    }
}
