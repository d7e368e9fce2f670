/*
 * Shows a payment-success screen with the amount from the "AMOUNT" intent extra. Confirm, the back
 * button and the hardware back key all close it with RESULT_OK, and no other result code is ever
 * set here.
 */
package com.telnoren.finance.counter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telnoren.finance.counter.R;
import com.telnoren.finance.counter.base.BaseActivity;

/**
 * 支付成功展示界面
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_success_result);

        // The amount arrives as a string and is shown exactly as given, with no formatting; a null
        // or empty value leaves the field blank.
        String mAmount = getIntent().getStringExtra("AMOUNT");
        // Logs the raw amount at error level under the tag "BMA".
        Log.e("BMA","[PaySuccessActivity] ====新页面===mAmount======"+mAmount);
        TextView moneyTv = findViewById(R.id.money);
        moneyTv.setText(TextUtils.isEmpty(mAmount) ? "" : mAmount);

        findViewById(R.id.commit_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v != null) {
            if (v.getId() == R.id.commit_btn || v.getId() == R.id.back_btn) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True consumes the back key after the result is set, so default back handling does not
        // run as well.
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
