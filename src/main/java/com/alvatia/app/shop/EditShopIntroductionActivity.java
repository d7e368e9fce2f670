/*
 * Edits the shop's introduction text and saves it to the server. Extras from the caller supply the
 * current text, an editable flag and a review status. initDate fills the field, shows or hides the
 * review mark and sets the length limit. The title's right button saves through
 * shopLogic.updateShopIntroduction, and on success it broadcasts a refresh action and closes. A
 * counter under the field shows "count / max" after every text change.
 */
package com.alvatia.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.GetShopNameStatusResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * <br>
 * Class Name : EditShopIntroductionActivity.java<br>
 * Description : 编辑店铺简介(关于我们页面)<br>
 */
public class EditShopIntroductionActivity extends ZbjBaseActivity {

    private EditText etName;
    private String mName;
    private ShopLogic shopLogic;
    private TopTitleView mTopTitleView;
    /**
     * Defaults to true and is overwritten from the "editable" extra in initDate. When false, the
     * field is disabled and the save button does nothing.
     */
    private boolean editable = true;
    private LinearLayout tvMark;
    private TextView markTv;
    private TextView mine_common_number;
    /**
     * Normal input limit, also shown as the denominator of the counter.
     */
    private int maxCount = 200;
    /**
     * Extra key for the review status int. The default of 1 hides the review mark.
     */
    public static final String EXTRA_STATUS = "EXTRA_STATUS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopLogic = new ShopLogic(this);
        shopLogic = new ShopLogic(this);
        setContentView(R.layout.activity_write_store_introduction);
        initView();
        initDate();
        // Checked after initDate because that is where the extras set editable.
        if (!editable) {
            etName.setEnabled(false);
        }
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("关于我们");// 标题
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back); // 左侧按钮
        mTopTitleView.setRightText("保存");
        etName = (EditText) findViewById(R.id.etName);
        tvMark = (LinearLayout) findViewById(R.id.tvMark);
        markTv = (TextView) findViewById(R.id.tvMark_text);
        mine_common_number = (TextView) findViewById(R.id.mine_common_number);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override

            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                if (editable) {
                    // The emptiness check uses the untrimmed text, while
                    // interfaceUpdateShopIntroduction trims it before sending.
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        ToastUtils.show(EditShopIntroductionActivity.this, "不能为空", 1);
                    } else {
                        interfaceUpdateShopIntroduction();
                    }
                }
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the setText in initDate, because this watcher is added first, so
                // the counter starts at the existing text's length.
                updateCount(s.length());
            }
        });

    }

    private void updateCount(int count) {
        mine_common_number.setText("" + count + " / " + maxCount);
    }

    private void initDate() {
        Bundle bundle = getIntent().getExtras();
        // If the existing text is longer than 200, the limit is raised to its length so the text
        // is kept in full. For example, 250 characters give a filter of 250 and a counter of "250
        // / 200". Without a bundle the limit stays at 200.
        int nameMaxLength = maxCount;
        if (bundle != null) {
            mName = bundle.getString("mName");
            editable = bundle.getBoolean("editable", true);
            int status = bundle.getInt(EXTRA_STATUS, 1);
            checkStatus(status);
            etName.setText(mName);
            if (!TextUtils.isEmpty(mName)) {
                int mNameLength = mName.length();
                if (mNameLength > maxCount) {
                    nameMaxLength = mNameLength;
                }
                // Places the cursor at the end of the loaded text.
                etName.setSelection(mName.length());
            }
        }
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nameMaxLength)});
    }

    private void interfaceUpdateShopIntroduction() {
        // The trimmed text is sent. On result code 0 the screen broadcasts the refresh action,
        // shows a toast and finishes; on other codes it stays open with the text unchanged.
        shopLogic.updateShopIntroduction(etName.getText().toString().trim(), new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    Intent intent = new Intent();
                    intent.setAction("com.alvatia.app.store.refresh");
                    sendBroadcast(intent);
                    ToastUtils.show(EditShopIntroductionActivity.this, "修改成功", 2);
                    finish();

                }
            }
        });
    }

    /**
     * Requests the status from the server and applies the same mapping as checkStatus to
     * getShopNameStatus from the response.
     */
    private void interfaceGetShopIntroStatus() {

        shopLogic.getShopIntroStatus(new ZBJCallback<GetShopNameStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetShopNameStatusResponse data = (GetShopNameStatusResponse) zbjResponseData.getResponseInnerParams();
                    if (data.getShopNameStatus() == 0) {
                        tvMark.setVisibility(View.VISIBLE);
                    } else if (data.getShopNameStatus() == 2) {
                        tvMark.setVisibility(View.VISIBLE);
                        markTv.setText("审核未通过");
                    } else {
                        tvMark.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Status 0 shows the mark with its layout text. Status 2 shows the mark with the failed-review
     * text. Every other value hides it.
     */
    private void checkStatus(int status) {
        if (status == 0) {
            tvMark.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            tvMark.setVisibility(View.VISIBLE);
            markTv.setText("审核未通过");
        } else {
            tvMark.setVisibility(View.GONE);
        }
    }


}
