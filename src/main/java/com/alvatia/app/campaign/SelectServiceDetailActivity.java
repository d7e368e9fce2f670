/*
 * Shows the details of one shop service and lets the user enter a mobile sign-up price for it. The
 * ShopItem and SelectShopObj come from the intent extras. Shop info is then fetched through
 * OrderLogic, and updateData fills the views from it. A TextWatcher trims the price input back to
 * valid limits. Tapping the select text stores the typed price on the item, sends the item in a
 * local broadcast, and closes the screen.
 */
package com.alvatia.app.campaign;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.model.campaign.local.SelectShopObj;
import com.alvatia.model.shop.ShopInfoRequst;
import com.alvatia.model.shop.ShopInfoResponse;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.text.DecimalFormat;

public class SelectServiceDetailActivity extends ZbjBaseActivity implements View.OnClickListener {
    private ImageView mBackImg;
    private TextView mServiceIdText;
    private TextView mTitleText;
    private TextView mPriceText;
    private TextView mPriceUnitText;
    private TextView mAPPPriceUnitText;
    private TextView mAPPPriceText;
    private ImageView mCheckImage;
    private TextView mCateNameText;
    private TextView mSelectText;
    private EditText mPriceSignEdit;

    private OrderLogic mOrderLogic;
    private ShopItem mResultItem;
    private SelectShopObj mSelectObj;
    private ShopInfoResponse mShopInfoResponse;
    private boolean isChecked = false;
    /**
     * These keys are used both to read the extras and to put the item into the outgoing broadcast.
     */
    public static final String SERVICE_ITEM = "service_item";
    public static final String SELECT_OBJ = "select_obj";
    public static final int EDIT_SHOP = 50;

    /**
     * Always gives two decimals with no grouping: 1234.5 becomes "1234.50", and 0 becomes "0.00".
     */
    DecimalFormat decimalFormat = new DecimalFormat("###0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service);
        mOrderLogic = new OrderLogic(this);
        // The extras are read first because getData needs mResultItem. initView runs before
        // getData so the views exist when the asynchronous callback calls updateData.
        getBundleData();
        initView();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit_shop_select_text:
                selectShop();
                break;
        }
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mResultItem = (ShopItem) bundle.getSerializable(SERVICE_ITEM);
            mSelectObj = (SelectShopObj) bundle.getSerializable(SELECT_OBJ);
        }

    }

    private void getData() {
        // Without an item from the extras no request is made, and the fields stay blank.
        if (mResultItem != null) {
            ShopInfoRequst requst = new ShopInfoRequst();
            requst.setServiceId(mResultItem.getServiceId());
            mOrderLogic.doGetShop(requst, new ZBJCallback<ShopInfoResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    // Only result code 0 stores the response and fills the views; on any other
                    // code they stay as they are.
                    if (zbjResponseData.getResultCode() == 0) {
                        mShopInfoResponse = (ShopInfoResponse) zbjResponseData.getResponseInnerParams();
                        updateData();
                    }
                }
            });
        }
    }

    private void initView() {
        mBackImg = (ImageView) findViewById(R.id.back);
        mServiceIdText = (TextView) findViewById(R.id.edit_shop_service_id_text);
        mTitleText = (TextView) findViewById(R.id.edit_shop_title_edit);
        mPriceText = (TextView) findViewById(R.id.edit_shop_price_edit);
        mPriceUnitText = (TextView) findViewById(R.id.edit_shop_unit_text);
        mAPPPriceUnitText = (TextView) findViewById(R.id.edit_shop_app_unit_text);
        mAPPPriceText = (TextView) findViewById(R.id.edit_shop_price_app_edit);
        mCheckImage = (ImageView) findViewById(R.id.edit_shop_check_image);
        mCateNameText = (TextView) findViewById(R.id.edit_shop_cate_text);
        mSelectText = (TextView) findViewById(R.id.edit_shop_select_text);
        mPriceSignEdit = (EditText) findViewById(R.id.edit_shop_price_sign_edit);
        mBackImg.setOnClickListener(this);
        mSelectText.setOnClickListener(this);
        mPriceSignEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The input is checked only when there is no select object or that object allows
                // editing.
                if (mSelectObj == null || mSelectObj.isEditEnable()) {
                    String text = mPriceSignEdit.getText().toString();
                    // Empty text or a lone "." counts as 0, so parseDouble is not handed either of
                    // those strings.
                    double appPrice = Double.parseDouble(TextUtils.isEmpty(text) || ".".equals(text) ? "0.0" : text);
                    if (!TextUtils.isEmpty(text)) {
                        // Rejects more than two digits after the dot. For "12.345", the dot is at
                        // index 2 and the length is 6, and 6 − 2 = 4 > 3, so the last character is
                        // dropped, giving "12.34". Each setText fires this watcher again, so the
                        // shortened text is checked once more.
                        if (text.indexOf(".") >= 0 && text.length() - text.indexOf(".") > 3) {
                            mPriceSignEdit.setText(mPriceSignEdit.getText().toString().substring(0, mPriceSignEdit.getText().toString().length() - 1));
                            mPriceSignEdit.setSelection(mPriceSignEdit.getText().toString().length());
                        } else if (mShopInfoResponse != null && appPrice > mShopInfoResponse.getAmount()) {
                            mPriceSignEdit.setText(mPriceSignEdit.getText().toString().substring(0, mPriceSignEdit.getText().toString().length() - 1));
                            mPriceSignEdit.setSelection(mPriceSignEdit.getText().toString().length());
                            ToastUtils.show(SelectServiceDetailActivity.this, "手机活动报名价格应低于原价", 1);
                        } else if (text.length() > 9) {
                            mPriceSignEdit.setText(mPriceSignEdit.getText().toString().substring(0, mPriceSignEdit.getText().toString().length() - 1));
                            mPriceSignEdit.setSelection(mPriceSignEdit.getText().toString().length());
                            ToastUtils.show(SelectServiceDetailActivity.this, "最大9位数", 1);
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mServiceIdText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the service ID of the item from the extras, not the one from the
                // response. Returning false leaves the long click unconsumed.
                cmb.setText(new StringBuffer(mResultItem.getServiceId() + "").toString().trim());
                ToastUtils.show(SelectServiceDetailActivity.this, "服务ID已复制", 3);
                return false;
            }
        });
    }

    private void updateData() {
        if (mShopInfoResponse != null) {
            mServiceIdText.setText("服务ID：" + mShopInfoResponse.getServiceId());
            mTitleText.setText(mShopInfoResponse.getSubject());
            mPriceText.setText(decimalFormat.format(mShopInfoResponse.getAmount()));
            mPriceUnitText.setText(TextUtils.isEmpty(mShopInfoResponse.getUnit()) ? "" : "/" + mShopInfoResponse.getUnit());
            // When the mobile price equals the regular amount, it shows "0.0" instead of the
            // formatted value.
            if (mShopInfoResponse.getAmount() == mShopInfoResponse.getAmountApp()) {
                mAPPPriceText.setText("0.0");
            } else {
                mAPPPriceText.setText(decimalFormat.format(mShopInfoResponse.getAmountApp()));
            }
            // The flag is only ever set to true here. doCheck then shows the image that matches
            // the flag.
            if (mShopInfoResponse.getRecommendState() == 1) {
                isChecked = true;
            }
            if (TextUtils.isEmpty(mShopInfoResponse.getCategoryName())) {
                findViewById(R.id.edit_shop_cate_relative).setVisibility(View.GONE);
                findViewById(R.id.edit_shop_cate_line).setVisibility(View.GONE);
            } else {
                findViewById(R.id.edit_shop_cate_relative).setVisibility(View.VISIBLE);
                findViewById(R.id.edit_shop_cate_line).setVisibility(View.VISIBLE);
                mCateNameText.setText(mShopInfoResponse.getCategoryName());
            }
            doCheck();
            // mSelectObj must be non-null at this point. The stored price comes first. Otherwise a
            // discount is applied as amount × discount × 0.1, so an amount of 200 with discount
            // "8" gives "160.00". With neither value, the field is set to "0". This setText also
            // runs the watcher's checks.
            if (TextUtils.isEmpty(mSelectObj.getPrice())) {
                if (TextUtils.isEmpty(mSelectObj.getDiscount())) {
                    mPriceSignEdit.setText("0");
                } else {
                    mPriceSignEdit.setText(decimalFormat.format(mResultItem.getAmount() * Double.parseDouble(mSelectObj.getDiscount()) * 0.1));
                }
            } else {
                mPriceSignEdit.setText(mSelectObj.getPrice());
            }
            // Editing is turned on or off from the select object after the text is set, so a
            // locked field still shows the computed price.
            if (mSelectObj.isEditEnable()) {
                mPriceSignEdit.setEnabled(true);
            } else mPriceSignEdit.setEnabled(false);
        }
    }

    private void doCheck() {
        if (isChecked) {
            mCheckImage.setImageResource(R.drawable.gouxuanok);
        } else {
            mCheckImage.setImageResource(R.drawable.gouxuanno);
        }
    }

    private void selectShop() {
        // The price typed by the user travels with the item. Receivers must listen for the custom
        // action below through LocalBroadcastManager.
        mResultItem.setSignPrice(mPriceSignEdit.getText().toString());
        // The item is put into the bundle as a Serializable under SERVICE_ITEM, the same key used
        // to open this screen, so receivers read it back with that key.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SERVICE_ITEM, mResultItem);
        intent.putExtras(bundle);
        intent.setAction("android.intent.action.select.service");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

}
