/*
 * Shows the account page: the user's name, ID card and phone formatted by DateUtils, email, bank
 * card count and face-verification status. It also links to the bank card list and the
 * pay-password page. User info is read from UserInfoCache on create and again on every resume, so
 * changes made on other pages appear when the user returns. The face-status row can start
 * verification or re-verification through FaceVerifier. A success writes StrongVerifyFace 1 back
 * to the cache and switches the row to its verified state.
 */
package com.telnoren.finance.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.face.IFaceCallBack;
import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.callback.AccountCallback;
import com.telnoren.finance.wallet.util.DateUtils;
import com.telnoren.finance.wallet.util.FaceVerifier;
import com.telnoren.finance.wallet.model.UserInfo;
import com.telnoren.finance.wallet.navigation.WalletBaseActivity;
import com.telnoren.finance.wallet.navigation.WalletRouter;
import com.telnoren.statistics.click.ZbjClickManager;

/**
 * 账户管理
 */
public class AccountManageActivity extends WalletBaseActivity implements AccountCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ZbjClickManager.getInstance().insertStarLog("icon");
        // userInfo must be loaded before initViews, which reads StrongVerifyFace to build the
        // face-status row.
        userInfo = UserInfoCache.getInstance().getUserInfo();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_account_manage_layout);
        setTitle(getString(R.string.account_manage));
        initViews();
        refreshUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the cache picks up edits from pages opened from here. Only the text fields
        // are refreshed; the face-status row built in initViews is left unchanged.
        userInfo = UserInfoCache.getInstance().getUserInfo();
        refreshUserInfo();
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        userNameText = (TextView) findViewById(R.id.user_name_text);
        userIdText = (TextView) findViewById(R.id.user_id_text);
        phoneText = (TextView) findViewById(R.id.user_phone_text);
        emailText = (TextView) findViewById(R.id.user_email_text);
        bankCardCountText = (TextView) findViewById(R.id.user_cardnumber_text);
        faceTypeText = (TextView) findViewById(R.id.face_type);
        bankCardLayout = findViewById(R.id.bankcard_layout);
        payPassLayout = findViewById(R.id.paypass_layout);
        // StrongVerifyFace picks the row state. 1 shows the verified label and hides
        // face_type_img. 2 shows not-verified, and a tap starts verification. 4 shows expired, and
        // a tap starts re-verification. Any other value keeps the layout's text and sets no click
        // handler.
        if (userInfo.getStrongVerifyFace() == 1) {
            faceTypeText.setText(getString(R.string.real_verify_face));
            ((ImageView)findViewById(R.id.face_type_img)).setVisibility(View.GONE);
        } else if (userInfo.getStrongVerifyFace() == 2) {
            faceTypeText.setText(getString(R.string.no_verify_face));
            faceTypeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startFaceVerify();
                }
            });
        } else if (userInfo.getStrongVerifyFace() == 4) {
            faceTypeText.setText(getString(R.string.face_expired));
            faceTypeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reVerifyFace();
                }
            });
        }
        bankCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBankCards();
            }
        });
        payPassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPayPassManage();
            }
        });
    }

    /**
     * 刷新用户相关信息
     */
    private void refreshUserInfo() {
        // Requires initViews to have run first, since it writes into the views found there.
        userNameText.setText(userInfo.getRealName());
        userIdText.setText(DateUtils.formatIdCard(userInfo.getIdCard()));
        phoneText.setText(DateUtils.formatPhone(userInfo.getPhone()));
        emailText.setText(userInfo.getEmailStar());
        // Appends the count and the character 张, so 3 cards shows "3张".
        bankCardCountText.setText(new StringBuilder().append(userInfo.getBankCardCount()).append("张"));
    }

    /**
     * 打开银行卡列表页面
     */
    public void openBankCards() {
        WalletRouter.getInstance().navigate(this, "wallet_my_bankcard");
    }

    /**
     * 打开支付密码管理页面
     */
    public void openPayPassManage() {
        WalletRouter.getInstance().navigate(this, "wallet_paypass_manage");
    }

    /**
     * 开启人脸识别组件
     */
    public void startFaceVerify() {
        FaceVerifier.startVerify(this, faceCallBack);
    }

    /**
     * 重新认证
     */
    public void reVerifyFace() {
        FaceVerifier.startReVerify(this, faceCallBack);
    }

    /**
     * Both verification paths share this callback. Only onSuccess and onFailed act; the submit
     * hooks all return false, and cancel or an invalid session does nothing.
     */
    private IFaceCallBack faceCallBack = new IFaceCallBack() {

        @Override
        public void onSuccess() {
            onFaceVerified();
        }

        @Override
        public void onFailed(int errorCode) {
            // Error code 1 is handled exactly like success; any other code leaves the row
            // unchanged.
            if (errorCode == 1) {
                onFaceVerified();
            }
        }

        @Override
        public boolean onSubmitIdDetail() {
            return false;
        }

        @Override
        public boolean onSubmitBindPhone() {
            return false;
        }

        @Override
        public boolean onSubmitIdCard() {
            return false;
        }

        @Override
        public boolean onSubmitLive() {
            return false;
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onSessionIDInvalid() {

        }
    };


    private void onFaceVerified() {
        // Writing the flag back to the cache lets BankCardActivity's add-card check see the
        // verified state without a reload.
        userInfo.setStrongVerifyFace(1);
        UserInfoCache.getInstance().setUserInfo(userInfo);
        faceTypeText.setText(getString(R.string.real_verify_face));
        // Removing the listener stops a later tap from starting verification again.
        faceTypeText.setOnClickListener(null);
        ((ImageView)findViewById(R.id.face_type_img)).setVisibility(View.GONE);
    }

    private UserInfo userInfo = null;
    private TextView userNameText = null;
    private TextView userIdText = null;
    private TextView phoneText = null;
    private TextView emailText = null;
    private TextView bankCardCountText = null;
    private View bankCardLayout = null;
    private View payPassLayout = null;
    private TextView faceTypeText = null;
}
