/*
 * Full-screen page that loads the address passed in the "url" extra into a ZbjWebView. The
 * hardware back key is swallowed, so the layout's button, which calls finish(), is the way to
 * close it.
 */
package com.alvatia.witkey.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.witkey.account.R;

@Deprecated
@Route(path = "/account/ACCOUNT_AGREEMENT")
public class AgreementActivity extends Activity{

    /**
     * Read from the "url" extra of the launching intent in onCreate.
     */
    private String url = null;
    private ZbjWebView bundle_account_activity_agreement_webview = null;
    private Button bundle_account_activity_agreement_btn = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_account_activity_agreement);
        // Route injection runs before url is read, but url is then taken straight from the intent
        // extra, so a missing "url" extra leaves it null when handed to the web view.
        ARouter.getInstance().inject(this);
        url = getIntent().getStringExtra("url");
        bundle_account_activity_agreement_webview = (ZbjWebView)findViewById(R.id.bundle_account_activity_agreement_webview);
        bundle_account_activity_agreement_btn = (Button)findViewById(R.id.bundle_account_activity_agreement_btn);
        bundle_account_activity_agreement_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The second argument is passed as null; the web view receives only the address from the
        // intent.
        bundle_account_activity_agreement_webview.setData(url,null);
    }

    /**
     * Activity's default onKeyUp is where a tracked back press turns into onBackPressed, so
     * returning true for KEYCODE_BACK stops that path, while every other key still gets the
     * default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //返回键被消费，不关闭页面
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
