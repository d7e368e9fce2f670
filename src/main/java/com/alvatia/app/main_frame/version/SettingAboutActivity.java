/*
 * Shows the about screen: the installed version name, a contact row, a row that offers an app
 * download, and an update row whose state comes from a version check run in onCreate. The check's
 * result goes to isNewVersion, which either opens SystemVersionActivity_ at once for status "3" or
 * marks the update row as available or current. Only when an update is shown does the row get
 * versionListener, which fetches the version again and hands the fresh result to versionUpdate. A
 * loading indicator covers each request and is dismissed whatever the result code.
 */
package com.alvatia.app.main_frame.version;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.overplus.DownZBJAppActivity;
import com.alvatia.app.user_center.PromoteDestserviceActivity;
import com.alvatia.app.user_center.logic.SystemVersionLogic;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.version.SystemVersionResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.R;

public class SettingAboutActivity extends BaseActivity {

    /**
     * Held so the anonymous click listeners can get a context for the loading indicator.
     */
    private Context mContext = this;
    protected TopTitleView mTopBar = null;
    private TextView version, versionTip;

    private LinearLayout contact, updateLayout;
    private RelativeLayout alvatia;

    private ImageView updateArrow;

    private SystemVersionLogic systemVersionLogic;
    private UserLogic userLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);

        systemVersionLogic = new SystemVersionLogic(this);

        userLogic = new UserLogic(this);
        initTopBar();
        updateLayout = (LinearLayout) findViewById(R.id.setting_about_update);
        version = (TextView) findViewById(R.id.setting_about_version);
        updateArrow = (ImageView) findViewById(R.id.setting_about_update_arrow);
        versionTip = (TextView) findViewById(R.id.setting_about_version_tip);

        contact = (LinearLayout) findViewById(R.id.setting_about_contact);

        alvatia = (RelativeLayout) findViewById(R.id.setting_about_alvatia);

        // Shows the installed version name from PackageUtils after a fixed label.
        version.setText("当前版本：" + PackageUtils.getVersionName(this));

        contact.setOnClickListener(promoteDestserviceListener);

        // The listener fields are assigned by field initializers, which run during construction,
        // so they are already non-null here.
        alvatia.setOnClickListener(appListener);
        // Loading is shown before the request and dismissed first in the callback. On a non-zero
        // result code nothing else happens, so the version tip and the arrow keep their layout
        // defaults.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        systemVersionLogic.doVersion(new ZBJCallback<SystemVersionResponse>(){
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    SystemVersionResponse systemVersionResponse = (SystemVersionResponse) zbjResponseData.getResponseInnerParams();
                    isNewVersion(systemVersionResponse);
                }
            }
        },true);
    }

    private void initTopBar() {
        mTopBar = (TopTitleView) findViewById(R.id.top);
        mTopBar.setMiddleText("关于");
        mTopBar.setLeftImage(R.drawable.img_back);
        mTopBar.setTopTitleListener(new TopTitleView.ITopTitleListener() {

            @Override
            public void onLeftClick(View view) {
                // The back arrow only finishes the screen; the right slot has no action.
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }
    private View.OnClickListener appListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the confirm button acts; the discard and dismiss callbacks are left empty, so
            // both simply close the box.
            BaseNoticeWindow.OnButtonListener tmpListener = new BaseNoticeWindow.OnButtonListener() {
                @Override
                public void onSureListener(View view) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "下载手猪"));
                    Intent intent =new Intent();
                    intent.setClass(SettingAboutActivity.this, DownZBJAppActivity.class);
                    // NEW_TASK together with SINGLE_TOP keeps repeated confirms from stacking
                    // copies of the download screen when it is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

                @Override
                public void onDiscardListener(View view) {

                }

                @Override
                public void onDismissListener(View view, int exitNum) {

                }
            };
            String str[] = { "确定", "取消" };
            ZBJMessageBox messageBox = new ZBJMessageBox.Builder(SettingAboutActivity.this).setButtonText(str).setText("您确定要下载猪八戒APP吗?").setListener(tmpListener).build();
            messageBox.showBox();
        }
    };
    private View.OnClickListener promoteDestserviceListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is logged before the contact screen opens.
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "预约客服"));
            gotoPromoteDeskserviceWebActivity();

        }
    };

    private void gotoPromoteDeskserviceWebActivity(){
        Intent intent = new Intent(SettingAboutActivity.this,PromoteDestserviceActivity.class);
        startActivity(intent);
    }
    private void isNewVersion(SystemVersionResponse version) {
        // Status "3" opens the version screen straight away. A null version or prompt is replaced
        // by an empty string, and no url extra is sent.
        if (version != null && version.getStatus() != null && ("3").equals(version.getStatus())) {
            SystemVersionActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).extra("extra_status", version.getStatus()).extra("extra_version", version.getVersion() != null ? version.getVersion() : "").extra("extra_message", version.getPrompt() != null ? version.getPrompt() : "").extra("extra_is_show", false).start();
        } else {
            // Any other non-null status except "0" enables the update row and attaches
            // versionListener. A null response, a null status or "0" disables the row and hides
            // the arrow. For example, status "1" shows the update tip, while "0" shows the
            // up-to-date tip.
            if (version != null && version.getStatus() != null && !version.getStatus().equals("0")) {
                versionTip.setText("有新版本");
                updateArrow.setVisibility(View.VISIBLE);
                updateLayout.setEnabled(true);
                updateLayout.setOnClickListener(versionListener);
            } else {
                versionTip.setText("已是最新");
                updateArrow.setVisibility(View.INVISIBLE);
                updateLayout.setEnabled(false);
            }
        }
    }


    private View.OnClickListener versionListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A fresh request is made instead of reusing the earlier result, so the screen that
            // opens reflects the server's state at the time of the tap.
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "版本更新"));
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
            progress.showLoading();
            systemVersionLogic.doVersion(new ZBJCallback<SystemVersionResponse>() {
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
    };
    private void versionUpdate(SystemVersionResponse version)
    {
        // Splits on status "3" the same way isNewVersion does, but here every other status, "0"
        // included, opens the version screen and also passes getUrl() as the url extra.
        if(("3").equals(version.getStatus()))
        {
            SystemVersionActivity_.intent(SettingAboutActivity.this).
                    flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).
                    extra("extra_status", version.getStatus()).
                    extra("extra_version", version.getVersion()!=null?version.getVersion():"" ).
                    extra("extra_message", version.getPrompt()!=null?version.getPrompt():"" ).
                    extra("extra_is_show", false).
                    start();
        }else{
            SystemVersionActivity_.intent(SettingAboutActivity.this).
                    flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).
                    extra("extra_status", version.getStatus()).
                    extra("extra_version", version.getVersion()!=null?version.getVersion():"" ).
                    extra("extra_message", version.getPrompt()!=null?version.getPrompt():"" ).
                    extra("extra_is_show", false).
                    extra("extra_url", version.getUrl()).
                    start();
        }
    }
}
