/*
 * Shows the service agreement that a user must accept, filled from the intent extras. The user
 * level type and cash deposit type decide both the layout state and what the buttons do, and a
 * CheckAgreeServiceUpgradeResponse supplies the text and the image. Level types 5 and 6 follow one
 * path throughout and every other level follows another. Agreeing posts the choice through
 * UserInfoLogic; on success, levels 5 and 6 see a confirmation dialog, while others may be sent to
 * the deposit payment page. The back key is swallowed, so the page closes only through these
 * actions.
 */
package com.alvatia.app.main_frame;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.shop.PayDepositWebActivity;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.AgreeServiceUpgradeRequest;
import com.alvatia.bundle_userinfo.model.CheckAgreeServiceUpgradeResponse;
import com.alvatia.cache.ImageUtils;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.RefuseServiceAgreementDialog;
import com.alvatia.widget.ServiceUpgradeDialog;
import com.alvatia.witkey.R;

/**
 * 用户等级服务政策页
 */
public class ServiceAgreementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both fields start at -1 but are overwritten from the extras. Bundle.getInt returns 0 for a
     * missing key, so an absent value reads as 0.
     */
    private int mUserLevelType = -1;
    private int mCashDepositType = -1;
    private TextView mUserNameTextView;
    private TextView mAgreementIntroduceTextView;
    private ImageView mAgreementImageView;
    private TextView mAgreementMoneyTextView;
    private ImageView mCloseImageView;
    private TextView mSureTextView;
    private UserInfoLogic mUserInfoLogic;

    public static final String USER_LEVEL_TYPE = "user_level_type";
    public static final String CASH_DEPOSIT_TYPE = "cash_deposit_type";
    public static final String UPGRADE_CONTENT = "upgrade_content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
        mUserInfoLogic = new UserInfoLogic(this);
        // initView must run before getBundleData, because updateUI writes into the views that
        // initView looks up.
        initView();
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        mUserLevelType = bundle.getInt(USER_LEVEL_TYPE);
        mCashDepositType = bundle.getInt(CASH_DEPOSIT_TYPE);
        CheckAgreeServiceUpgradeResponse upgradeResponse = (CheckAgreeServiceUpgradeResponse) bundle
                .getSerializable(UPGRADE_CONTENT);
        updateUI(upgradeResponse);
    }

    private void initView() {
        mUserNameTextView = (TextView) findViewById(R.id.user_name_tv);
        mAgreementIntroduceTextView = (TextView) findViewById(R.id.agreement_introduce_tv);
        mAgreementImageView = (ImageView) findViewById(R.id.agreement_iv);
        mAgreementMoneyTextView = (TextView) findViewById(R.id.agreement_money_tv);
        mCloseImageView = (ImageView) findViewById(R.id.close_iv);
        mSureTextView = (TextView) findViewById(R.id.sure_tv);
        mAgreementImageView.setOnClickListener(this);
        mCloseImageView.setOnClickListener(this);
        mSureTextView.setOnClickListener(this);
    }

    /**
     * For levels 5 and 6, the first chapter is the agreement text and the third chapter is the
     * deposit amount. For other levels, the third chapter is rendered as HTML and the amount view
     * is hidden. The second chapter is always the image URL, with agree_content as the
     * placeholder.
     */
    private void updateUI(CheckAgreeServiceUpgradeResponse model) {
        if (mUserLevelType == 5
                || mUserLevelType == 6) {

            mUserNameTextView.setVisibility(View.VISIBLE);
            mCloseImageView.setVisibility(View.VISIBLE);
            mAgreementMoneyTextView.setVisibility(View.VISIBLE);
            // 用户名
            mUserNameTextView.setText("亲爱的" + UserCache.getInstance().getUser().getBrandName()
                    + ":");
            // 协议内容
            mAgreementIntroduceTextView.setText(model.getFirstChapter());
            // 协议图片
            ImageUtils.displayImage(mAgreementImageView, model.getSecondChapter(),
                    R.drawable.agree_content);
            // 需缴纳的保证金
            mAgreementMoneyTextView.setText(model.getThirdChapter());
            mSureTextView.setText("同意，开启诚信保证金授信");
        } else {
            // 用户名
            mUserNameTextView.setVisibility(View.GONE);
            mAgreementMoneyTextView.setVisibility(View.GONE);
            // 协议内容
            mAgreementIntroduceTextView.setText(Html.fromHtml(model.getThirdChapter()));
            // 协议图片
            ImageUtils.displayImage(mAgreementImageView, model.getSecondChapter(),
                    R.drawable.agree_content);
            // 需缴纳的保证金
            if (mCashDepositType == 0) {
                mCloseImageView.setVisibility(View.VISIBLE);
                mSureTextView.setText("同意并缴纳诚信保证金");
            } else if (mCashDepositType == 1) {
                mCloseImageView.setVisibility(View.GONE);
                mSureTextView.setText("我已阅读并同意");
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 防止返回键退出此页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Levels 5 and 6 send type 1. Other levels send type 0, but only when the cash deposit
        // type is 0 or 1; otherwise the tap does nothing.
        int sureType = -1;// sureType 1:智能会员授信 0：非智能会员，授信
        switch (v.getId()) {
            case R.id.sure_tv:
                // 同意协议并保留现等级,升级弹框
                if (mUserLevelType == 5
                        || mUserLevelType == 6) {
                    sureType = 1;
                    agreeServiceUpgrade(sureType, mCashDepositType);
                } else {
                    if (mCashDepositType == 1) {
                        sureType = 0;
                        agreeServiceUpgrade(sureType, mCashDepositType);
                    } else if (mCashDepositType == 0) {
                        sureType = 0;
                        agreeServiceUpgrade(sureType, mCashDepositType);
                    }
                }
                break;
            case R.id.close_iv:
                // 拒绝服务考核规则同意，弹框
                int dialogType = -1;// dialogType 1:拒绝智能会员诚信保障金授信
                                    // -1:拒绝非智能会员诚信保障金授信
                if (mUserLevelType == 5
                        || mUserLevelType == 6) {
                    dialogType = 1;
                }
                RefuseServiceAgreementDialog agreementDialog = new RefuseServiceAgreementDialog(
                        ServiceAgreementActivity.this, dialogType);
                agreementDialog.show();
                break;
            case R.id.agreement_iv:
                goCodeConductWeb();
                break;
        }

    }

    /**
     * 同意，服务等级升级
     */
    private void agreeServiceUpgrade(int sureType, final int cashtype) {
        // Only sureType goes into the request. cashtype is captured for the callback, where it
        // decides whether the payment page opens.
        final ZBJLoadingProgress loadingProgress = ZBJLoadingProgress
                .getLoadingObject(ServiceAgreementActivity.this);
        loadingProgress.showLoading(false);
        AgreeServiceUpgradeRequest requestModel = new AgreeServiceUpgradeRequest();
        requestModel.setType(sureType);
        mUserInfoLogic.agreeServiceUpgrade(requestModel, new ZBJCallback<ZbjBaseResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                loadingProgress.dismisLoading();
                int resultCode = zbjResponseData.getResultCode();
                // On a non-zero result code the loading view is dismissed and the page stays open
                // for another try.
                if (resultCode == 0) {
                    // 升级弹框
                    if (mUserLevelType == 5
                            || mUserLevelType == 6) {
                        // The server's message text from getErrMsg becomes the dialog body, and
                        // the page finishes only when the dialog's button is pressed.
                        showAgreedUpgradeDialog(zbjResponseData.getResponseBSData().getErrMsg());
                    } else {
                        // 去交纳保证金页面
                        if (cashtype == 0)
                            goPayDepositWeb();
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 显示已授信，升级成功页面
     */
    private void showAgreedUpgradeDialog(String errMsg) {
        ServiceUpgradeDialog agreedUpDialog = new ServiceUpgradeDialog(ServiceAgreementActivity.this,
                "授信成功", errMsg, "我知道了", new ServiceUpgradeDialog.SureClickListener() {

                    @Override
                    public void onSureClickListener() {
                        ServiceAgreementActivity.this.finish();
                    }
                });
        agreedUpDialog.show();
    }

    /**
     * 缴纳保证金web页面
     */
    private void goPayDepositWeb() {
        Intent payIntent = new Intent(ServiceAgreementActivity.this,
                PayDepositWebActivity.class);
        startActivity(payIntent);
    }

    /**
     * 行为自律公约web页面
     */
    private void goCodeConductWeb() {
        Intent codeConductWeb = new Intent(ServiceAgreementActivity.this, BridgeWebActivity.class);
        Bundle bundle = new Bundle();
        // A relative page name, passed to the web activity under the "url" extra.
        bundle.putString("url", "code-conduct.html");
        codeConductWeb.putExtras(bundle);
        startActivity(codeConductWeb);
    }
}
