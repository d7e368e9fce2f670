/*
 * Shop settings screen for the signed-in user: it fetches the shop profile through ShopLogic,
 * fills the name, phone, address, introduction and logo rows, and sends row clicks to editor
 * screens, routed pages or web pages. onCreate builds the logic helpers before initView, because
 * initView ends in a privilege check that uses userInfoLogic; then initDate loads data and
 * checkStatusType hides rows. Fields such as mName, mShopIntroduce and shopIntrostatus hold the
 * last loaded values and are passed to the editors. A logo change runs selectorPicture, then
 * updateFace(Bitmap), then interfaceDoUpdateFace, then updateFace(), and a BR_STORE_REFRESH
 * broadcast reloads the profile.
 */
package com.alvatia.app.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.event.ShopInfoFinishEvent;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.widget.PictureSelectorUtils;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.market.logic.ConditionLogic;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.app.user.UserInfoAddressActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.AddUserCertRequest;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.model.screen.GetUserCategoryRequest;
import com.alvatia.model.screen.GetUserCategoryResponse;
import com.alvatia.model.screen.UserCategoryItem;
import com.alvatia.model.shop.CustomCategoryResponse;
import com.alvatia.model.shop.ShopInfoActivityResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.CircleImageView;
import com.alvatia.widget.CircleTextImageView;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;
import com.alvatia.witkey.mine.activity.ShopLabelWebActivity;
import com.alvatia.witkey.mine.activity.ShopUserCertificateActivity;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter registers the activity under this path, so other modules can open it by building this
 * route instead of naming the class.
 */
@Route(path = "/app/ShopInfoActivity")
public class ShopInfoActivity extends ZbjBaseActivity implements View.OnClickListener {

    /**
     * Set from the EXTRA_STATUS_TYPE extra in checkStatusType; the rows are hidden or shown at
     * that moment, and the value is only stored afterwards.
     */
    private int statusType;

    /**
     * Used as the request code for the custom tag web page in goCustomTagManageWeb, and matched
     * against requestCode in onActivityResult.
     */
    public static final int TAG_MANAGE_RESULT_CODE = 100;
    private View mShopLayout;
    private TopTitleView mTopTitleView;
    private CircleImageView shopFace;
    private TextView tvShopName, tvShopPhone, tvShopAddress, tvSkillManage;
    private LinearLayout layoutShopName, layoutShopCode, layoutShopPhone, layoutShopAddress
            , shopIntroduce, layoutSkillManage;
    private TextView tvShopIntroduce;
    /**
     * mName, mPhone, mAddress and mShopIntroduce stay null until interfaceGetShopInfo succeeds, so
     * an editor opened before the load receives null.
     */
    private String mName;
    private String mPhone;
    private String mAddress;
    private String mShopIntroduce;
    private NoContentView mNocontent;
    private LinearLayout layoutCustomTagManage;
    private TextView tvCustomTag;
    /**
     * Relative page name, appended to Config.JAVA_WEB_BASE_RUL when the custom tag URL is built.
     */
    private final String CUSTOME_TAG_WEB_URL = "custom-list.html";
    private UserLogic userLogic;
    /**
     * Shared loading dialog for the logo upload and the skill management lookup; doGetUserCategory
     * creates its own local dialog instead.
     */
    private ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
    private LinearLayout mShopLabelLayout;
    private ShopLogic shopLogic;
    private LinearLayout business_permit_ll;
    private LinearLayout personageInfoLl;
    private LinearLayout companyInfoLl;
    private LinearLayout certificateManageLl;
    private View personageInfoLine;
    private View companyInfoLine;
    private View businessPermitLine;
    /**
     * Holds the cropped logo between updateFace(Bitmap) and the no-argument updateFace(), which
     * shows it only after the server confirms.
     */
    private Bitmap newBitmap;
    private UserInfoLogic userInfoLogic;
    private ConditionLogic conditionLogic;
    /**
     * isInCategpry and inCateNum are written by doGetUserCategory; inCateNum counts distinct
     * resident first-level categories.
     */
    private boolean isInCategpry;
    private int inCateNum = 0;
    /**
     * Action watched by brRefresh; while the receiver is registered, any broadcast with this
     * action triggers a fresh interfaceGetShopInfo call.
     */
    public static final String BR_STORE_REFRESH = "com.alvatia.app.store.refresh";
    /**
     * Extra key read from the web page's result; the value "1" means a custom category exists.
     */
    public static final String CUSTOME_TAG_STATE = "custome_tag_state";

    private View lineView;
    /**
     * Starts at 1 and is replaced by each successful shop load; it is passed to the introduction
     * editor as EXTRA_STATUS.
     */
    private int shopIntrostatus = 1;

    /**
     * 个人信息
     */
    public final static int STATUS_TYPE_DEFAULT = 0;
    /**
     * 待完善
     */
    public final static int STATUS_TYPE_PERFECTION = 1;
    /**
     * Intent extra key; when the extra is missing, STATUS_TYPE_DEFAULT applies and every row stays
     * visible.
     */
    public final static String EXTRA_STATUS_TYPE = "EXTRA_STATUS_TYPE";
    private View skillManageLine;
    private LinearLayout shopLogoLl;
    private CircleTextImageView shopFaceIv;
    private ImageView shopLogoArrowIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        // Fills any ARouter-injected fields before the views and data are set up.
        ARouter.getInstance().inject(this);
        inCateNum = 0;
        // The logic objects must exist before initView, because showLayoutByPrivilege calls
        // userInfoLogic.checkPrivilege.
        shopLogic = new ShopLogic(this);
        userLogic = new UserLogic(this);
        userInfoLogic = new UserInfoLogic(this);
        conditionLogic = new ConditionLogic(this);
        initView();
        // initDate may return early in the Tianpeng case; checkStatusType still runs afterwards
        // and hides rows inside the hidden shop layout.
        initDate();
        checkStatusType();

    }

    /**
     * Binds every row and then sets click behaviour by account type: sub-accounts get most editing
     * rows disabled, and listeners are attached only when a cached user exists.
     */
    private void initView() {
        mTopTitleView = findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("店铺信息设置");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setRightTextVISIBLE(false);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // Records the back click for reporting before closing; finish() also posts
                // ShopInfoFinishEvent.
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("button", "返回")
                );
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        mShopLayout = findViewById(R.id.shop_layout);
        mNocontent = findViewById(R.id.shop_nocontent);
        shopFace = findViewById(R.id.shop_face);
        tvShopName = findViewById(R.id.store_name_txt);
        tvShopPhone = findViewById(R.id.store_phone_txt);
        tvShopAddress = findViewById(R.id.store_address_txt);
        tvSkillManage = findViewById(R.id.skillManageTxt);
        //点击区域
        layoutShopName = findViewById(R.id.store_name);
        layoutShopCode = findViewById(R.id.store_code);
        layoutShopPhone = findViewById(R.id.store_phone);
        layoutShopAddress = findViewById(R.id.store_address);
        shopIntroduce = findViewById(R.id.shop_introduce);
        tvShopIntroduce = findViewById(R.id.tv_shop_introduce);

        layoutSkillManage = findViewById(R.id.skillManage);
        tvCustomTag = (TextView) findViewById(R.id.custom_tag_tv);
        layoutCustomTagManage = (LinearLayout) findViewById(R.id.custom_tag_manage_layout);

        lineView = findViewById(R.id.lineView);

        //店铺标签装饰
        mShopLabelLayout = (LinearLayout)findViewById(R.id.shop_label_layout);

        business_permit_ll = (LinearLayout) findViewById(R.id.business_permit_ll);
        businessPermitLine = findViewById(R.id.business_permit_line);

        personageInfoLl = (LinearLayout) findViewById(R.id.personage_info_ll);
        companyInfoLl = (LinearLayout) findViewById(R.id.company_info_ll);
        certificateManageLl = (LinearLayout) findViewById(R.id.certificate_manage_ll);

        personageInfoLine = findViewById(R.id.personage_info_line);
        companyInfoLine = findViewById(R.id.company_info_line);

        shopLogoLl = (LinearLayout)findViewById(R.id.shop_logo_ll);
        shopFaceIv = (CircleTextImageView)findViewById(R.id.shop_face_iv);
        shopLogoArrowIv = (ImageView)findViewById(R.id.shop_logo_arrow_iv);

        skillManageLine = findViewById(R.id.skill_manage_line);



        // For sub-accounts the editable rows are disabled and the logo arrow becomes INVISIBLE
        // rather than GONE, so the row keeps its layout space.
        if (UserCache.getInstance().isSubAccount()) {
            mTopTitleView.setRightEnable(false);
            shopFace.setEnabled(false);
            layoutShopName.setEnabled(false);
            layoutShopPhone.setEnabled(false);
            layoutShopAddress.setEnabled(false);
            shopIntroduce.setEnabled(false);
            shopLogoLl.setEnabled(false);
            shopLogoArrowIv.setVisibility(View.INVISIBLE);
        }
        // With no cached user, no row gets a listener and the screen only displays its layout.
        if (UserCache.getInstance().getUser() != null) {
            // Only main accounts get listeners for logo, name, phone, address, skill, company,
            // certificate and business permit rows.
            if (!UserCache.getInstance().isSubAccount()) {
                shopFace.setOnClickListener(this);
                shopLogoLl.setOnClickListener(this);
                layoutShopName.setOnClickListener(this);
                layoutShopPhone.setOnClickListener(this);
                layoutShopAddress.setOnClickListener(this);

                layoutSkillManage.setOnClickListener(this);
                companyInfoLl.setOnClickListener(this);
                certificateManageLl.setOnClickListener(this);
                business_permit_ll.setOnClickListener(this);

            }
            // These four rows get listeners for sub-accounts as well.
            shopIntroduce.setOnClickListener(this);
            layoutShopCode.setOnClickListener(this);
            mShopLabelLayout.setOnClickListener(this);
            personageInfoLl.setOnClickListener(this);
        }
        // Runs after the listeners are attached, so a row it disables keeps its listener but stops
        // responding because it is disabled.
        showLayoutByPrivilege();
    }

    //--以下是根据用户权限显示相应操作的ui布局
    private void showLayoutByPrivilege(){
        if (!userInfoLogic.checkPrivilege("pc1-dp1-dz1")) {
            findViewById(R.id.store_address_make).setVisibility(View.INVISIBLE);
            layoutShopAddress.setEnabled(false);
        }
        if (!userInfoLogic.checkPrivilege("pc1-dp1-js1")) {
            findViewById(R.id.shop_info_make).setVisibility(View.INVISIBLE);
            shopIntroduce.setEnabled(false);
        }
        if (UserCache.getInstance().isSubAccount()) {
            findViewById(R.id.store_phone_make).setVisibility(View.INVISIBLE);
            layoutShopPhone.setEnabled(false);
        }
        if (UserCache.getInstance().isSubAccount()) {
            findViewById(R.id.store_name_make).setVisibility(View.INVISIBLE);
            layoutShopName.setEnabled(false);
        }
    }

    /**
     * With no cached user, nothing is fetched. A user whose shop is on Tianpeng gets the
     * NoContentView, a disabled title button and no network call; otherwise the shop layout is
     * shown and loaded.
     */
    private void initDate() {
        UserInfo user = UserCache.getInstance().getUser();
        if (user != null) {
            if (UserCache.getInstance().getUser().isOpenShopInTianpeng()) {
                mShopLayout.setVisibility(View.GONE);
                mNocontent.setImageResource(R.drawable.notianpengwang);
                mNocontent.setTextString("暂不支持查看天蓬店铺");
                mNocontent.setVisibility(View.VISIBLE);
                mTopTitleView.setRightEnable(false);

                // The listener only consumes taps, so they do not reach the views behind the
                // NoContentView, as its log message says.
                mNocontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("tt","此处设置个点击监听是为了防止点击到背后的View");
                    }
                });
                // Returning here skips interfaceGetShopInfo, so none of the cached fields are ever
                // filled for this user.
                return;
            } else {
                mTopTitleView.setRightEnable(true);
                mNocontent.setVisibility(View.GONE);
                mShopLayout.setVisibility(View.VISIBLE);
            }
            interfaceGetShopInfo();
        }


    }

    /**
     * STATUS_TYPE_PERFECTION hides the personal, company, certificate and business permit rows
     * together with their separator lines; 0 and any other value leave the layout as built.
     */
    private void checkStatusType(){
        statusType = getIntent().getIntExtra(EXTRA_STATUS_TYPE, STATUS_TYPE_DEFAULT);
        switch (statusType) {
            case ShopInfoActivity.STATUS_TYPE_PERFECTION:
                personageInfoLl.setVisibility(View.GONE);
                companyInfoLl.setVisibility(View.GONE);
                certificateManageLl.setVisibility(View.GONE);
                personageInfoLine.setVisibility(View.GONE);
                companyInfoLine.setVisibility(View.GONE);
                skillManageLine.setVisibility(View.GONE);
                business_permit_ll.setVisibility(View.GONE);
                break;
            case ShopInfoActivity.STATUS_TYPE_DEFAULT:
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to ImageLoader.getImgWithName, passing the brand name along with the image URL for
     * the target view.
     */
    private void loadImage(String bgUrl, String brandName, CircleTextImageView shopIcon) {
        ImageLoader.getImgWithName(this,
                brandName,
                shopIcon,
                bgUrl);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BR_STORE_REFRESH);
        // Registered on every onStart and unregistered in onDestroy, so refresh broadcasts are
        // handled while the activity exists past its first start.
        registerReceiver(brRefresh, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(brRefresh);
    }

    private BroadcastReceiver brRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action before reloading, although the filter already limits the receiver
            // to BR_STORE_REFRESH.
            if (intent.getAction().equals(BR_STORE_REFRESH)) {
                interfaceGetShopInfo();
            }
        }
    };

    @Override
    public void onClick(View view) {

        // Most cases record a click log through ZbjClickManager and then open the matching screen,
        // route or web page.
        switch (view.getId()) {//点击更换店铺头像、点击店铺logo图像进行选择图片
            case R.id.shop_face:
            case R.id.shop_logo_ll:
                // Checked again here even though sub-accounts never get this listener.
                if(!UserCache.getInstance().isSubAccount()){
                    selectorPicture();
                }
                break;
            case R.id.store_name:
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("menu_list", "店铺名称")
                );
                Intent intent = new Intent(this, EditShopNameActivity.class);
                Bundle bundle = new Bundle();
                // Passes the cached name, possibly null, under the key "mName".
                bundle.putString("mName", mName);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.shop_introduce:
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("menu_list", "关于我们")
                );
                intent = new Intent(this, EditShopIntroductionActivity.class);
                Bundle b = new Bundle();
                // The introduction also travels under the key "mName", together with
                // shopIntrostatus; for sub-accounts editable=false is added so the editor opens
                // read-only.
                b.putString("mName", mShopIntroduce);
                b.putInt("EXTRA_STATUS",shopIntrostatus);
                if (UserCache.getInstance().getUser() != null && UserCache.getInstance().isSubAccount()) {
                    b.putBoolean("editable", false);
                }
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.store_address:
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("menu_list", "地址")
                );
                // The address editor gets no extras and loads its own data.
                intent = new Intent(this, UserInfoAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.store_code:
                ARouter.getInstance().build("/app/shopcode").navigation();
                break;
                //个人信息
            case R.id.personage_info_ll:
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("menu_list", "个人信息")
                );
                ARouter.getInstance().build("/bundle_mine/MINE_PERSON").navigation();
                break;
                //企业信息
            case R.id.company_info_ll:
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("menu_list", "企业信息")
                );
                ARouter.getInstance().build("/bundle_mine/MINE_ENTERPRISE").navigation();
                break;
                //店铺标签
            case R.id.shop_label_layout:
                Intent toShopLabelWeb = new Intent(this, ShopLabelWebActivity.class);
                startActivity(toShopLabelWeb);
                break;
                //技能管理
            case R.id.skillManage:
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("menu_list", "技能管理")
                );
                forwordSkillManage();
                break;
                //资质证书管理
            case R.id.business_permit_ll:
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("menu_list", "资质证书管理")
                );
                forwardBusinessPermit();
                break;
                //认证证书管理
            case R.id.certificate_manage_ll:
                // This row records the same click label as skill management.
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("menu_list", "技能管理")
                );
                startActivity(new Intent(this, ShopUserCertificateActivity.class));
                break;
            case R.id.custom_tag_manage_layout:
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("menu_list", "自定义类目管理")
                );
                // Sub-accounts get a toast and return before the web page is opened.
                if (UserCache.getInstance().isSubAccount()) {
                    ToastUtils.show(ShopInfoActivity.this, "请登录主账号进行类目管理！", 3);
                    return;
                }
                goCustomTagManageWeb();
                break;
            default:
                break;
        }

    }

    /**
     * Opens the face picker and uses only the first selected item. An empty or null result is
     * ignored. Any exception while opening or decoding the file shows the upload-failure toast
     * instead of calling updateFace.
     */
    private void selectorPicture() {
        ZbjClickManager.getInstance().setPageValue("").insertNormalLog(new ZbjClickElement("menu_list", "店铺logo"));
        PictureSelectorUtils.openFaceImg(this, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                if(resultList == null || resultList.isEmpty()){
                    return;
                }
                LocalMedia localMedia = resultList.get(0);
                try {
                    FileInputStream in = new FileInputStream(new File(localMedia.get3path()));
                    Bitmap photo = BitmapFactory.decodeStream(in);
                    updateFace(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(ShopInfoActivity.this, "头像上传失败", 1);
                }
            }
        });
    }

    /**
     * Builds, for example, base + "custom-list.html?hasEdit=1&customType=0", and starts
     * ShopLoginWebActivity for a result so the created-state label can refresh on return.
     */
    private void goCustomTagManageWeb() {
        StringBuffer sb = new StringBuffer();
        sb.append(Config.JAVA_WEB_BASE_RUL + CUSTOME_TAG_WEB_URL);
        sb.append("?hasEdit=1");
        sb.append("&customType=0");
        Intent intent = new Intent(this, ShopLoginWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", sb.toString());
        intent.putExtras(bundle);
        startActivityForResult(intent, TAG_MANAGE_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When requestCode is 100 the 555/555 pair cannot match, so the branch effectively runs
        // only for TAG_MANAGE_RESULT_CODE.
        if (!(resultCode == 555 && requestCode == 555) && requestCode == TAG_MANAGE_RESULT_CODE) {
            if (data == null) {
                // Returning here also skips the super.onActivityResult call at the end.
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getString(CUSTOME_TAG_STATE).equals("1")) {
                    tvCustomTag.setText("已创建");
                } else {
                    tvCustomTag.setText("未创建");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops the photo to 300x300 with ProjectUtils.getCutImage and writes it as JPEG at quality
     * 100 into the ZbjConfigManager directory. The file name comes from
     * SystemClock.currentThreadTimeMillis, the thread's CPU time in ms. Write errors are only
     * printed; the upload still starts with the file as it stands.
     */
    private void updateFace(Bitmap photo) {

        Bitmap bm = ProjectUtils.getCutImage(photo, 300, 300, false);
        String newurl = ZbjConfigManager.getInstance().getDir() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg";
        File file = new File(newurl);
        FileOutputStream writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new FileOutputStream(file);
            // The stream is flushed only when a bitmap exists and compress reports success.
            if (bm != null && bm.compress(Bitmap.CompressFormat.JPEG, 100, writer)) {
                writer.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The bitmap is kept but not shown until the server confirms in interfaceDoUpdateFace.
        this.newBitmap = bm;

        progress.showLoading();
        interfaceDoUpdateFace(file);

    }

    /**
     * Shows the stored bitmap in shopFaceIv, the logo row image, and does nothing when no crop has
     * been made yet.
     */
    private void updateFace() {
        //更换头像
        if (newBitmap != null) {
            shopFaceIv.setImageBitmap(newBitmap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserCache.getInstance().getUser() != null) {
        }
    }
    //技能管理
    private void forwordSkillManage() {

        progress.showLoading();
        String targetUrl = Config.JAVA_WEB_BASE_RUL + "skillSettingFirst.html";
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(targetUrl);
        userLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", finalUrl).navigation();
                }
            }
        });


    }
    //资质证书管理
    private void forwardBusinessPermit() {
        String targetUrl = Config.JAVA_WEB_BASE_RUL + "licence-manager.html";
        ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", targetUrl).navigation();
    }

    /**
     * 店铺接口
     */
    private void interfaceGetShopInfo() {
        shopLogic.getShopInfo(new ZBJCallback<ShopInfoActivityResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    ShopInfoActivityResponse response = (ShopInfoActivityResponse) zbjResponseData.getResponseInnerParams();
                    UserInfo userInfo = UserCache.getInstance().getUser();
                    // The logo is drawn from the response avatar URL together with the cached
                    // user's brand name.
                    loadImage(response.getAvatar(), userInfo.getBrandName(), shopFaceIv);
                    shopIntrostatus = response.getShopIntrostatus();

                    if (TextUtils.isEmpty(response.getShopName())) {
                        tvShopName.setText("请填写店铺名称，2-24字符");
                    } else {
                        // Caps the name at half the screen width minus 36dp; for example, with
                        // WIDTH 1080 and 36dp equal to 108px, the width is 540 - 108 = 432px. It
                        // is applied only when a name exists.
                        int width = (int) ((ApplicationGlobal.WIDTH * 0.5) - ConvertUtils.dip2px(ShopInfoActivity.this, 36));
                        tvShopName.setMaxWidth(width);
                        tvShopName.setText(response.getShopName());
                        mName = response.getShopName();
                    }
                    if (TextUtils.isEmpty(response.getUserMobile())) {
                        tvShopPhone.setText("立即认证");
                    } else {
                        // The number is shown through StringUtils.getPhoneSecNumber, while mPhone
                        // keeps the full value.
                        tvShopPhone.setText(StringUtils.getPhoneSecNumber(response.getUserMobile()));
                        mPhone = response.getUserMobile();
                    }
                    // Each missing part becomes a placeholder: all three empty gives "省、市、区",
                    // while real names are joined with no separator, as in province + city + "区".
                    String province = "";
                    String city = "";
                    String town = "";
                    if (TextUtils.isEmpty(response.getProvinceName())) {
                        province = "省、";
                    } else {
                        province = response.getProvinceName();
                    }
                    if (TextUtils.isEmpty(response.getCityName())) {
                        city = "市、";
                    } else {
                        city = response.getCityName();
                    }
                    if (TextUtils.isEmpty(response.getTownName())) {
                        town = "区";
                    } else {
                        town = response.getTownName();
                    }
                    mAddress = province + city + town;
                    tvShopAddress.setText(mAddress);
                    // An empty introduction shows the prompt text and leaves mShopIntroduce at its
                    // previous value.
                    if (TextUtils.isEmpty(response.getShopIntroduce())) {
                        tvShopIntroduce.setText("请完善店铺介绍");
                    }else{
                        mShopIntroduce=response.getShopIntroduce();
                        tvShopIntroduce.setText(mShopIntroduce);
                    }

                }

            }
        });
    }

    /**
     * 更换头像接口
     */
    private void interfaceDoUpdateFace(File file) {

        UploadController uploadController = new UploadController();

        List<String> files = new ArrayList<>();
        files.add(file.getPath());
        uploadController.uploadFiles(files, Integer.valueOf(1), false, new ZBJCallback() {
            @Override
            public void onComplete(final ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    AddUserCertRequest request = new AddUserCertRequest();
                    userInfoLogic.doAddUserCert(request, new ZBJCallback<ZbjBaseResponse>() {
                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
                            progress.dismisLoading();
                            if (zbjResponseData.getResultCode() == 0) {
                                updateFace();
                                Intent intent = new Intent().setAction("android.intent.action.updatefacereceiver");
                                sendBroadcast(intent);
                                ToastUtils.show(ShopInfoActivity.this, "头像已上传", 2);
                            } else {
                                ToastUtils.show(ShopInfoActivity.this, "头像审核失败", 1);
                            }
                        }
                    });

                } else {
                    // The upload-failure branch posts its toast and dismissal to the main looper.
                    // Result code 2 shows the server's error message; any other failure, or a null
                    // response, shows the generic text.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (zbjResponseData != null && zbjResponseData.getResultCode() == 2) {
                                ToastUtils.show(ShopInfoActivity.this, zbjResponseData.getErrMsg(), 1);
                            } else {
                                ToastUtils.show(ShopInfoActivity.this, "头像上传失败", 1);
                            }

                            progress.dismisLoading();
                        }
                    });

                }
            }
        });

    }
    /**
     * 获取用户选择的类目
     */
    private void doGetUserCategory() {
        GetUserCategoryRequest request = new GetUserCategoryRequest();
        request.setCategory1Id(0L);
        request.setNeexExt(false);
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        conditionLogic.doGetUserCategory(request, new ZBJCallback<GetUserCategoryResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    GetUserCategoryResponse response = (GetUserCategoryResponse) zbjResponseData
                            .getResponseInnerParams();
                    // An empty or null list leaves tvSkillManage as it was.
                    if (response.getList() != null && response.getList().size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        inCateNum = 0;
                        long category1id = 0;
                        for (UserCategoryItem item : response.getList()) {
                            if (item.getIsResident() == 1) {
                                if (category1id != item.getCategory1id()) {
                                    category1id = item.getCategory1id();
                                    inCateNum++;
                                    sb.append(item.getCategory1Name() + "、");
                                    isInCategpry = true;
                                }
                            }
                        }
                        if(TextUtils.isEmpty(sb.toString())){
                            tvSkillManage.setText("立即入驻");
                        }else{
                            // Cuts off the trailing "、"; for example "A、B、" becomes "A、B".
                            tvSkillManage.setText(sb.substring(0, sb.lastIndexOf("、")));
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取自定义类目管理状态
     */
    private void getCustomCategoryState() {
        shopLogic.getCustomCategoryState(new ZBJCallback<CustomCategoryResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    CustomCategoryResponse response = (CustomCategoryResponse) zbjResponseData.getResponseInnerParams();
                    if (response.isHasEnter()) {//是否有提交过自定义类目
                        tvCustomTag.setText("已创建");
                    } else {
                        tvCustomTag.setText("未创建");
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish on every finish() call, including the title bar back button,
        // so EventBus subscribers learn that the screen closed.
        EventBus.getDefault().post(new ShopInfoFinishEvent());
    }
}
