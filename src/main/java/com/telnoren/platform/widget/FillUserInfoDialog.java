/*
 * A dialog that asks the user for a nickname and submits it through UserInfoLogic, reporting the
 * outcome to an OnModifyResultListener. The context must be a ZBJRequestHostPage, because onCreate
 * casts it to build the logic object. On result code 0, it closes, reports true and posts a
 * BuyVipTypeEvent on the default EventBus. On any other code, it only reports false and stays
 * open. Other controls close the dialog or open the profile route.
 */
package com.telnoren.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.R;
import com.renratia.client.base.event.BuyVipTypeEvent;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.ModifyUserHuamingRequest;
import com.alvatia.bundle_userinfo.model.ModifyUserHuamingResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class FillUserInfoDialog extends Dialog {

    private Context mContext;

    private ZBJLoadingProgress mProgress;
    private OnModifyResultListener mListener;
    private UserInfoLogic mUserInfoLogic;
    private EditText mHuaMingView;
    private TextView mSure;
    private TextView mEditUserProfile;
    private RelativeLayout mClose;

    public FillUserInfoDialog(@NonNull Context context, OnModifyResultListener listener) {
        super(context, R.style.normal_dialog);
        this.mContext = context;
        this.mListener = listener;
        // The loading indicator is obtained from the context at construction, before onCreate.
        mProgress = ZBJLoadingProgress.getLoadingObject(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_userinfo_fill_user_info_dialog);

        // The cast throws ClassCastException if the dialog was built with any other kind of
        // context.
        mUserInfoLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
        mHuaMingView = findViewById(R.id.bundle_plaza_username_et);
        mEditUserProfile = findViewById(R.id.edit_user_profile);
        mSure = findViewById(R.id.bundle_plaza_sure);
        mClose = findViewById(R.id.close);


        setCanceledOnTouchOutside(true);

        initListener();
    }


    private void initListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only when showing, so a repeated click does nothing extra.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        mEditUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates with ARouter without dismissing the dialog.
                ARouter.getInstance().build("/bundle_mine/MINE_PERSON").navigation();
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with an empty string turns the Editable into a String; trimming
                // makes whitespace-only input count as empty and show the toast instead of
                // sending.
                String huaming = mHuaMingView.getText() + "";
                huaming = huaming.trim();
                if (TextUtils.isEmpty(huaming)) {
                    Toast.makeText(mContext, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else {
                    // Loading is shown before the request and dismissed first thing in onComplete,
                    // whatever the outcome.
                    mProgress.showLoading();
                    ModifyUserHuamingRequest request = new ModifyUserHuamingRequest();
                    request.setHuaMing(huaming);
                    mUserInfoLogic.modifyUserHuaming(request, new ZBJCallback<ModifyUserHuamingResponse>() {
                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
                            mProgress.dismisLoading();
                            // A result code of 0 is the only case treated as success.
                            if (zbjResponseData.getResultCode() == 0) {
                                if (FillUserInfoDialog.this.isShowing()) {
                                    FillUserInfoDialog.this.dismiss();
                                }
                                if (mListener != null) {
                                    mListener.onResult(true);
                                }
                                // The event is posted after the listener has been notified.
                                EventBus.getDefault().post(new BuyVipTypeEvent());
                            } else {
                                // On failure, no message is shown here and the dialog stays open
                                // for another try.
                                if (mListener != null) {
                                    mListener.onResult(false);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public interface OnModifyResultListener {
        void onResult(boolean success);
    }
}
