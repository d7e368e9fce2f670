/*
 * Shows a splash screen with a skip countdown and then sends the user on to the next screen. Once
 * the SD-card check resolves, initData starts the countdown, logs a start event and compares app
 * signatures. If the signatures match, it shows the cached banner and fetches a fresh one for the
 * next launch. When the timer finishes, either by running out or by a skip tap, goDesktopScreen
 * opens the guide page directly or posts a LoginSuccessEventJava. The final screen for a logged-in
 * user is chosen in updateUserInfoSuccess from a SyncUserInfoSuccessEventJava. The banner lives as
 * JSON in the "SP_ADVER" preferences under key "url", which saveUrl writes and getFlashImage and
 * setJumpAdverUrl read.
 */
package com.alvatia.app.main_frame.version;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.event.LoginSuccessEventJava;
import com.telnoren.platform.event.SyncUserInfoSuccessEventJava;
import com.telnoren.platform.transfer.ExternalTransferActivity;
import com.telnoren.platform.utils.GPSUtils;
import com.telnoren.platform.utils.SignUtils;
import com.telnoren.platform.utils.StatusBarUtil;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.main_frame.UserGuideActivity;
import com.alvatia.app.overplus.ClickLogFloatWindow;
import com.alvatia.app.service.RepairReportMechanismService;
import com.alvatia.bundle_adver.logic.AdverLogic;
import com.alvatia.bundle_adver.model.AdverBannerData;
import com.alvatia.bundle_adver.model.GetAdverRequest;
import com.alvatia.bundle_adver.model.GetAdverResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.secure.MD5;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WelcomeActivity extends ZbjBaseActivity {

    /**
     * Preferences file for the last fetched banner, so a later launch can show it before any
     * network reply arrives.
     */
    private final String SP_ADVER_NAME = "SP_ADVER";
    private Context mContext = this;
    private Handler mHandler = new Handler();
    private ImageView mWelcomeImg;
    private TextView mTakeOffText;
    private boolean mForceGoDestScreen;
    private CountDownTimer mCountDownTimer;

    /**
     * Base splash length in milliseconds; initData adds one second to it for the timer's total.
     */
    private final long WELCOME_TIME = 3000;

    ClickLogFloatWindow clickLogFloatWindow = null;

    private long mEnterPageStartTime;

    /**
     * Views are bound before checkReadSDCard because its callbacks run initData, which writes to
     * mTakeOffText. A failure to register with EventBus is swallowed so the splash still runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ExternalTransferActivity.fromWhere4LaunchOnly(this, getIntent());
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        initView();
        checkReadSDCard();
        GPSUtils.init(this);
        RepairReportMechanismService.startService(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    /**
     * Both outcomes of the SD-card check run initData, so the splash carries on whether or not
     * access is granted.
     */
    @Override
    protected void cannotOpenSDCard() {
        super.cannotOpenSDCard();
        initData();
    }

    /**
     * Same path as cannotOpenSDCard; granting access changes nothing about the splash flow.
     */
    @Override
    protected void canReadSDCard() {
        super.canReadSDCard();
        initData();
    }

    //进入页面统计去掉
    @Override
    protected void addClickPage() {

    }

    private void initView() {
        mWelcomeImg = (ImageView) findViewById(R.id.img_top);
        mTakeOffText = (TextView) findViewById(R.id.bundle_app_take_off);

        // Skip cancels the timer and calls onFinish itself, so it navigates at once through the
        // same path as natural expiry. The null check covers taps before initData has created the
        // timer.
        mTakeOffText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForceGoDestScreen = true;
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                }
            }
        });
    }

    private void initData() {
        // Runs 4000 ms with one-second ticks. The label uses integer division, so 2999 ms left
        // shows "2 跳过".
        mCountDownTimer = new CountDownTimer(WELCOME_TIME + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTakeOffText.setText(millisUntilFinished / 1000 + " 跳过");
            }

            @Override
            public void onFinish() {
                mTakeOffText.setText("0 跳过");
                // Removing the listener stops a later skip tap from calling onFinish a second time
                // and navigating twice.
                mTakeOffText.setOnClickListener(null);
                goDesktopScreen();
            }
        }.start();

        this.mEnterPageStartTime = System.currentTimeMillis();

        ZbjClickManager.getInstance().insertStarLog("icon");

        // Config.APPSIGN gets the MD5 of the reversed sign string. The gate below compares the raw
        // SignUtils value with the MD5 of the installed package's signature.
        String appSign = SignUtils.getAppSign(this);
        StringBuffer sb = new StringBuffer(appSign);
        Config.APPSIGN = MD5.Md5(sb.reverse().toString());
        String appSign1 = MD5.Md5(PackageUtils.getSignature(this, "com.alvatia.witkey"));
        if (!appSign1.equals(appSign)) {
            ToastUtils.show(this, "您的软件有盗版风险，请卸载后从正规途径重新下载！", 4);
            // On a mismatch no banner is loaded. The timer started above is cancelled in onDestroy
            // once finish takes effect.
            finish();
        } else {
            getFlashImage();
            obtainNewAdver();
        }
    }

    /**
     * Asks for banners at location 5 and keeps only the first entry. It saves that entry for the
     * next launch and shows its image now if it has one. No click handler is attached here, but
     * setJumpAdverUrl rereads the preferences, so a tap uses whatever was saved last.
     */
    private void obtainNewAdver() {
        GetAdverRequest request = new GetAdverRequest();
        request.setLocation((byte) 5);
        new AdverLogic(this).getAdverBySpaceKey(request, new ZBJCallback<GetAdverResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetAdverResponse response = (GetAdverResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        List<AdverBannerData> datas = response.getDataList();
                        if (datas != null && !datas.isEmpty()) {
                            AdverBannerData data = datas.get(0);
                            saveUrl(data.getDirectionUrl(), data);
                            if (!TextUtils.isEmpty(data.getImgUrl())) {
                                ImageLoader.get(getApplicationContext(), mWelcomeImg, data.getImgUrl());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the banner cached from an earlier launch; with nothing cached the splash keeps its
     * default image.
     */
    private void getFlashImage() {
        AdverBannerData data = getAdverBannerData();
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            ImageLoader.get(this, mWelcomeImg, data.getImgUrl());
            mWelcomeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setJumpAdverUrl();
                }
            });
        }
    }

    /**
     * Not logged in, or logged in with no cached user, leads to the guide page. Otherwise it
     * builds a login event from the URL-decoded user key, the user id parsed as a long and the
     * sub-account data. Any exception, such as a non-numeric id, falls back to the guide page.
     * synchronized keeps calls from the timer and from a skip tap from running together.
     */
    private synchronized void goDesktopScreen() {
        if (hasLogin()) {
            UserInfo user = UserCache.getInstance().getUser();
            if(user == null){
                goToGuidePage();
            }else{
                LoginSuccessEventJava eventJava = null;
                try {
                    eventJava = new LoginSuccessEventJava("", URLDecoder.decode(UserCache.getInstance().getUserkey(),
                            "utf-8"), Long.parseLong(user.getUser_id()), user.getSubAccount_id(), UserCache.getInstance().isSubAccount());
                } catch (Exception e) {
                    goToGuidePage();
                }
                if (eventJava == null) {
                    goToGuidePage();
                } else {
                    // The activity stays open after posting; updateUserInfoSuccess decides where
                    // it goes next.
                    EventBus.getDefault().post(eventJava);
                }
            }
        } else {
            goToGuidePage();
        }
    }

    /**
     * Opens the account route with the cached user's agreement URL passed as "url", then closes
     * the splash.
     */
    private void goToAgreementPage() {
        ARouter.getInstance().build("/bundle_account/enter").
                withString("url", "" + UserCache.getInstance().getUser().getToSignAgreementUrl()).navigation();
        finish();
    }

    private void goToGuidePage() {
        Intent intent = new Intent(mContext, UserGuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToMainPage() {
        Intent intent = new Intent(mContext, MainFragmentActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The map key is the sub-account id joined to the user id as strings, so "12" and "345" give
     * "12345". A missing map or a missing key yields false.
     */
    private boolean isUserRuzhu(UserInfo user) {
        String ruzhuDataStrJson = WitkeySettings.getUserRuzhuData();
        HashMap<String, Boolean> ruzhuMap = JSONHelper.jsonToObject(ruzhuDataStrJson, HashMap.class);

        return ruzhuMap != null && ruzhuMap.get(user.getSubAccount_id() + user.getUser_id()) != null
                && ruzhuMap.get(user.getSubAccount_id() + user.getUser_id());
    }

    /**
     * Logged in means the cached user key is non-empty.
     */
    private boolean hasLogin() {
        return !TextUtils.isEmpty(UserCache.getInstance().getUserkey());
    }


    /**
     * On success, jump code 0 opens the main page, 1 the guide and 3 the agreement page. Any other
     * code navigates nowhere, so the splash stays on screen. A failed sync goes to the guide page
     * and shows the error message.
     */
    @Subscribe
    public void updateUserInfoSuccess(SyncUserInfoSuccessEventJava event) {
        if (event == null) {
            goToGuidePage();
        }
        if (event.isSuccess()) {
            switch (event.getJumpCode()) {
                case 0:
                    goToMainPage();
                    break;
                case 1:
                    goToGuidePage();
                    break;
                case 3:
                    goToAgreementPage();
                    break;
            }
        } else {
            goToGuidePage();
            Toast.makeText(this, "登录失败: " + event.getErrMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    private void setJumpAdverUrl() {
        AdverBannerData data = getAdverBannerData();
        if (data == null){
            return;
        }
        String tmpURLl = data.getDirectionUrl();
        if (TextUtils.isEmpty(tmpURLl)) {
            return;
        }
        if (tmpURLl.indexOf("http") <= -1 && tmpURLl.indexOf("https") <= -1) {
            tmpURLl = "http://" + tmpURLl;
        }
        final String finalUrl = tmpURLl;
        ApplicationGlobal.flashImageWebURL = finalUrl;
        ApplicationGlobal.flashImageWebType = data.getDirectionType();
        // The logged page value depends on direction type: 0 logs empty, 4 logs the task id, and
        // anything else logs the URL as stored, without the prefix added above.
        switch (data.getDirectionType()) {
            case 0:
                ZbjClickManager.getInstance().setPageValue("");
                break;
            case 4:
                ZbjClickManager.getInstance().setPageValue("" + data.getTaskId());
                break;
            default:
                ZbjClickManager.getInstance().setPageValue("" + data.getDirectionUrl());
                break;
        }
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "打开闪屏"));
    }



    /**
     * Serialises the whole banner and drops "enableClose" before storing it. commit writes
     * synchronously, so the data is on disk before the callback returns.
     */
    private void saveUrl(String url, AdverBannerData data) {
        SharedPreferences sp = getSharedPreferences(SP_ADVER_NAME, MODE_PRIVATE);
        String json = JSON.toJSONString(data);
        JSONObject jo = JSONObject.parseObject(json);
        jo.remove("enableClose");
        sp.edit().putString("url", jo.toJSONString()).commit();
    }

    /**
     * Returns null when nothing has been saved yet, which callers treat as "no banner".
     */
    private AdverBannerData getAdverBannerData() {
        SharedPreferences sp = getSharedPreferences(SP_ADVER_NAME, MODE_PRIVATE);
        String json = sp.getString("url", null);
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseObject(json, AdverBannerData.class);
        }
        return null;
    }

    /**
     * Cancelling the timer stops a pending onFinish from navigating after the activity is gone.
     * Exceptions in this cleanup are swallowed.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        } catch (Exception e) {

        }
    }

}
