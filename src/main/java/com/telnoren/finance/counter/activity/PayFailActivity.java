/*
 * Shows a payment-failure screen and reports the user's choice to the launching activity through
 * the result code. The message comes from the PAY_CONTENT intent extra, with a string resource
 * used when that is missing. Repay returns RESULT_CANCELED, while the back button, the cancel
 * button and the hardware back key all return RESULT_OK, so the caller must read the codes that
 * way round.
 */
package com.telnoren.finance.counter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.finance.counter.R;
import com.telnoren.finance.counter.base.BaseActivity;

/**
 * 支付失败界面<br/>
 */
public class PayFailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which the caller passes the failure text; it is read once in onCreate.
     */
    public static final String INTENT_PAY_CONTENT = "PAY_CONTENT";
    private TextView mFailContent;
    private Button mRepay, mCancelPay;
    private RelativeLayout mBack;
    private TextView mTitleTv;
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_fail_result);
        mTitleTv = findViewById(R.id.title);
        mFailContent = findViewById(R.id.fail_content);
        mBack = findViewById(R.id.back_btn);
        mCancelPay = findViewById(R.id.cancel_pay);
        mRepay = findViewById(R.id.repay);
        mBack.setOnClickListener(this);
        mCancelPay.setOnClickListener(this);
        mRepay.setOnClickListener(this);
        mTitleTv.setText(getString(R.string.pay_result));
        mContent = getIntent().getStringExtra(INTENT_PAY_CONTENT);
        // A null extra and an empty string both fall back to the default failure text.
        mContent = TextUtils.isEmpty(mContent) ? getString(R.string.pay_fail) : mContent;
        mFailContent.setText(mContent);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.repay) {// 重新支付
                setResult(RESULT_CANCELED);
                finish();
            } else if (v.getId() == R.id.back_btn || v.getId() == R.id.cancel_pay) {

                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the framework's default back handling
        // does not also run; every other key goes to the superclass.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 监听返回键
                setResult(RESULT_OK);
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
