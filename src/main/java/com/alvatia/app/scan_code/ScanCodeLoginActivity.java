/*
 * Confirms a login requested by scanning a code, using a login key passed in the launching intent.
 * initData reads the key, an expiry-check flag and an optional title from the intent extras. The
 * confirm button then either calls doScanLogin directly or first runs isExpireLoginKey and chains
 * into the same login call. On a successful login it also closes the CaptureActivity that led
 * here, and the back paths do the same, while the cancel button closes only this screen.
 */
package com.alvatia.app.scan_code;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.toolkit.ZbjToast;
import com.alvatia.app.notification.HandleActionImpl;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.IsExpireLoginKeyResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 扫码登陆界面
 */
public class ScanCodeLoginActivity extends ZbjBaseActivity {

    private TextView tvOk;
    private TextView tvCancel;
    private TopTitleView mTopTitleView;


    /**
     * 登陆码，用于登陆
     */
    public final static String LOGINKEY = "loginKey";
    /**
     * Scan login key read from the LOGINKEY extra; it stays null when the intent has no extras or
     * no such entry, and it is sent as-is to both server calls.
     */
    private String mLoginKey;
    private UserLogic userLogic;


    /**
     * 当前是否传入logikey超时
     */
    private boolean isExpric;

    /**
     * 若扫码环境已经过时，则需要跳转到确认登录界面进行校验
     */
    public static final String EXTRA_IS_EXPRIC = "EXTRA_IS_EXPRIC";
    /**
     * Optional extra that replaces the default "扫码登录" header text when present.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sacn_code_login);
        userLogic = new UserLogic(this);
        initView();
        // initData must run after initView because it may write the title into mTopTitleView,
        // which initView looks up.
        initData();
        // When the expiry-check path is taken, the stored PC verify info and the pending PC login
        // notification are cleared as soon as the screen opens, before the user confirms.
        if(isExpric){
            WitkeySettings.deletePcVerifyInfo();
            HandleActionImpl.cancelPcLoginNotify(this);
        }
    }

    private void initView() {
        tvOk = (TextView) findViewById(R.id.login_bt);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        mTopTitleView =(TopTitleView) findViewById(com.alvatia.witkey.R.id.top_title);
        mTopTitleView.setMiddleText("扫码登录");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                onBack();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "确认登录"));
                // The flag picks the path: with it, the key is checked on the server first and
                // checkExpric may then call interfaceDoScanLogin; without it, the login call is
                // made at once.
                if(isExpric)
                    checkExpric();
                else
                    interfaceDoScanLogin();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes only this activity, so any CaptureActivity under it stays in the
                // stack, unlike onBack.
                ScanCodeLoginActivity.this.finish();
            }
        });
    }

    private void onBack() {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
        // Closes the scanner screen through the container by its simple class name, so backing out
        // returns past the scanner and not to it.
        ZbjContainer.getInstance().finishActivity(CaptureActivity.class.getSimpleName());
        ScanCodeLoginActivity.this.finish();
        overridePendingTransition(com.telnoren.platform.R.anim.bottom_out, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        // The hardware back key goes through onBack so it also logs the click and closes the
        // scanner; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
		return res;
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mLoginKey = bundle.getString(LOGINKEY);
            isExpric = bundle.getBoolean(EXTRA_IS_EXPRIC);
            String title = bundle.getString(EXTRA_TITLE);
            if(title != null)
                mTopTitleView.setMiddleText(title);
        }
    }

    /**
     * The login result is handled only for result code 0; any other code leaves the screen open
     * with no message.
     */
    private void interfaceDoScanLogin() {

        userLogic.doScanLogin(mLoginKey, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    ToastUtils.show(
                            ScanCodeLoginActivity.this, "登陆成功",
                            2);
                    ZbjContainer.getInstance().finishActivity(CaptureActivity.class.getSimpleName());
                    ScanCodeLoginActivity.this.finish();
                }
            }
        });

    }


    private void checkExpric(){

        userLogic.isExpireLoginKey(mLoginKey, new ZBJCallback<IsExpireLoginKeyResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Proceeds only on result code 0 and reads the inner params as
                // IsExpireLoginKeyResponse; a null response or isExpire() returning false shows
                // the expired toast and closes the screen, and a nonzero result code does nothing.
                if(responseData.getResultCode() == 0){
                    IsExpireLoginKeyResponse response = (IsExpireLoginKeyResponse)responseData.getResponseInnerParams();
                    if(response != null && response.isExpire()){
                        interfaceDoScanLogin();
                    }else{
                        ZbjToast.show(ScanCodeLoginActivity.this,"该确认登录已过期");
                        ScanCodeLoginActivity.this.finish();
                    }
                }

            }
        });
    }

}
