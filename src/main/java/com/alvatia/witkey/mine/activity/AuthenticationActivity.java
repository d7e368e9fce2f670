/*
 * Lists the user's certifications and starts the matching verification flow for any entry whose
 * result is not "2". The list is fetched through AuthenticationLogic on create, on
 * pull-to-refresh, and whenever a CommonWebActivity reports back. Each successful fetch refills
 * the shared datas list and notifies the static Callback passed to open. Type 0 goes through a
 * permission request on API 24 and above and then the real-name SDK; types 1 and 2 open web pages.
 */
package com.alvatia.witkey.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.permission.PermissionActivity;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.AuthenticationAdapter;
import com.alvatia.witkey.mine.config.Config;
import com.alvatia.witkey.mine.entity.GetUserCertListEntity;
import com.alvatia.witkey.mine.logic.AuthenticationLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommonWebActivity.Callback so that the student and disability web pages trigger a
 * list reload through onResult.
 */
@Deprecated
public class AuthenticationActivity extends MineBaseActivity implements AdapterView.OnItemClickListener, CommonWebActivity.Callback {

    /**
     * Static and set by open, so it outlives the activity instance and is replaced only by the
     * next open call.
     */
    private static Callback callback = null;

    private SwipeRefreshLayout mine_auth_refresh = null;
    private ListView mine_auth_list = null;

    private AuthenticationAdapter adapter = null;
    /**
     * The adapter is built over this list, so it must be changed in place, as fill does, rather
     * than reassigned.
     */
    private List<GetUserCertListEntity.UserCert> datas = new ArrayList<>();

    public static void open(Context context, Callback c) {
        callback = c;
        Intent intent = new Intent(context, AuthenticationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_authentication);

        init();
        obtainDatas();
    }

    @Override
    protected String fillTitle() {
        return getString(R.string.bundle_mine_authentication_title);
    }

    private void init() {
        showBack();
        mine_auth_refresh = (SwipeRefreshLayout) findViewById(R.id.mine_auth_refresh);
        mine_auth_list = (ListView) findViewById(R.id.mine_auth_list);

        mine_auth_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainDatas();
            }
        });

        adapter = new AuthenticationAdapter(this, datas);
        mine_auth_list.setAdapter(adapter);
        mine_auth_list.setOnItemClickListener(this);
    }

    private void obtainDatas() {
        AuthenticationLogic authenticationLogic = new AuthenticationLogic();
        authenticationLogic.getAuthList(AuthenticationActivity.this, new ZBJCallback<GetUserCertListEntity>() {
            @Override
            public void onComplete(ZBJResponseData data) {
                // The refresh spinner is stopped on every response, including failures.
                mine_auth_refresh.setRefreshing(false);
                if (data != null && data.getResultCode() == 0) {
                    GetUserCertListEntity get = (GetUserCertListEntity) data.getResponseBSData().getData();
                    AuthenticationActivity.this.fill(get);
                    // The caller's callback fires after every successful load, including
                    // pull-to-refresh and reloads from onResult.
                    if (AuthenticationActivity.callback != null) {
                        AuthenticationActivity.callback.onCallback();
                    }
                }
            }
        });

    }

    /**
     * Replaces the list contents in place and then redraws; data.getList() must be non-null for
     * addAll.
     */
    private void fill(GetUserCertListEntity data) {
        datas.clear();
        datas.addAll(data.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * On API 24 and above, READ_PHONE_STATE and READ_SMS are requested first; if either is denied,
     * a toast is shown and the flow stops.
     */
    private void checkRealNamePermission(final String state) {
        if (Build.VERSION.SDK_INT >= 24) {
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
            permissionList.add(Manifest.permission.READ_SMS);
            // 7.0及以上的版本先申请权限
            PermissionActivity.open(AuthenticationActivity.this, permissionList, new PermissionActivity.Callback() {
                @Override
                public void onGranted() {
                    jumpRealName(state);
                }

                @Override
                public void onDenied(String permissionName) {
                    Toast.makeText(getApplicationContext(), "请开启[读取手机信息]权限", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            jumpRealName(state);
        }
    }

    /**
     * Logs the click, then runs the real-name SDK; only onSuccess changes any state.
     */
    private void jumpRealName(String state) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "实名认证"));

        ZBJRealNameUtils.getInstance().doZBJRealName(AuthenticationActivity.this, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                UserInfo userInfo = UserCache.getInstance().getUser();
                if (userInfo != null) {
                    // Real-name status 2 is the same value onItemClick checks, so after success
                    // the type 0 entry no longer starts the flow.
                    userInfo.setRealstatus(2);
                    updateRealNameSubText();
                }
            }

            @Override
            public void onFailed(int errCode) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSessionIDInvalid() {
            }
        });
    }

    /**
     * Sets certResult to "2" on each entry of type "0"; the list is matched on type, not position.
     */
    private void updateRealNameSubText() {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getType().equalsIgnoreCase("0")) {
                datas.get(i).setCertResult("2");
            }
        }
    }

    private void jumpStudent() {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "大学生认证"));
        String url = Config.WEB_STUDENT_VALIDATE;
        CommonWebActivity.open(this, "大学生认证", url, this);
    }

    private void jumpDisabled() {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "残疾人认证"));
        String url = Config.WEB_DISABILITY;
        CommonWebActivity.open(this, "残疾人认证", url, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries whose certResult is "2" are skipped. The type string is parsed as an int, so a
        // non-numeric type throws NumberFormatException, and types other than 0, 1 and 2 do
        // nothing.
        final GetUserCertListEntity.UserCert cert = (GetUserCertListEntity.UserCert) parent.getItemAtPosition(position);
        if (!cert.getCertResult().equalsIgnoreCase("2")) {
            switch (Integer.parseInt(cert.getType())) {
                case 0:
                    // Posting to the main looper starts the permission flow after the current
                    // click handling returns.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            checkRealNamePermission(cert.getCertResult());
                        }
                    });
                    break;

                case 1:
                    jumpStudent();
                    break;

                case 2:
                    jumpDisabled();
                    break;
            }
        }
    }

    /**
     * Reloads the list whatever the web page returned, so any certification it changed is shown.
     */
    @Override
    public void onResult(boolean isToLogin, String result) {
        obtainDatas();
    }

    /**
     * Notified after each successful list load; set through open.
     */
    public interface Callback {

        void onCallback();

    }

}
