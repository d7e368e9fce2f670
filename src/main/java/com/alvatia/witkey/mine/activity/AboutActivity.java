/*
 * Shows the app version and checks the server for a newer one, both when the page opens and when
 * the user taps the update row. Each check shows a loading indicator and calls
 * SystemVersionLogic.doVersion. On result code 0 it reads the status string of the
 * SystemVersionResponse. When the page opens, status "3" goes straight to SystemVersionActivity
 * with no URL. Any other status except "0" labels the row as having a new version. A missing
 * response or status, or "0", labels it as up to date. A tap opens SystemVersionActivity for any
 * non-empty status other than "0", passing the download URL unless the status is "3".
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.model.version.SystemVersionResponse;
import com.alvatia.witkey.mine.logic.SystemVersionLogic;

/**
 * 关于我们页面
 */

public class AboutActivity extends MineBaseActivity {

    private TextView bundle_mine_activity_about_version;//版本号显示
    private LinearLayout bundle_mine_activity_about_private_agreement;// 隐私协议
    private LinearLayout bundle_mine_activity_about_version_update;// 检测新版本更新
    private TextView bundle_mine_activity_about_version_update_text;// 是否有新版本
    private SystemVersionLogic mSystemVersionLogic;
    public static void open(Context fromContext) {
        Intent intent = new Intent(fromContext, AboutActivity.class);
        fromContext.startActivity(intent);
    }

    public AboutActivity(){
        // The logic object is built with the activity itself before onCreate, so it already exists
        // when initData starts the first check.
        mSystemVersionLogic = new SystemVersionLogic(this);

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_about);
        initView();
        // initData runs after initView because the check result writes into the update text view
        // that initView looks up.
        initData();
    }

    @Override
    protected String fillTitle() {
        return "关于钉耙";
    }

    private void initView() {
        showBack();
        bundle_mine_activity_about_version = (TextView)findViewById(R.id.bundle_mine_activity_about_version);//版本号显示
        bundle_mine_activity_about_private_agreement = (LinearLayout) findViewById(R.id.bundle_mine_activity_about_private_agreement);//隐私协议
        bundle_mine_activity_about_version_update = (LinearLayout) findViewById(R.id.bundle_mine_activity_about_version_update);//检测新版本更新
        bundle_mine_activity_about_version_update_text = (TextView) findViewById(R.id.bundle_mine_activity_about_version_update_text);//是否有新版本
        bundle_mine_activity_about_private_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpUrl();
            }
        });
        bundle_mine_activity_about_version_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               version();
            }
        });
        try {  // 获取版本号
            // Flags 0 asks only for the basic PackageInfo of this package. A NameNotFoundException
            // leaves the label empty instead.
            bundle_mine_activity_about_version.setText("v"+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            bundle_mine_activity_about_version.setText("");
        }


    }

    private void jumpUrl(){
    }

    private void initData() {
        doNewVersion();
    }

    /**
     * 获取新版本
     */
    private void doNewVersion(){
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        mSystemVersionLogic.doVersion(new ZBJCallback<SystemVersionResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // The indicator is hidden for every result code. A nonzero code leaves the update
                // label as the layout set it.
                progress.dismisLoading();
                if(responseData.getResultCode() == 0){
                    // A null inner response falls through to the up-to-date branch of
                    // isNewVersion.
                    SystemVersionResponse response = (SystemVersionResponse)responseData.getResponseInnerParams();
                    isNewVersion(response);
                }
            }
        }, true);
    }

    /**
     * 版本更新
     */
    public void version() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        mSystemVersionLogic.doVersion(new ZBJCallback<SystemVersionResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                if (responseData.getResultCode() == 0) {
                    // Unlike the check on opening, here a null response, or a status that is empty
                    // or "0", changes nothing on screen and shows no message.
                    if (responseData.getResponseInnerParams() == null) {
                        return;
                    }
                    SystemVersionResponse systemVersionResponse = (SystemVersionResponse) responseData.getResponseInnerParams();
                    if (!TextUtils.isEmpty(systemVersionResponse.getStatus()) && !systemVersionResponse.getStatus().equals("0")) {
                        versionUpdate(systemVersionResponse);
                    }
                }
            }
        }, true);
    }
    /**
     * 升级版本
     */
    private void versionUpdate(SystemVersionResponse version) {
        // Status "3" passes null for the URL, and every other status passes version.getUrl(). The
        // final false is the same in both calls.
        if ("3".equals(version.getStatus())) {
            SystemVersionActivity.open(this, version.getStatus(), version.getVersion(), version.getPrompt(), null, false);
        } else {
            SystemVersionActivity.open(this, version.getStatus(), version.getVersion(), version.getPrompt(), version.getUrl(), false);
        }
    }
    private void isNewVersion(SystemVersionResponse version){
        // For example, status "3" opens SystemVersionActivity at once, status "1" only sets
        // "有新版本", and status "0" or null sets "已是最新". Null version and prompt become empty strings
        // here, while versionUpdate passes them unchanged.
        if(version != null && version.getStatus()!=null && "3".equals(version.getStatus())){
            SystemVersionActivity.open(this, version.getStatus()
                    , version.getVersion() != null ? (version.getVersion()) : ""
                    , version.getPrompt() != null ? (version.getPrompt()) : "", null, false);
        }else if(version != null && version.getStatus()!=null && !version.getStatus().equals("0")){
            bundle_mine_activity_about_version_update_text.setText("有新版本");
        }else {
            bundle_mine_activity_about_version_update_text.setText("已是最新");
        }
    }
}
