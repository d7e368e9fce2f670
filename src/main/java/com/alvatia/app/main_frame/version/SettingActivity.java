/*
 * Builds the settings screen with AndroidAnnotations. Views are injected, init runs once they are
 * bound, and clicks on the version, password and notification rows reach viewClick. init hides the
 * password row for sub-accounts, shows the installed version and starts a version check whose
 * result goes to isNewVersion. That method either opens SystemVersionActivity_ at once for status
 * "3" or labels the version row, enabling it only when an update is reported. Tapping the enabled
 * row fetches the version again and passes the result to versionUpdate, which always opens the
 * version screen.
 */
package com.alvatia.app.main_frame.version;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.user.LoginActivity;
import com.alvatia.witkey.mine.activity.BindPhoneActivity;
import com.alvatia.app.user_center.ChangePwdActivity;
import com.alvatia.app.user_center.logic.SystemVersionLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.version.SystemVersionResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * description:  设置
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    /**
     * Injected views are bound before init runs; reading them any earlier would find null.
     */
    @ViewById(R.id.toptitle)
    TopTitleView mTitle;
    @ViewById(R.id.versionLayout)
    LinearLayout mVersionLayout;
    @ViewById(R.id.pwdLayout)
    LinearLayout mPwdLayout;
    @ViewById(R.id.version_img)
    ImageView mVersionImg;
    @ViewById(R.id.version_name)
    TextView mVersionName;
    @ViewById(R.id.setting_about_setting_news)
    LinearLayout mMsgLayout;

    /**
     * Created in init, so every version request depends on init having run first.
     */
    SystemVersionLogic mSystemVersionLogic;

    /**
     * Kept so that isNewVersion can append a status to the same version text.
     */
    String mVersionStr;

    @AfterViews
    void init() {
        mTitle.setMiddleText("设置");
        mTitle.setLeftImage(R.drawable.img_back);
        mTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View view) {
                
            }
        });

        // Sub-accounts get the password row disabled and removed from the layout; other accounts
        // get it shown and enabled.
        if(UserCache.getInstance().isSubAccount()){
            disableModifyPwdLayout(false);
        }else{
            disableModifyPwdLayout(true);
        }

        // The installed version name with a "v" prefix, reused as the base of the row label.
        mVersionStr = "v"+PackageUtils.getVersionName(this);
        mVersionName.setText(mVersionStr);
        mSystemVersionLogic = new SystemVersionLogic(this);
        doNewVersion();
    }

    /**
     * One handler serves all three rows and dispatches on the tapped view's id; any other id does
     * nothing.
     */
    @Click({R.id.versionLayout, R.id.pwdLayout, R.id.setting_about_setting_news})
    void viewClick(View v) {
        switch (v.getId()) {
            case R.id.versionLayout:
                version();
                break;
            case R.id.pwdLayout:
                setPwd();
                break;
            case R.id.setting_about_setting_news:
                newsMsg();
                break;
        }
    }

    /**
     * 版本检测
     */
    private void doNewVersion() {
        // The indicator is dismissed before the result code is checked, so a failed request does
        // not leave it on screen. On failure the label keeps only the version text.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        mSystemVersionLogic.doVersion(new ZBJCallback<SystemVersionResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    SystemVersionResponse systemVersionResponse = (SystemVersionResponse) zbjResponseData.getResponseInnerParams();
                    isNewVersion(systemVersionResponse);
                }
            }
        }, true);
    }

    /**
     * The flag controls both the enabled state and the visibility; GONE also removes the row's
     * space from the layout.
     */
    private void disableModifyPwdLayout(boolean isEnable){
        mPwdLayout.setEnabled(isEnable);
        if(isEnable){
            mPwdLayout.setVisibility(View.VISIBLE);
        }else{
            mPwdLayout.setVisibility(View.GONE);
        }
    }


    //------------------------修改消息-------------------------
    public void newsMsg() {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "新消息通知"));
        Intent intent =new Intent(this,ActivitySettingNews.class);
        startActivity(intent);
    }
    //------------------------修改密码-------------------------
    public void setPwd() {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "修改密码"));
        // With no cached user, the login screen opens. A user without a mobile number is sent to
        // bind one first, and only a user with a number reaches the password change screen.
        if(UserCache.getInstance().getUser()!=null) {
            if (!TextUtils.isEmpty(UserCache.getInstance().getUser().getUsermobile())) {
                Intent intent1 = new Intent(this, ChangePwdActivity.class);
                startActivity(intent1);
            } else {
                Intent intent2 = new Intent(this, BindPhoneActivity.class);
                startActivity(intent2);
            }
        }else{
            Intent intent3 = new Intent(this, LoginActivity.class);
            startActivity(intent3);
        }
        
    }
    //------------------------版本更新-------------------------
    public void version() {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "版本更新"));

        // A fresh request is made on each tap, and its result goes to versionUpdate rather than
        // isNewVersion.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        mSystemVersionLogic.doVersion(new ZBJCallback<SystemVersionResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if(zbjResponseData.getResultCode()== 0){
                    SystemVersionResponse systemVersionResponse = (SystemVersionResponse)zbjResponseData.getResponseInnerParams();
                    versionUpdate(systemVersionResponse);
                }
            }
        }, true);
    }

    private void versionUpdate(SystemVersionResponse version)
    {
        // Status "3" opens the version screen without a url; every other status, "0" included,
        // adds the url extra. Version and prompt are passed as returned, without the empty-string
        // defaults that isNewVersion uses.
        if(("3").equals(version.getStatus()))
        {
            SystemVersionActivity_.intent(SettingActivity.this).
                    flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).
                    extra("extra_status", version.getStatus()).
                    extra("extra_version", version.getVersion() ).
                    extra("extra_message", version.getPrompt() ).
                    extra("extra_is_show", false).
                    start();
        }else{
            SystemVersionActivity_.intent(SettingActivity.this).
                    flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).
                    extra("extra_status", version.getStatus()).
                    extra("extra_version", version.getVersion() ).
                    extra("extra_message", version.getPrompt() ).
                    extra("extra_is_show", false).
                    extra("extra_url", version.getUrl()).
                    start();
        }
    }

    private void isNewVersion(SystemVersionResponse version)
    {
        // Status "3" jumps straight to the version screen, with a null version or prompt replaced
        // by an empty string.
        if(version!=null&&version.getStatus()!=null&&("3").equals(version.getStatus()))
        {
            SystemVersionActivity_.intent(SettingActivity.this).
                    flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).
                    extra("extra_status", version.getStatus()).
                    extra("extra_version", version.getVersion()!=null?version.getVersion():"" ).
                    extra("extra_message", version.getPrompt()!=null?version.getPrompt():"" ).
                    extra("extra_is_show", false).
                    start();
        }
        else
        {
            // Status "1", for example, sets the label to mVersionStr, two spaces and the update
            // tip, and enables the row. A null response, a null status or "0" gives the up-to-date
            // tip, hides the icon and disables the row, so touch taps no longer reach version().
            if(version!=null&&version.getStatus()!=null&&!version.getStatus().equals("0"))
            {
                mVersionName.setText(mVersionStr+"  "+"有新版本");
                mVersionImg.setVisibility(View.VISIBLE);
                mVersionLayout.setEnabled(true);
            }
            else
            {
                mVersionName.setText(mVersionStr+"  "+"已是最新");
                mVersionImg.setVisibility(View.GONE);
                mVersionLayout.setEnabled(false);
            }
        }
    }
}
