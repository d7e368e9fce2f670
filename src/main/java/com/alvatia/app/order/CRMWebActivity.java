/*
 * Hosts a web page in the base web activity. The target address comes from the launch intent and
 * goes to UserLogic.getCommonLoginWebUrl, and only the address returned by that call is loaded.
 * The page reports back with JSON messages whose functionName field decides whether to close the
 * screen, send a local broadcast or set the order refresh flag. initView, initData and
 * initListener must run after super.onCreate because they use the title bar and web view from the
 * base class. finish is overridden so that every close through it also removes the activity from
 * the container.
 */
package com.alvatia.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey_utils.ToastUtils;

import org.json.JSONObject;

public class CRMWebActivity extends ZbjBaseWebActivity{
    public static final String KEY_URL = "url";
    private String mUrl;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.initView();
        this.initData();
        this.initListener();
    }

    private void initData() {
        // With no extras, no request is made and the web view stays empty. A missing url extra
        // falls back to an empty target.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString(KEY_URL, "");
            commonWebLogin();
        }
    }

    /**
     * The progress indicator is dismissed on every completion, but a page loads only on result
     * code 0. Any other result leaves the screen blank and shows no message.
     */
    private void commonWebLogin(){
        ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest request=new CommonLoginWebRequest();
        request.setTargetUrl(mUrl);
        UserLogic userLogic=new UserLogic(this);
        userLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData response) {
                progress.dismisLoading();
                if(response.getResultCode()==0){
                    CommonLoginWebResponse loginWebResponse= (CommonLoginWebResponse) response.getResponseInnerParams();
                    String finalUrl=loginWebResponse.getUrl();
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onTitle(String title) {
                            mBaseTopTitleView.setMiddleText(TextUtils.isEmpty(title) ? "" : title);
                        }

                        @Override
                        public void onMessage(String message) {
                            // Empty messages and unknown function names are ignored. Malformed
                            // JSON is caught and printed, so a bad message cannot crash the
                            // screen.
                            if(!TextUtils.isEmpty(message)){
                                try{
                                    JSONObject jsonObject=new JSONObject(message);
                                    String functionName= jsonObject.optString("functionName","");
                                    switch (functionName){
                                        case "refuseSuccess":
                                            // finish only schedules the close, so the broadcast
                                            // below still runs. Its action string must match the
                                            // one the receiving side listens for.
                                            finish();

                                            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(CRMWebActivity.this);
                                            Intent intent = new Intent();
                                            intent.setAction("com.alvatia.app.grab$GrabOrderDialogStatusReceiver");
                                            broadcaster.sendBroadcast(intent);
                                            break;
                                        case "refuseError":
                                            finish();
                                            break;
                                        case "giveUpSuccess":
                                            // Sets the shared refresh flag and closes. Unlike
                                            // refuseSuccess, it sends no broadcast.
                                            ApplicationGlobal.isOrderNeedRefresh = true;
                                            finish();
                                            break;
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // An exception from the load call is swallowed so that super.onDestroy always runs.
        if (mBaseWebView != null) {
            try {
                mBaseWebView.loadUrl("");
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
    }

    private void initListener() {
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

            @Override
            public void onLeftClick(View view) {
                // Logs the click, then drops the activity from the container before the web view
                // handles the back action.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                ZbjContainer.getInstance().removeActivity(CRMWebActivity.this);
                mBaseWebView.goBackView(true);
            }

            @Override
            public void onRightClick(View view) {
                // Copies the web view's current address, which can differ from mUrl because the
                // loaded page came from the login response.
                ClipboardManager clip = (ClipboardManager) getSystemService(CRMWebActivity.CLIPBOARD_SERVICE);
                clip.setText(mBaseWebView.getUrl());
                ToastUtils.show(CRMWebActivity.this, "复制成功", 2);
            }
        });
    }

    @Override
    public void finish() {
        // Removing the activity here keeps the container in step for every close through finish,
        // including the message handlers above.
        ZbjContainer.getInstance().removeActivity(this);
        super.finish();
    }
}
