/*
 * Screen for editing an address made of a picked region (province, city, area) plus a free-text
 * detail line, working in enterprise or shop mode according to isEnterpriseAddress. onCreate
 * injects the Intent extras, then runs initView, initData and initListener in that order, because
 * initData uses views and injected fields. Enterprise mode fills the screen from the extras. Shop
 * mode hides the arrow and loads the user's saved address from the server into the shared region
 * names and codes. onActivityResult can overwrite those fields with the picker's choice. Commit
 * validates the input, then sends an enterprise update that posts EnterpriseAddressEvent, or a
 * shop update that sends a refresh broadcast.
 */
package com.alvatia.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.shop.EditShopAddressActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.GetUserAddressRequest;
import com.alvatia.bundle_userinfo.model.GetUserAddressResponse;
import com.alvatia.model.shop.SetShopAddressRequest;
import com.alvatia.model.shop.SetShopAddressResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey.mine.entity.EnterpriseEntity;
import com.alvatia.witkey.mine.event.EnterpriseAddressEvent;
import com.alvatia.witkey.mine.logic.PersonLogic;
import com.alvatia.witkey_utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑修改地址 商户信息
 */
@Route(path = "/app/ADDRESS_EVENT")
public class UserInfoAddressActivity extends ZbjBaseActivity {

    private TopTitleView mTopTitleView;
    private LinearLayout mAddressSelectLayout; // 城市/区域选择
    private TextView mAddressValue;  // 城市/区域信息
    private EditText mAddressValueDetail;  // 详细信息
    private Button mCommit;
    /**
     * The arrow's visibility doubles as the switch that lets a tap on the region row open the
     * picker.
     */
    private ImageView arrowIv;

    private UserLogic mUseLogic;
    /**
     * Matched in onActivityResult together with result code 10086.
     */
    private int REQUEST_CODE_EDIT_SHOP_ADDRESS_PAGE = 1;

    //用户信息操作逻辑类
    private UserInfoLogic mUserInfoLogic;

    /**
     * Built during field initialisation and used only by getUserLocation; the two submit methods
     * each create their own progress object.
     */
    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);

    /**
     * Names start as "" so that the string joins and emptiness checks work before any data
     * arrives; onActivityResult may later store null here if a bundle key is missing.
     */
    private String mProvinceName = "";
    private String mCityName = "";
    private String mTownName = "";

    /**
     * Codes stay 0 until syncUserAddress or onActivityResult sets them.
     */
    private int mProvinceCode;
    private int mCityCode;
    private int mTownCode;

    private ShopLogic mShopLogic;

    /**
     * 是否是企业地址
     */
    @Autowired
    public boolean isEnterpriseAddress = false;
    /**
     * 省市区
     */
    @Autowired
    public String address = "";
    /**
     * 详细地址
     */
    @Autowired
    public String addressDetail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_address);
        // Injection must run before initData, which reads isEnterpriseAddress, address and
        // addressDetail.
        ARouter.getInstance().inject(this);

        mUseLogic = new UserLogic(this);
        mUserInfoLogic = new UserInfoLogic(this);
        mShopLogic = new ShopLogic(this);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        mAddressSelectLayout = (LinearLayout) findViewById(R.id.user_address);
        mAddressValue = (TextView) findViewById(R.id.user_address_value);
        mAddressValueDetail = (EditText) findViewById(R.id.user_address_value_detail);
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setMiddleText("地址");
        arrowIv = (ImageView) findViewById(R.id.arrow_iv);
        mCommit = (Button) findViewById(R.id.commit);
    }

    private void initData() {
        // Enterprise mode shows the passed-in values at once; shop mode hides the arrow first, and
        // the server response can show it again only if every region name comes back empty.
        if (isEnterpriseAddress) {
            updateUI(address, addressDetail);
        } else {
            arrowIv.setVisibility(View.GONE);
            getUserLocation();
        }
    }

    private void initListener() {
        mAddressSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the arrow is hidden, a tap on the region row does nothing.
                if (arrowIv.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(UserInfoAddressActivity.this, EditShopAddressActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_SHOP_ADDRESS_PAGE);
                }
            }
        });
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        // 提交
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both submit paths run only when the region text and the detail text are
                // non-blank.
                if (validateData()) {
                    if (isEnterpriseAddress) {
                        setEnterpriseAddress();
                    } else {
                        setShopAddress();
                    }
                }
            }
        });
    }

    /**
     * 修改企业地址
     */
    private void setEnterpriseAddress() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        EnterpriseEntity.Request mRequest = new EnterpriseEntity.Request();
        // Region fields go into the request only when a name is set. In enterprise mode the names
        // come only from the picker, so with no pick the request carries no region, just the
        // detail text.
        if (!TextUtils.isEmpty(mProvinceName)) {
            mRequest.setProvinceId(mProvinceCode);
            mRequest.setProvince(mProvinceName);
        }
        if (!TextUtils.isEmpty(mCityName)) {
            mRequest.setCityId(mCityCode);
            mRequest.setCity(mCityName);
        }
        if (!TextUtils.isEmpty(mTownName)) {
            mRequest.setAreaId(mTownCode);
            mRequest.setArea(mTownName);
        }
        if (!TextUtils.isEmpty(mAddressValueDetail.getText())) {
            mRequest.setAddress(mAddressValueDetail.getText().toString());
        }
        new PersonLogic().updateEnterprise(this, mRequest, new ZBJCallback<EnterpriseEntity>() {
            @Override
            public void onComplete(ZBJResponseData data) {
                // Success is either a result code of 0 or a business error code of 0 in the
                // response data.
                if (data.getResultCode() == 0 || (data.getResponseBSData() != null && data.getResponseBSData().getErrCode() == 0)) {// succ
                    Toast.makeText(getApplicationContext(), "更新成功", Toast.LENGTH_SHORT).show();
                    // The display string joins whichever names are set, e.g. "P", "C", "T" gives
                    // "P C T". If none is set it falls back to the region text already shown,
                    // which is the injected address.
                    String address = "";
                    if (!TextUtils.isEmpty(mProvinceName)) {
                        address += (mProvinceName + " ");
                    }
                    if (!TextUtils.isEmpty(mCityName)) {
                        address += (mCityName + " ");
                    }
                    if (!TextUtils.isEmpty(mTownName)) {
                        address += mTownName;
                    }
                    if (TextUtils.isEmpty(address)) {
                        address = mAddressValue.getText().toString();
                    }
                    EventBus.getDefault().post(new EnterpriseAddressEvent(address));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), data.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches, so the loader closes whether or not the update
                // succeeded.
                progress.dismisLoading();
            }
        });
    }

    /**
     * 修改商铺地址
     */
    private void setShopAddress() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        // The request is built only if this second validation passes.
        if (validateData()) {
            SetShopAddressRequest request = new SetShopAddressRequest();
            // Appending "" turns the Editable into a String; unlike the enterprise path, names and
            // codes are sent even when they are empty or 0.
            request.setAddress(mAddressValueDetail.getText() + "");
            request.setAreaId(mTownCode);
            request.setAreaName(mTownName);
            request.setCityId(mCityCode);
            request.setCityName(mCityName);
            request.setProvinceId(mProvinceCode);
            request.setProvinceName(mProvinceName);
            mShopLogic.setShopAddress(request, new ZBJCallback<SetShopAddressResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    // Only a result code of 0 is acted on; any other result just closes the loader
                    // and keeps the screen open.
                    progress.dismisLoading();
                    if (zbjResponseData.getResultCode() == 0) {
                        ToastUtils.show(UserInfoAddressActivity.this, "修改成功", 2);
                        Intent intent = new Intent();
                        // Receivers registered for this action are told to refresh before the
                        // screen closes.
                        intent.setAction("com.alvatia.app.store.refresh");
                        sendBroadcast(intent);
                        finish();
                    }
                }
            });
        }
    }

    private boolean validateData() {
        boolean isValid = true;
        // Values are trimmed, so whitespace-only input counts as empty; a single toast covers
        // either field being missing.
        if (TextUtils.isEmpty((mAddressValue.getText() + "").trim()) || TextUtils.isEmpty((mAddressValueDetail.getText() + "").trim())) {
            ToastUtils.show(this, "请填写地址信息", 1);
            isValid = false;
        }
        return isValid;
    }

    private void updateUI(String address, String detailAddress) {
        mAddressValue.setText(TextUtils.isEmpty(address) ? "" : address);
        mAddressValueDetail.setText(TextUtils.isEmpty(detailAddress) ? "" : detailAddress);

        // The arrow is only ever switched on here, never off. For example, all-empty names from
        // getUserLocation give "  ", which trims to empty and reveals the arrow.
        if (address == null || address.trim().length() == 0) {
            arrowIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取用户当前选择的地址并展示
     */
    private void getUserLocation() {
        mProgress.showLoading();
        GetUserAddressRequest userAddressRequest = new GetUserAddressRequest();
        mUserInfoLogic.getUserSelectedPlace(userAddressRequest, new ZBJCallback<GetUserAddressResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                mProgress.dismisLoading();
                // On failure nothing changes, so the names stay "" and the arrow stays hidden.
                if (zbjResponseData.getResultCode() == 0) {
                    GetUserAddressResponse response = (GetUserAddressResponse) zbjResponseData.getResponseInnerParams();
                    syncUserAddress(response);
                    // A null response leaves the names empty and sets the detail to "".
                    updateUI(mProvinceName + " " + mCityName + " " + mTownName, response == null ? "" : response.getAddress());
                }
            }
        });
    }

    /**
     * 同步用户当前的地址信息
     */
    private void syncUserAddress(final GetUserAddressResponse response) {
        // A null response keeps whatever values the fields already hold.
        if (null != response) {
            mCityCode = response.getCityId();
            mCityName = TextUtils.isEmpty(response.getCityName()) ? "" : response.getCityName();
            mProvinceCode = response.getProvinceId();
            mProvinceName = TextUtils.isEmpty(response.getProvinceName()) ? "" : response.getProvinceName();
            mTownCode = response.getAreaId();
            mTownName = TextUtils.isEmpty(response.getAreaName()) ? "" : response.getAreaName();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result code 10086 is handled; any other result, such as backing out,
        // leaves the state untouched.
        if (requestCode == REQUEST_CODE_EDIT_SHOP_ADDRESS_PAGE && resultCode == 10086) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // These keys must match exactly what the picker puts in its result. A missing
                // string key gives null, which the isEmpty checks below tolerate, and a missing
                // int key gives 0.
                mProvinceName = bundle.getString("provice_name");
                mProvinceCode = bundle.getInt("provice_code");
                mCityName = bundle.getString("city_name");
                mCityCode = bundle.getInt("city_code");
                mTownName = bundle.getString("town_name");
                mTownCode = bundle.getInt("town_code");
                String address = "";
                address += (TextUtils.isEmpty(mProvinceName) ? "" : (mProvinceName + " "));
                address += (TextUtils.isEmpty(mCityName) ? "" : (mCityName + " "));
                address += (TextUtils.isEmpty(mTownName) ? "" : mTownName);
                // Choosing a new region clears the detail text, so the user must enter it again
                // before commit validation passes.
                updateUI(address, "");
            }
        }
    }

}
