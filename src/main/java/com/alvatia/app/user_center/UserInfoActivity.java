/*
 * Shows the signed-in user's profile (avatar, display name, ability, bound phone and real-name
 * status) from the shared UserCache user, and lets the user edit these items or log out. onCreate
 * binds the views, fills them from the cache, then registers three broadcast receivers; other
 * screens, and this one after an avatar upload, send those broadcasts to make it redraw the
 * avatar, phone or real-name row. All clicks go through one onClick switch, which starts edit
 * screens, the real-name flow, the avatar picker or a logout confirmation. Several refreshes
 * change the cached UserInfo object in place rather than copying it.
 */
package com.alvatia.app.user_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.grab.GrabOrderService;
import com.alvatia.app.main_frame.HomeFragment;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.EditShopNameActivity;
import com.alvatia.app.user.EditNickNameActivity;
import com.alvatia.app.user.LoginActivity;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle_user.controller.UserController;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.AddUserCertRequest;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.grab.GrabOrderWorkLoginoutResponse;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.PictureSelectorUtils_;
import com.alvatia.widget.cache.CategoryCache;
import com.alvatia.widget.cache.NoticeCache;
import com.alvatia.widget.cache.PrivilegeCache;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息Activity
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate before registerReceiver runs, so the receivers and click handlers can
     * call it without a null check.
     */
    private UserInfoLogic userInfoLogic;
    private LinearLayout faceLayout;
    private ImageView faceValueImg;
    private ImageView faceArrow;
    private LinearLayout nameLayout;
    private TextView nickTxt;
    private ImageView nameArrow;
    private LinearLayout levelLayout;
    private LinearLayout abilityLayout;
    private TextView levelValue;
    private TextView abilityText;
    private LinearLayout bindphone;
    private TextView bindphoneValue;
    private TextView renzhengValue;
    private LinearLayout renzheng;
    private Button logout;
    private ImageView renzhengArrow;
    private ImageView renzhengRedIcon;
    private ImageView bindPhoneArrow;
    /**
     * Set to this activity in onCreate. userLogout casts it to ZBJRequestHostPage, so it must stay
     * the activity itself.
     */
    private Context mContext;
    //刷新实名状态
    public static final String RECEIVER_UPDATE_REAL_STATUS = "com.alvatia.witkey.user_center.userinfoactivity";
    public static final String KEY_REALNAME_STATUS = "realnameStatus";
    private OrderLogic orderLogic;    //订单逻辑类

    /**
     * Built here from the activity before onCreate, then replaced in initView. It is shown while
     * the avatar upload and logout requests run.
     */
    private ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
    /**
     * Read from the launch intent's extras in initData and 0 by default. The value 2 sends name
     * edits to EditShopNameActivity; any other value sends them to EditNickNameActivity.
     */
    private int mOpenShop;


    /**
     * 注册头像更新广播
     */
    private BroadcastReceiver updateFaceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userInfoLogic.doMainUser(new ZBJCallback<UserInfo>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    // The response body is not used. initData is passed the cached user, so it
                    // draws whatever the cache holds after the request; any non-zero code leaves
                    // the screen unchanged.
                    if (responseData.getResultCode() == 0) {
                        UserInfo userinfo = UserCache.getInstance().getUser();
                        initData(userinfo);
                    }
                }
            }, false);
        }
    };

    /**
     * Re-queries the bound phone whenever a bind-phone broadcast arrives, for example after
     * BindPhoneActivity or ChangeBindPhoneActivity finishes its work.
     */
    private BroadcastReceiver bindPhoneReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            checkBindPhone();
        }
    };

    /**
     * 注册实名状态广播接收者
     */
    private BroadcastReceiver updateRealNameStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (RECEIVER_UPDATE_REAL_STATUS.equals(intent.getAction())) {
                // When the key is absent the default -1 is used, and displayUserRealStatus draws
                // -1 the same way as status 1.
                int realnameStatus = intent.getExtras().getInt(KEY_REALNAME_STATUS, -1);
                UserInfo user = UserCache.getInstance().getUser();
                if (user != null) {
                    // Writes into the shared cached user object, so other screens that read the
                    // cache see the new status too.
                    user.setRealstatus(realnameStatus);
                    displayUserRealStatus(user);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        mContext = this;
        userInfoLogic = new UserInfoLogic(this);
        orderLogic = new OrderLogic(this);   //订单逻辑类
        // Must run before initData, because initData writes into the views found here.
        initView();
        // Passing null makes initData fall back to the cached user.
        initData(null);

        // Registered after the views are filled, so a broadcast that arrives at once finds every
        // view ready.
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so no receiver can call into a destroyed activity.
        unRegisterReceiver();
        super.onDestroy();
    }

    private void unRegisterReceiver() {
        // unregisterReceiver throws for a receiver that is not registered. The catch only logs the
        // error, and the fields are set to null only when all three calls succeed.
        try {
            unregisterReceiver(bindPhoneReceiver);
            unregisterReceiver(updateRealNameStatusReceiver);
            unregisterReceiver(updateFaceReceiver);
            updateFaceReceiver = null;
            bindPhoneReceiver = null;
            updateRealNameStatusReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses one filter per receiver, each with a single action. The two literal action strings must
     * match exactly what the sending screens use.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.bindphonereceiver");
        registerAppReceiver(bindPhoneReceiver, filter);
        IntentFilter filterRefresh = new IntentFilter();
        filterRefresh.addAction(RECEIVER_UPDATE_REAL_STATUS);
        registerAppReceiver(updateRealNameStatusReceiver, filterRefresh);
        IntentFilter infofilter = new IntentFilter();
        infofilter.addAction("android.intent.action.updatefacereceiver");
        registerAppReceiver(updateFaceReceiver, infofilter);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 and above the receivers are registered as not exported, so other apps cannot
        // send them broadcasts. Apps targeting newer Android releases must pass an export flag for
        // receivers registered at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void checkBindPhone() {
        // After the request, the number is read from the cached user, not from responseData. A
        // null or empty number shows the unbound label; any other number is masked by
        // getPhoneSecNumber.
        userInfoLogic.doMainUserPhone(new ZBJCallback<UserInfo>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {

                if (responseData.getResultCode() == 0) {
                    String usermobile = UserCache.getInstance().getUser().getUsermobile();
                    if (TextUtils.isEmpty(usermobile)) {
                        bindphoneValue.setText("未认证");
                    } else {
                        bindphoneValue.setText(StringUtils.getPhoneSecNumber(usermobile));
                    }
                }
            }

        }, true);
    }

    /**
     * Binds every view and decides which rows respond to taps. The back button, ability row and
     * logout button are always wired.
     */
    private void initView() {
        faceLayout = (LinearLayout) findViewById(R.id.userinfo_face);
        faceValueImg = (ImageView) findViewById(R.id.user_face);
        faceArrow = (ImageView) findViewById(R.id.user_face_arrow);
        nameLayout = (LinearLayout) findViewById(R.id.userinfo_name);
        nickTxt = (TextView) findViewById(R.id.user_nickname);
        nameArrow = (ImageView) findViewById(R.id.name_arrow);
        levelLayout = (LinearLayout) findViewById(R.id.userinfo_level);
        levelValue = (TextView) findViewById(R.id.userinfo_level_value);
        // The level row is always disabled and never gets a click listener.
        levelLayout.setEnabled(false);
        abilityLayout = (LinearLayout) findViewById(R.id.userinfo_ability);
        abilityText = (TextView) findViewById(R.id.userinfo_ability_value);
        bindphone = (LinearLayout) findViewById(R.id.userinfo_bindphone);
        bindphoneValue = (TextView) findViewById(R.id.userinfo_bindphone_value);
        bindPhoneArrow = (ImageView) findViewById(R.id.userinfo_bindphone_go);
        renzheng = (LinearLayout) findViewById(R.id.userinfo_renzheng);
        renzhengValue = (TextView) findViewById(R.id.userinfo_renzheng_value);
        renzhengArrow = (ImageView) findViewById(R.id.userinfo_renzheng_arrow);
        renzhengRedIcon = (ImageView) findViewById(R.id.userinfo_join_realname_immediately);
        logout = (Button) findViewById(R.id.userinfo_logout);
        progress = ZBJLoadingProgress.getLoadingObject(mContext);

        findViewById(com.telnoren.platform.R.id.back).setOnClickListener(this);
        // 添加点击事件
        abilityLayout.setOnClickListener(this);
        // A sub-account cannot edit its avatar, name or bound phone. Those rows are disabled with
        // their arrows hidden, and they get no click listener at all.
        if (UserCache.getInstance().isSubAccount()) {
            // 昵称不可点
            nameLayout.setEnabled(false);
            nameArrow.setVisibility(View.INVISIBLE);
            faceLayout.setEnabled(false);
            faceArrow.setVisibility(View.INVISIBLE);


            // The real-name row and its red icon are wired the same way in both branches.
            // displayUserRealStatus may later disable the row or hide its arrow, depending on the
            // status.
            renzheng.setEnabled(true);
            renzheng.setOnClickListener(this);
            renzhengRedIcon.setEnabled(true);
            renzhengRedIcon.setOnClickListener(this);
            renzhengArrow.setVisibility(View.VISIBLE);
            // 绑定手机不可点
            bindphone.setEnabled(false);
            bindPhoneArrow.setVisibility(View.INVISIBLE);
        } else {
            nameLayout.setEnabled(true);
            nameArrow.setVisibility(View.VISIBLE);
            nameLayout.setOnClickListener(this);
            faceLayout.setEnabled(true);
            faceArrow.setVisibility(View.VISIBLE);
            faceLayout.setOnClickListener(this);
            renzheng.setEnabled(true);
            renzheng.setOnClickListener(this);
            renzhengRedIcon.setEnabled(true);
            renzhengRedIcon.setOnClickListener(this);
            renzhengArrow.setVisibility(View.VISIBLE);
            bindphone.setEnabled(true);
            bindphone.setOnClickListener(this);
            bindPhoneArrow.setVisibility(View.VISIBLE);
        }
        logout.setOnClickListener(this);
    }

    private void initData(UserInfo userInfo) {
        // With no argument the cached user is used. If the cache is empty too, nothing is drawn
        // and mOpenShop stays 0.
        if (userInfo == null) {
            userInfo = UserCache.getInstance().getUser();
        }
        if (userInfo != null) {
            ImageUtils.displayImage(faceValueImg, userInfo.getBigface(), R.drawable.default_face);
            // Caps the name at half the screen width minus 44 dp. For example, with WIDTH 1080 and
            // 44 dp converting to 132 px, the cap is 540 - 132 = 408 px.
            int width = (int) (BaseApplication.WIDTH * 0.5 - ConvertUtils.dip2px(this, 44 + 0));
            nickTxt.setMaxWidth(width);
            nickTxt.setText(userInfo.getBrandName());
            // An empty ability string shows a fixed default label instead.
            levelValue.setText(TextUtils.isEmpty(userInfo.getAbility()) ? "新手" : userInfo.getAbility());
            // A null or empty diff shows ability_num alone. Otherwise the score and the diff are
            // joined; for example, score "850" and diff "150" give "850(升级还需150)".
            if (userInfo.getAbility_diff() == null || "".equals(userInfo.getAbility_diff())) { //不需要升级
                abilityText.setText(userInfo.getAbility_num());
            } else { //需要升级
                abilityText.setText(userInfo.getAbility_score() + "(升级还需" + userInfo.getAbility_diff() + ")");
            }
            // Drawn from the given user first, then overwritten when checkBindPhone below gets the
            // server's answer.
            String usermobile = userInfo.getUsermobile();
            if (TextUtils.isEmpty(usermobile)) {
                bindphoneValue.setText("未认证");
            } else {
                bindphoneValue.setText(StringUtils.getPhoneSecNumber(usermobile));
            }

            displayUserRealStatus(userInfo);
            checkBindPhone();
            // Read only when a user exists, so the shop mode stays 0 for an empty cache.
            Bundle b = this.getIntent().getExtras();
            mOpenShop = b.getInt("mOpenShop", 0);
        }
    }

    /**
     * Maps the real-name status to the row's label, arrow, enabled state and red icon. Only -1, 0,
     * 1, 2 and 7 are handled; any other status leaves the row as it was last drawn.
     */
    private void displayUserRealStatus(UserInfo user) {
        if (user != null) {
            // Statuses -1 and 1 share this branch. A sub-account only has its arrow hidden, and
            // the row itself stays enabled.
            if (user.getRealstatus() == -1 || user.getRealstatus() == 1) {
                renzhengValue.setText("立即认证");
                //子账号不允许进行实名认证的操作
                if (UserCache.getInstance().isSubAccount()) {
                    renzhengArrow.setVisibility(View.INVISIBLE);
                } else {
                    renzhengArrow.setVisibility(View.VISIBLE);
                }
                renzheng.setEnabled(true);
                renzhengRedIcon.setVisibility(View.VISIBLE);
            } else if (user.getRealstatus() == 0) {
                renzhengValue.setText("审核中");
                renzhengArrow.setVisibility(View.INVISIBLE);
                renzheng.setEnabled(false);
                renzhengRedIcon.setVisibility(View.GONE);
            } else if (user.getRealstatus() == 2) {
                // With status 2, realType "3" keeps the row actionable and shows the upgrade
                // label. Any other realType shows the done label and disables the row.
                if ("3".equals(user.getRealType())) {
                    renzhengValue.setText("升级实名");
                    renzhengArrow.setVisibility(View.VISIBLE);
                    renzheng.setEnabled(true);
                    renzhengRedIcon.setVisibility(View.VISIBLE);
                } else {
                    renzhengValue.setText("已认证");
                    renzhengArrow.setVisibility(View.INVISIBLE);
                    renzheng.setEnabled(false);
                    renzhengRedIcon.setVisibility(View.GONE);
                }
            } else if (user.getRealstatus() == 7) {
                renzhengValue.setText("已过期");
                //子账号不允许进行实名认证的操作
                if (UserCache.getInstance().isSubAccount()) {
                    renzhengArrow.setVisibility(View.INVISIBLE);
                } else {
                    renzhengArrow.setVisibility(View.VISIBLE);
                }
                renzheng.setEnabled(true);
                renzhengRedIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so a phone or name changed on another screen shows
        // up without a broadcast.
        super.onResume();
        // Starts empty, so when there is no cached user the unbound label is shown.
        String usermobile = "";
        if (UserCache.getInstance().getUser() != null && UserCache.getInstance().getUser().getMobile() != null) {
            usermobile = UserCache.getInstance().getUser().getUsermobile();
        }
        if (TextUtils.isEmpty(usermobile)) {
            bindphoneValue.setText("未认证");
        } else {
            bindphoneValue.setText(StringUtils.getPhoneSecNumber(usermobile));
        }

        if (UserCache.getInstance().getUser() != null) {
            String nickStr = UserCache.getInstance().getUser().getBrandName();
            // An empty name clears the text. Otherwise the same width cap used in initData is
            // applied.
            if (TextUtils.isEmpty(nickStr)) {
                nickTxt.setText("");
            } else {
                int width = (int) (BaseApplication.WIDTH * 0.5 - ConvertUtils.dip2px(this, 44 + 0));
                nickTxt.setMaxWidth(width);
                nickTxt.setText(nickStr);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logs the tap before finishing.
            case com.telnoren.platform.R.id.back: {// 返回
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
                break;
            }
            case R.id.userinfo_face: { // 更改头像
                // Goes through the base class's storage check. The picker itself opens from the
                // canReadSDCard override.
                checkReadSDCard();
                break;
            }
            case R.id.userinfo_name: { // 昵称
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "昵称"));
                if (UserCache.getInstance().getUser() != null) {
                    // In shop mode 2, a user who may not change the name gets the server's message
                    // as a toast and no screen opens.
                    if (mOpenShop == 2) {
                        if (!UserCache.getInstance().getUser().isCanModifyNickName()) {
                            ToastUtils.show(this, UserCache.getInstance().getUser().getModifyNickNameMessage(), 1);
                            return;
                        }
                        // 跳转编辑业务昵称页面
                        Intent intent = new Intent(this, EditShopNameActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the text currently shown on screen, not the cached value.
                        bundle.putString("mName", nickTxt.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, EditNickNameActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("nick_name", nickTxt.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.userinfo_ability: {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "能力值"));
                Intent intentLevel = new Intent(this, LevelRuleActivity.class);
                startActivity(intentLevel);
                break;
            }
            case R.id.userinfo_bindphone: { // 点击绑定手机
                UserInfo user = UserCache.getInstance().getUser();
                if (user != null) {
                    String mobileStatus = user.getUsermobile();
                    Intent intent = new Intent();

                    // An empty number opens the bind screen; an existing one opens the change
                    // screen. The result comes back through the bind-phone broadcast or through
                    // onResume.
                    if (TextUtils.isEmpty(mobileStatus)) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "[绑定手机]"));
                        intent.setClass(this, com.alvatia.witkey.mine.activity.BindPhoneActivity.class);
                    } else {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "[修改绑定]"));
                        intent.setClass(this, ChangeBindPhoneActivity.class);
                    }
                    startActivity(intent);
                }
                break;
            }
            case R.id.userinfo_renzheng: { // 点击身份认证
                realName();
                break;
            }
            case R.id.userinfo_logout: { // 退出登录
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", logout.getText().toString()));
                // Runs before the confirmation dialog, so the cache is cleared even if the user
                // then cancels.
                CategoryCache.getInstance().clearCache((byte) 3);
                dialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Opens the picker for the avatar. A null or empty result does nothing; otherwise only the
     * first item's path is uploaded.
     */
    @Override
    protected void canReadSDCard() {
        super.canOpenCamera();
        PictureSelectorUtils_.openFaceImg(this, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                if (resultList != null && resultList.size() > 0) {
                    updateNetFace(resultList.get(0).get3path());
                }
            }
        });
    }

    /**
     * 进行实名逻辑
     */
    @Override
    protected void canOpenCamera() {
        // The camera-permission callback continues straight into the real-name flow.
        super.canOpenCamera();
        realName();
    }

    /**
     * 上传头像
     */
    private void updateNetFace(final String path) {
        progress.showLoading();
        UploadController uploadController = new UploadController();
        final List<String> files = new ArrayList<String>();
        files.add(path);
        uploadController.uploadFiles(files, 1, false, new ZBJCallback() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A null response is treated as a failure.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    userInfoLogic.doAddUserCert(new AddUserCertRequest(), new ZBJCallback<ZbjBaseResponse>() {
                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
                            if (zbjResponseData.getResultCode() == 0) {
                                updateFace(path);
                                Intent intent = new Intent().setAction("android.intent.action.updatefacereceiver");
                                sendBroadcast(intent);
                                ToastUtils.show(UserInfoActivity.this, "头像已上传", 2);
                            } else {
                                ToastUtils.show(UserInfoActivity.this, "头像审核失败", 1);
                            }
                        }
                    });

                } else if (zbjResponseData != null && zbjResponseData.getResultCode() == 2) {
                    ToastUtils.show(UserInfoActivity.this, zbjResponseData.getErrMsg(), 1);
                } else {
                    ToastUtils.show(UserInfoActivity.this, "头像上传失败", 1);
                }
                // Dismissed as soon as the upload callback returns, which can be before
                // doAddUserCert answers.
                progress.dismisLoading();
            }
        });
    }

    /**
     * 显示头像
     */
    private void updateFace(String headPath) {
        // A null path leaves the current avatar image unchanged.
        if (headPath != null) {
            ImageLoader.get(this, faceValueImg, headPath);
        }
    }

    /**
     * Asks for confirmation before logging out. Cancel and dismiss have empty handlers, so they
     * only close the box.
     */
    protected void dialog() { // 点击退出登录的提示
        BaseNoticeWindow.OnButtonListener dialogListener = new BaseNoticeWindow.OnButtonListener() {

            @Override
            public void onSureListener(View v) {
                progress.showLoading();
                // Unless the common-service flag is set, the user is first taken off order
                // grabbing. userLogout then runs whatever that request's result is.
                if (!HomeFragment.blnIsCommonService) {
                    // 如果不是客服，需要退出抢单
                    orderLogic.doGrabOrderOffWorkOnLoginout(new ZBJCallback<GrabOrderWorkLoginoutResponse>() {

                        @Override
                        public void onComplete(ZBJResponseData responseData) {
                            userLogout(); // 退出登录
                        }
                    }, true);
                } else {
                    userLogout();
                }
            }

            @Override
            public void onDiscardListener(View v) {
            }

            @Override
            public void onDismissListener(View v, int nType) {
            }
        };
        String[] arrText = {"确认", "取消"};
        String title = "是否退出登录？";
        ZBJMessageBox messageBox = new ZBJMessageBox.Builder(this).setText(title).setButtonText(arrText)
                .setListener(dialogListener).build();
        messageBox.showBox();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs the back key. Returning super's result keeps the default back behaviour.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logs out on the server, then wipes local session state and restarts at the login screen.
     */
    private void userLogout() {
        //修改融云客户资料为离线
        UserCache.getInstance().setRongStatus(4);
        ImUserCache.getInstances().setRongStatus(4);
        UserController.getInstance().doLoginOut((ZBJRequestHostPage) mContext, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Dismissed for any result. A non-zero code clears nothing, and the user stays on
                // this screen.
                progress.dismisLoading();
                if (responseData.getResultCode() == 0) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "退出登录"));
                    //停止抢单服务
                    Intent intent = new Intent(UserInfoActivity.this, GrabOrderService.class);
                    // Stops the grab-order service before the caches it may read are cleared.
                    stopService(intent);
                    UserCache.getInstance().clear();
                    ImUserCache.getInstances().clear();
                    PrivilegeCache.getInstance().clear();
                    WitkeySettings.saveUserInfo(null);
                    // Stored user info and token are reset, so a restart does not sign the user in
                    // again.
                    WitkeySettings.setUserToken("");
                    // 通知我的订单页刷新状态
                    BaseApplication.isOrderNeedRefresh = true;
                    WitkeySettings.setFirstCreateCampaignCoupon(true);
                    WitkeySettings.setJoinPopularize(true);
                    Intent intenLogout = new Intent();
                    // These flags clear the existing task, so pressing back on the login screen
                    // cannot return to screens from the old session.
                    intenLogout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intenLogout.setClass(getApplicationContext(), LoginActivity.class);
                    startActivity(intenLogout);
                    if (NoticeCache.getInstance().getNotice() != null) {
                        NoticeCache.getInstance().setNotice(null);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * 实名认证
     */
    private void realName() {
        // Only success changes anything. It sets status 2 on the cached user and redraws; because
        // realType is not changed, the row may still show the upgrade label. Failure, cancel and
        // an invalid session do nothing.
        ZBJRealNameUtils.getInstance().doZBJRealName(mContext, new IZBJFaceCallback() {

            @Override
            public void onSuccess() {
                UserInfo user = UserCache.getInstance().getUser();
                if (user != null) {
                    user.setRealstatus(2);
                    displayUserRealStatus(user);
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSessionIDInvalid() {

            }
        });
    }
}
