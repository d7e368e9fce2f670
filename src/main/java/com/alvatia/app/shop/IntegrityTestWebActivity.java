/*
 * Loads a test web page through a login-URL request and, when the page reports a pass, notifies a
 * shared listener and closes the screen. onCreate sets up the title bar, then commonWebLogin
 * builds the target address and asks the server for the address to open. Only a result code of 0
 * loads the returned address into mBaseWebView. Page messages are parsed as JSON to detect the
 * pass event, and page titles replace the toolbar text.
 */
package com.alvatia.app.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegrityTestWebActivity extends ZbjBaseWebActivity {

    /**
     * Appended to Config.JAVA_WEB_BASE_RUL to build the target address sent in the login-URL
     * request.
     */
    private final String HTML_NAME = "integrity-test.html";
    private String URL;

    /**
     * Static, so one listener is shared by every instance and stays until it is replaced; when it
     * is null, a pass only closes the screen.
     */
    private static IRefreshDataListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        commonWebLogin();
    }

    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("诚信度考试");
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    private void commonWebLogin() {
        // The loading indicator stays up until the callback and is dismissed whatever the result
        // code.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        URL = Config.JAVA_WEB_BASE_RUL + HTML_NAME;
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(URL);
        UserLogic userLogic = new UserLogic(this);
        userLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData result) {
                progress.dismisLoading();
                // Any non-zero code leaves the web view unloaded and shows nothing more.
                if (result.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) result.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    // The address from the response is loaded, not URL itself.
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String data) {
                            try {
                                // A message such as {"name":"testPassed"} triggers the refresh and
                                // finish; other names are ignored, and non-JSON data or a missing
                                // name throws JSONException, which is only printed.
                                JSONObject jsonObject = new JSONObject(data);
                                String eventName = jsonObject.getString("name");
                                if ("testPassed".equals(eventName)) {
                                    if (mListener != null) {
                                        // The listener is called before finish so the caller can
                                        // reload its data while this screen closes.
                                        mListener.refreshData();
                                    }
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTitle(String title) {
                            // Null or empty page titles keep the fixed title set in initView.
                            if (!TextUtils.isEmpty(title)) {
                                mBaseTopTitleView.setMiddleText(title);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces the shared listener for all instances; passing null clears it.
     */
    public static void setIRefreshDataListener(IRefreshDataListener listener) {
        mListener = listener;
    }

    public interface IRefreshDataListener {

        void refreshData();
    }
}
