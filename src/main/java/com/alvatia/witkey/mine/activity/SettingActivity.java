/*
 * Builds the account settings screen. initView picks which rows to show from the cached user, and
 * sub-accounts lose the password, phone and certification rows. initData sets the version label
 * and starts the organization lookup, the certification list request and the image-cache size
 * read. initListener wires every row to onClick. Results arrive in callbacks that write into
 * fields shared with the click handlers, so queryOrganizationResponse stays null and userCerts
 * stays empty until their requests succeed. Certification web pages return through onResult, and a
 * broadcast receiver keeps the bound phone number current until onDestroy unregisters it.
 */
package com.alvatia.witkey.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.event.LogoutEventJava;
import com.telnoren.platform.rx.RxSubscribe;
import com.telnoren.platform.rx.SchedulersCompat;
import com.telnoren.platform.utils.GlideCatchUtil;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.AccountAuthAdapter;
import com.alvatia.witkey.mine.entity.GetUserCertListEntity;
import com.alvatia.witkey.mine.entity.QueryOrganizationResponse;
import com.alvatia.model.version.SystemVersionResponse;
import com.alvatia.witkey.mine.logic.AuthenticationLogic;
import com.alvatia.witkey.mine.logic.MyOrgLogic;
import com.alvatia.witkey.mine.logic.SystemVersionLogic;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends MineBaseActivity implements View.OnClickListener, CommonWebActivity.Callback {
    /**
     * Starts the screen with a plain explicit intent. No extras are needed because everything is
     * loaded from UserCache and from requests started in onCreate.
     */
    public static void open(Context context){
        Intent intent = new Intent(context,SettingActivity.class);
        context.startActivity(intent);
    }
    /**
     * Created in onCreate with this activity and used only by version() when the version row is
     * tapped.
     */
    private SystemVersionLogic mSystemVersionLogic;
    private TextView mBindPhoneText,account_title_tv,clean_cache_size_tv;
    private LinearLayout mPwdLayout,myOrgLayout,clean_cache_layout,mVersionLayout, mSettingNewLayout,destroyAccountLayout,privacyAgreementLayout;
    private RecyclerView account_auth_recycler_view;
    private ImageView mVersionImg;
    /**
     * 'v' plus the package version name, set once in initView; isNewVersion appends its status
     * text to it.
     */
    private String mVersionStr;
    private TextView mVersionName;
    private TextView mExitLogin;
    private LinearLayout mBindPhoneLayout;
    private TextView myOrgName;
    /**
     * Null until queryOrganization succeeds with a body; forwordMyOrg does nothing while it is
     * null.
     */
    private QueryOrganizationResponse queryOrganizationResponse;
    private AccountAuthAdapter accountAuthAdapter;
    private AuthenticationLogic authenticationLogic = new AuthenticationLogic();
    private MyOrgLogic myOrgLogic = new MyOrgLogic();
    /**
     * Starts empty and is replaced by each successful certification load; updateRealNameSubText
     * edits entries in whichever list it holds at the time.
     */
    private List<GetUserCertListEntity.UserCert> userCerts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_setting);

        mSystemVersionLogic = new SystemVersionLogic(this);
        // initView must run first because it finds the views and creates accountAuthAdapter, which
        // initData's callbacks and initListener's item listener both use.
        initView();
        initData();
        initListener();
        setUserBindPhoneText();
        // The receiver field is set by its initializer before onCreate runs, so it is non-null
        // when registered here.
        registerReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected String fillTitle() {
        return "设置";
    }

    private void initView() {
        showBack();
        mBindPhoneLayout = (LinearLayout) findViewById(R.id.mine_person_item_phone);
        mBindPhoneText = (TextView) findViewById(R.id.mine_person_item_phone_number);
        mSettingNewLayout = (LinearLayout) findViewById(R.id.setting_about_setting_news);
        mPwdLayout = (LinearLayout) findViewById(R.id.pwdLayout);

        destroyAccountLayout = (LinearLayout) findViewById(R.id.destroyAccountLayout);
        privacyAgreementLayout = (LinearLayout) findViewById(R.id.privacyAgreementLayout);

        account_title_tv=(TextView)findViewById(R.id.account_title_tv);
        account_auth_recycler_view=(RecyclerView)findViewById(R.id.account_auth_recycler_view);

        clean_cache_layout=(LinearLayout) findViewById(R.id.clean_cache_layout);
        clean_cache_size_tv=(TextView)findViewById(R.id.clean_cache_size_tv);

        mVersionLayout = (LinearLayout) findViewById(R.id.versionLayout);
        mVersionName = (TextView) findViewById(R.id.version_name);
        mVersionImg = (ImageView) findViewById(R.id.version_img);

        myOrgLayout=(LinearLayout)findViewById(R.id.my_org_layout);
        myOrgName=(TextView)findViewById(R.id.my_org_name);

        mExitLogin = (TextView) findViewById(R.id.mine_setting_exit);

        // 判断是否能展示密码设置
        if (UserCache.getInstance().isSubAccount()) {
            // For sub-accounts the password, phone and certification rows are all hidden. Other
            // accounts see the title now, while the list waits for data.
            disableModifyPwdLayout(false);
            mBindPhoneLayout.setVisibility(View.GONE);
            account_title_tv.setVisibility(View.GONE);
            account_auth_recycler_view.setVisibility(View.GONE);
        } else {
            disableModifyPwdLayout(true);
            mBindPhoneLayout.setVisibility(View.VISIBLE);
            account_title_tv.setVisibility(View.VISIBLE);
            account_auth_recycler_view.setVisibility(View.GONE);
        }

        // doNewVersion, called later from initData, overwrites this label with the versionName
        // read through PackageManager.
        mVersionStr = "v" + PackageUtils.getVersionName(this);
        mVersionName.setText(mVersionStr);

        accountAuthAdapter = new AccountAuthAdapter();
        account_auth_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        account_auth_recycler_view.setAdapter(accountAuthAdapter);
        // Transparent 1dp dividers space the certification rows apart without drawing a visible
        // line.
        account_auth_recycler_view.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.transparent)
                .size(ScreenUtils.dip2px(SettingActivity.this, 1f)).build());

        // Account deletion is offered only when a destroy URL is configured and the user is not a
        // sub-account; otherwise the row keeps the visibility the layout file gives it.
        if (!TextUtils.isEmpty(WitkeySettings.getDestroyAccountUrl()) && !UserCache.getInstance().isSubAccount()) {
            destroyAccountLayout.setVisibility(View.VISIBLE);
        }
        // The privacy row needs only a non-empty configured URL, so sub-accounts see it too.
        if (!TextUtils.isEmpty(WitkeySettings.getPrivacyAgreementUrl())) {
            privacyAgreementLayout.setVisibility(View.VISIBLE);
        }


    }

    private void initData() {
        // Each of these steps touches only its own views and fields, so their order here does not
        // matter.
        doNewVersion();
        queryOrganization();
        queryAccountAuthDatas();

        getGlideCacheSize();
    }

    private void initListener() {
        mPwdLayout.setOnClickListener(this);
        mVersionLayout.setOnClickListener(this);
        mSettingNewLayout.setOnClickListener(this);
        mExitLogin.setOnClickListener(this);
        mBindPhoneLayout.setOnClickListener(this);
        myOrgLayout.setOnClickListener(this);
        clean_cache_layout.setOnClickListener(this);
        destroyAccountLayout.setOnClickListener(this);
        privacyAgreementLayout.setOnClickListener(this);

        // getItem reads the adapter's current data, so positions map to the list passed in the
        // last setNewData call.
        accountAuthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                handleUserCertClick(adapter.getItem(position));
            }
        });
    }

    /**
     * Dispatches on the numeric type field: 0 real name, 1 student, 2 disability, 3 company, and
     * any other value is ignored. Integer.parseInt throws NumberFormatException for a non-numeric
     * type. Example: type "3" with certResult "7" only shows a toast, with "-1" it opens the
     * company page, and with "2" it does nothing.
     */
    private void handleUserCertClick(Object object) {
        final GetUserCertListEntity.UserCert item = (GetUserCertListEntity.UserCert) object;
        int type = Integer.parseInt(item.getType());
        switch (type) {
            case 0:
                // Real name can be acted on only for certResult -1 or 7. jumpType 0 uses the
                // in-app face flow, and any other jumpType opens the web page from jumpUrl.
                if (isVaildStatus(item, -1, 7)) {
                    if (item.getJumpType() == 0) {
                        jumpRealName();
                    } else {
                        jumpRealAuth(item);
                    }
                }
                break;
            case 1:
                // Student and disability entries open their page whatever their certResult is.
                jumpStudent(item);
                break;
            case 2:
                jumpDisabled(item);
                break;
            case 3:
                if (isVaildStatus(item, 7)) {
                    showToast("请到PC端更新认证");
                } else if (isVaildStatus(item, -1)) {
                    jumpCommpany(item);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when certResult, parsed as an int, equals any of the given codes, and false
     * when no codes are given. Example: certResult "7" checked against (-1, 7) matches at the
     * second code and returns true, while "2" checks both codes and returns false. A non-numeric
     * certResult throws NumberFormatException.
     */
    private boolean isVaildStatus(GetUserCertListEntity.UserCert item, int... results) {
        boolean isAllowed = false;
        for (int result : results) {
            if (Integer.parseInt(item.getCertResult()) == result) {
                isAllowed = true;
                break;
            }
        }
        return isAllowed;
    }

    /**
     * Runs the native real-name flow. Only success changes state: it marks the cached user's
     * realstatus as 2 and the local type-0 entries as certResult "2". Cancel, an invalid session
     * and failure leave everything unchanged.
     */
    private void jumpRealName() {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                "menu_list", "实名认证"));
        ZBJRealNameUtils.getInstance().doZBJRealName(this, new IZBJFaceCallback() {

            @Override
            public void onSuccess() {
                UserInfo user = UserCache.getInstance().getUser();
                if (user != null) {
                    user.setRealstatus(2);
                    updateRealNameSubText();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSessionIDInvalid() {
            }

            @Override
            public void onFailed(int localErrType) {
            }
        });
    }

    /**
     * Marks every type "0" entry in userCerts as certResult "2", matching the realstatus just set
     * on the cached user.
     */
    private void updateRealNameSubText() {
        for (int i = 0; i < userCerts.size(); i++) {
            if (userCerts.get(i).getType().equalsIgnoreCase("0")) {
                userCerts.get(i).setCertResult("2");
            }
        }
    }

    /**
     * Each web certification page opens with this activity as its callback, so returning from it
     * triggers onResult and a fresh list load.
     */
    private void jumpRealAuth(GetUserCertListEntity.UserCert item) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                "menu_list", "实名认证"));
        CommonWebActivity.open(this, "实名认证", item.getJumpUrl(), this);
    }

    private void jumpStudent(GetUserCertListEntity.UserCert item) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                "menu_list", "大学生认证"));
        CommonWebActivity.open(this, "大学生认证", item.getJumpUrl(), this);
    }

    private void jumpDisabled(GetUserCertListEntity.UserCert item) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                "menu_list", "残疾人认证"));
        CommonWebActivity.open(this, "残疾人认证", item.getJumpUrl(), this);
    }

    private void jumpCommpany(GetUserCertListEntity.UserCert item) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                "menu_list", "企业认证"));
        CommonWebActivity.open(this, "企业认证", item.getJumpUrl(), this);
    }

    /**
     * Sets the label to 'v' plus the versionName from PackageManager, or to empty text if the
     * package lookup fails. Either way it leaves the version row enabled with its arrow shown.
     */
    private void doNewVersion() {
        try {
            mVersionName.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mVersionName.setText("");
        }
        mVersionImg.setVisibility(View.VISIBLE);
        mVersionLayout.setEnabled(true);
    }

    /**
     * Despite its name, true shows and enables the password row, and false hides and disables it.
     */
    private void disableModifyPwdLayout(boolean isEnable) {
        mPwdLayout.setEnabled(isEnable);
        if (isEnable) {
            mPwdLayout.setVisibility(View.VISIBLE);
        } else {
            mPwdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cached mobile number; with no cached user the text is left as it was. Runs at
     * start and on each bind-phone broadcast.
     */
    private void setUserBindPhoneText() {
        UserInfo userInfo = UserCache.getInstance().getUser();
        if (userInfo != null) {
            mBindPhoneText.setText(userInfo.getUsermobile());
        }
    }

    public void newsMsg() {
        ActivitySettingNews.open(this);
    }

    /**
     * 设置密码
     */
    public void setPwd() {
        // Changing the password needs a bound phone, so a user without a mobile is sent to bind
        // one first; with no cached user nothing opens.
        if (UserCache.getInstance().getUser() != null) {
            if (!TextUtils.isEmpty(UserCache.getInstance().getUser().getUsermobile())) {
                ChangePwdActivity.open(this);
            } else {
                BindPhoneActivity.open(this);
            }
        }
    }

    /**
     * Shows a loading dialog, asks SystemVersionLogic for the latest version and dismisses the
     * dialog when the callback arrives. Only result code 0 with a body and a non-empty status
     * other than "0" reaches versionUpdate; otherwise nothing opens.
     */
    public void version() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        mSystemVersionLogic.doVersion(new ZBJCallback<SystemVersionResponse>() {
            @Override
            public void onComplete(ZBJResponseData<SystemVersionResponse> ret) {
                progress.dismisLoading();
                if (ret.getResultCode() == 0) {
                    if (ret.getResponseInnerParams() != null) {
                        SystemVersionResponse response = ret.getResponseInnerParams();
                        if (!TextUtils.isEmpty(response.getStatus()) && !response.getStatus().equals("0")) {
                            versionUpdate(response);
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * Status "3" opens SystemVersionActivity without a download URL, and every other status passes
     * response.getUrl(). Example: status "1" opens with the URL, while "3" opens with null.
     */
    private void versionUpdate(SystemVersionResponse response) {
        if ("3".equals(response.getStatus())) {
            SystemVersionActivity.open(this,
                    response.getStatus(), response.getVersion(),
                    response.getPrompt(), null,false);
        } else {
            SystemVersionActivity.open(this,
                    response.getStatus(), response.getVersion(),
                    response.getPrompt(), response.getUrl(),false);
        }
    }

    /**
     * There are three outcomes. Status "3" opens SystemVersionActivity with null version and
     * prompt replaced by empty strings. Any other status except "0" labels the row as having a new
     * version and keeps it tappable. A null response, a null status or "0" labels the row as up to
     * date and disables it.
     */
    private void isNewVersion(SystemVersionResponse data) {
        if (data != null && data.getStatus() != null && "3".equals(data.getStatus())) {
            SystemVersionActivity.open(this, data.getStatus(),
                    data.getVersion() != null ? data.getVersion() : "",
                    data.getPrompt() != null ? data.getPrompt() : "", null,false);

        } else if (data != null && data.getStatus() != null && !data.getStatus().equals("0")) {
            mVersionName.setText(mVersionStr + "  有新版本");
            mVersionImg.setVisibility(View.VISIBLE);
            mVersionLayout.setEnabled(true);
        } else {
            mVersionName.setText(mVersionStr + "  已是最新");
            mVersionImg.setVisibility(View.GONE);
            mVersionLayout.setEnabled(false);
        }
    }

    /**
     * Only posts LogoutEventJava on the default EventBus; this activity does no logout work
     * itself.
     */
    private void exit() {
        EventBus.getDefault().post(new LogoutEventJava());
    }

    @Override
    public void onClick(View v) {
        // Each branch logs the click with ZbjClickManager before acting. The account deletion and
        // privacy branches are the exceptions: they only open their configured URL through the
        // common web route.
        if (v.getId() == R.id.mine_person_item_phone) {
            // 绑定手机
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                    "menu_list", "绑定手机"));
            UserInfo userInfo = UserCache.getInstance().getUser();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getUsermobile())) {
                    // The ""+ prefix turns the mobile value into a String for withString. Users
                    // without a mobile go to the bind route instead, and with no cached user the
                    // tap does nothing.
                    ARouter.getInstance().build("/app/ChangeBindPhone")
                            .withString("usermobile", ""+userInfo.getUsermobile()).navigation();

                } else {
                    ARouter.getInstance().build("/app/BindPhone").navigation();

                }
            }
        } else if (v.getId() == R.id.setting_about_setting_news) {
            // 消息
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                    "menu_list", "新消息通知"));
            newsMsg();
        } else if (v.getId() == R.id.pwdLayout) {
            // 密码
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                    "menu_list", "修改密码"));
            setPwd();
        }
        else if (v.getId() == R.id.clean_cache_layout) {
            // 清除缓存
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                    "menu_list", "清除缓存"));
            cleanGlideCache();
        } else if (v.getId() == R.id.versionLayout) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                    "menu_list", "版本更新"));
            version();  // 版本
        } else if (v.getId() == R.id.mine_setting_exit) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                    "button", "退出登录"));
            exit(); // 退出
        } else if (v.getId() == R.id.my_org_layout) {
            // 我的组织
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                    "button", "我的组织"));
            forwordMyOrg();
        } else if (R.id.destroyAccountLayout == v.getId()){
            // The URL is read again at tap time rather than kept from the check in initView.
            String destroyAccountUrl = WitkeySettings.getDestroyAccountUrl();
            ARouter.getInstance().build("/bundle_platform/common_web")
                    .withString("url", destroyAccountUrl).navigation();
        } else if (R.id.privacyAgreementLayout == v.getId()){
            String privacyAgreementUrl = WitkeySettings.getPrivacyAgreementUrl();
            ARouter.getInstance().build("/bundle_platform/common_web")
                    .withString("url", privacyAgreementUrl).navigation();
        }
    }

    /**
     * 注册手机绑定监听
     */
    private void registerReceiver() {
        // Listens for a custom bind-phone action so the number shown here refreshes whenever that
        // broadcast arrives.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.bindphonereceiver");
        registerReceiver(bindPhoneReceiver, filter);
    }


    private BroadcastReceiver bindPhoneReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            setUserBindPhoneText();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregisterReceiver, such as IllegalArgumentException for a receiver
        // that is not registered, is caught and ignored, so destroy still completes.
        try {
            if (bindPhoneReceiver != null) {
                unregisterReceiver(bindPhoneReceiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Result code 0 with a body stores the response for forwordMyOrg and shows the current
     * organization name. The row is shown only when isShowMyOrg is true and isNoneOrg is false.
     * Other results leave the field and the row unchanged.
     */
    private void queryOrganization() {
        myOrgLogic.queryOrganization(this, new ZBJCallback<QueryOrganizationResponse>() {
            @Override
            public void onComplete(ZBJResponseData<QueryOrganizationResponse> ret) {
                if (ret.getResultCode() == 0) {
                    queryOrganizationResponse = ret.getResponseInnerParams();
                    if (queryOrganizationResponse != null) {
                        myOrgName.setText(queryOrganizationResponse.getCurrentOrganizeName());
                        if (queryOrganizationResponse.isShowMyOrg() && !queryOrganizationResponse.isNoneOrg()) {
                            myOrgLayout.setVisibility(View.VISIBLE);
                        } else {
                            myOrgLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes the whole stored response to MyOrgActivity under "EXTRA_ORG_INFO"; taps before a
     * successful query do nothing.
     */
    private void forwordMyOrg() {
        if (queryOrganizationResponse != null) {
            Intent intent = new Intent(this, MyOrgActivity.class);
            intent.putExtra("EXTRA_ORG_INFO", queryOrganizationResponse);
            startActivity(intent);
        }
    }

    /**
     * Also called from onResult, so it can run many times in one session. Only a non-null result
     * with code 0 updates the UI.
     */
    private void queryAccountAuthDatas() {
        authenticationLogic.getAuthList(this, new ZBJCallback<GetUserCertListEntity>() {
            @Override
            public void onComplete(ZBJResponseData<GetUserCertListEntity> ret) {
                if (ret != null && ret.getResultCode() == 0) {
                    GetUserCertListEntity listEntity = (GetUserCertListEntity) ret.getResponseBSData().getData();
                    updateAccountAuthUi(listEntity);
                }
            }
        });
    }

    /**
     * Each call replaces both userCerts and the adapter data with the newly loaded list.
     */
    private void updateAccountAuthUi(GetUserCertListEntity listEntity) {
        userCerts = listEntity.getList();
        // The auth list starts out GONE for every account, and only the first successful load
        // reveals its title and rows, never for sub-accounts.
        if (account_auth_recycler_view.getVisibility() != View.VISIBLE && !UserCache.getInstance().isSubAccount()) {
            account_title_tv.setVisibility(View.VISIBLE);
            account_auth_recycler_view.setVisibility(View.VISIBLE);
        }
        accountAuthAdapter.setNewData(listEntity.getList());
    }

    /**
     * Reloads the certification list whatever flag and data hold, so any return from a
     * certification page refreshes the statuses.
     */
    @Override
    public void onResult(boolean flag, String data) {
        queryAccountAuthDatas();
    }

    /**
     * Reads the cache size inside subscribe, so the work runs on the schedulers set by
     * applyIoSchedulers. bindUntilEvent(DESTROY) ends the stream when the activity is destroyed,
     * so a late result is not written to the label.
     */
    private void getGlideCacheSize() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                String sizeText = GlideCatchUtil.getInstance().getCacheSize();
                emitter.onNext(sizeText);
                emitter.onComplete();
            }
        }).compose(SchedulersCompat.INSTANCE.applyIoSchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    public void call(String result) {
                        clean_cache_size_tv.setText(result);
                    }
                });
    }

    /**
     * Emits whether clearing succeeded and toasts the outcome. It then re-reads the size so the
     * label shows what is left on disk.
     */
    private void cleanGlideCache() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean cleared = GlideCatchUtil.getInstance().clearCacheDiskSelf();
                emitter.onNext(cleared);
                emitter.onComplete();
            }
        }).compose(SchedulersCompat.INSTANCE.applyIoSchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        showToast(result ? "清除成功" : "清除失败");
                        getGlideCacheSize();
                    }
                });
    }
}
