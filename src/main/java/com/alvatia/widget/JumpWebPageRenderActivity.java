/*
 * Interstitial screen that reads a target activity class name and a nested Bundle from its launch
 * extras, shows a three-second countdown, then starts that activity and finishes itself. Tapping
 * the countdown text jumps at once. initView must run before initListener because the listener
 * goes on the view initView looks up, and onDestroy cancels the timer so it stops firing once the
 * screen is gone.
 */
package com.alvatia.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.R;
import com.telnoren.platform.base.ZbjBaseActivity;

@Route(path = "/bundle_platform/JumpWebPageRenderActivity")
public class JumpWebPageRenderActivity extends ZbjBaseActivity {

    /**
     * Keys a caller must use in the launch extras: a nested Bundle forwarded to the target, and
     * the target's fully qualified class name.
     */
    public static final String KEY_BUNDLE_DATA = "key_bundle_data";
    public static final String KEY_CLASSNAME = "key_class_name";

    private CountDownTimer mCountDownTimer;
    private TextView mCountDownText;

    private String mClassName;
    private Bundle mBundleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.bundle_platform_activity_jump_web_page_render);

        this.initBundleData();
        this.initView();
        this.initListener();
    }

    protected void initView() {
        mCountDownText = (TextView) this.findViewById(R.id.bundle_playforum_count_down);
        // Counts 3000 ms in 1000 ms steps; the shown seconds are integer-divided, so a remaining
        // value such as 2995 ms displays "2s".
        mCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                JumpWebPageRenderActivity.this.mCountDownText.setText(Html.fromHtml("<font color=\"#999999\">" + millisUntilFinished / 1000 + "s</font> <font color=\"#0077FF\">立即跳转</font>"));
            }

            @Override
            public void onFinish() {
                JumpWebPageRenderActivity.this.mCountDownText.setText(Html.fromHtml("<font color=\"#999999\">0s</font> <font color=\"#0077FF\">立即跳转</font>"));
                JumpWebPageRenderActivity.this.jump();
            }
        }.start();
    }

    private void initListener() {
        mCountDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
    }

    private void jump() {
        try {
            // Class.forName needs a fully qualified activity class name; if it is not found, the
            // stack trace is printed and this screen stays open.
            Intent intent = new Intent(this, Class.forName(mClassName));
            // Forwards only the nested Bundle, not the whole launch extras.
            if (mBundleData != null) {
                intent.putExtras(mBundleData);
            }
            JumpWebPageRenderActivity.this.startActivity(intent);
            JumpWebPageRenderActivity.this.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void initBundleData() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras both fields stay null.
        if (bundle != null) {
            this.mBundleData = bundle.getBundle(this.KEY_BUNDLE_DATA);
            this.mClassName = bundle.getString(this.KEY_CLASSNAME);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancel stops pending ticks and onFinish, so jump is not called after destruction.
            if (this.mCountDownTimer != null) {
                this.mCountDownTimer.cancel();
                this.mCountDownTimer = null;
            }
        } catch (Exception e) {

        }
    }
}
