/*
 * Web screen for the bajie data page. On creation it styles the title bar, asks UserLogic for a
 * login-wrapped URL that targets the page, and loads the result into the web view. Messages from
 * the page, whether from the web view listener or from JsInteration.zbjCallNative, go to
 * handleWebNew. A "dateclick" message records its type and opens a date picker, and the chosen
 * date is passed back to the page through its getDate function. pageFinished switches the title
 * bar between green styling on the index page and white styling on any other page.
 */
package com.alvatia.app.bajie_data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.log.Log;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.math.BigInteger;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/BajieDataWebActivity")
public class BajieDataWebActivity extends ZbjBaseWebActivity {
    /**
     * A relative path. It is appended to Config.JAVA_WEB_BASE_RUL to build the login target, and
     * it is also used in pageFinished as a substring that marks the index page.
     */
    private String URL = "html/bajiedata/index.html";
    private DateChooseWheelViewDialog mTimeDialog;
    /**
     * The type from the most recent dateclick message, sent back to the page in loadJS so the page
     * can tell which date field the value is for. It stays empty until the first such message.
     */
    private String mType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseTopTitleView.setBackgroundResource(R.drawable.bajie_data_green_bg);
        mBaseTopTitleView.setLeftImage(R.drawable.img_back_white);
        mBaseTopTitleView.setRightImage(R.drawable.help_white);
        mBaseTopTitleView.setMiddleText("八戒数据");
        mBaseTopTitleView.setMiddleTextColor(getResources().getColor(R.color.white));
        mLine.setVisibility(View.GONE);
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // Left goes back through the web view's own history rather than closing the
                // activity directly.
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View view) {
                ARouter.getInstance().build("/app/order_new_web")
                        .withString("url", Config.JAVA_WEB_BASE_RUL + "html/bajiedata/target.html")
                        .navigation();
            }
        });
        // The login request runs after the title bar is set up. The loading indicator stays
        // visible until the callback arrives.
        commonWebLogin();
    }

    private void commonWebLogin() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(Config.JAVA_WEB_BASE_RUL + URL);
        new UserLogic(this).getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                // Only result code 0 loads a page. On any other code the indicator closes and the
                // web view stays empty.
                if (responseData.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) responseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    // The onMessage callback routes to handleWebNew, the same handler that
                    // JsInteration.zbjCallNative uses.
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onTitle(String title) {

                        }

                        @Override
                        public void onMessage(String message) {
                            handleWebNew(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void pageFinished(WebView view, String url) {
        super.pageFinished(view, url);
        // This is a contains match, so any URL that includes the index path, for example one with
        // a query string, gets the green styling.
        if (url.contains(URL)) {
            mBaseTopTitleView.setBackgroundResource(R.drawable.bajie_data_green_bg);
            mBaseTopTitleView.setLeftImage(R.drawable.img_back_white);
            mBaseTopTitleView.setRightImage(R.drawable.help_white);
            mBaseTopTitleView.setMiddleTextColor(getResources().getColor(R.color.white));
            mLine.setVisibility(View.GONE);
        } else {
            mBaseTopTitleView.setBackgroundResource(R.drawable.bg_white);
            mBaseTopTitleView.setLeftImage(R.drawable.img_back);
            mBaseTopTitleView.setRightImage(R.drawable.help_blue);
            mBaseTopTitleView.setMiddleTextColor(getResources().getColor(R.color.text_10));
            mLine.setVisibility(View.VISIBLE);
        }
    }

    private void chooseDate(String type) {
        getTimeDialog(type).showDateChooseDialog();
    }

    /**
     * The dialog is built once and reused. Its maximum date is computed only on that first build,
     * so it stays fixed at midnight of the day before the first build, even if the screen stays
     * open past midnight.
     */
    private DateChooseWheelViewDialog getTimeDialog(String type) {
        if (mTimeDialog == null) {
            mTimeDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
                @Override
                public void getDateTime(String time, boolean isLongTime) {
                    loadJS(time);
                }
            });
            // Moves to 00:00:00.000 local time of the previous day. For example, any moment today
            // becomes the start of yesterday. The result is divided by 1000 because setMaxs is
            // given seconds, not milliseconds.
            BigInteger nowTime = BigInteger.valueOf(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nowTime.longValue());
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            BigInteger max = BigInteger.valueOf(calendar.getTimeInMillis());
            max = max.divide(BigInteger.valueOf(1000));
            mTimeDialog.setMaxs(max);
            mTimeDialog.setTimePickerGone(true);
        }
        // The title is reset on every call. Only the exact string "start" gets the start title;
        // any other value, including an empty one, gets the deadline title.
        if (type.equals("start")) {
            mTimeDialog.setDateDialogTitle("开始时间");
        } else {
            mTimeDialog.setDateDialogTitle("截止时间");
        }
        return mTimeDialog;
    }

    /**
     * Expects a date with year, month and day separated by dashes. A one-digit month or day such
     * as "3" is padded to "03". If there are fewer than three parts, the exception is swallowed
     * and nothing is sent to the page.
     */
    private void loadJS(String time) {
        String[] str = time.split("-");
        try {
            JSONObject obj = new JSONObject();
            obj.put("year", str[0]);
            obj.put("month", str[1].length() == 2 ? str[1] : "0" + str[1]);
            obj.put("day", str[2].length() == 2 ? str[2] : "0" + str[2]);
            obj.put("type", mType);
            // The page must define a global getDate function. The JSON object is placed directly
            // in the call as an object literal.
            mBaseWebView.loadUrl("javascript:getDate(" + obj.toString() + ")");
        } catch (Exception e) {
        }
    }

    /**
     * A message must be JSON with a functionName and a params object. If params is missing,
     * getJSONObject throws, and the JSONException is caught and printed. Only "dateclick" triggers
     * any action.
     */
    private void handleWebNew(String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String functionName = jsonObject.optString("functionName");
                JSONObject object = jsonObject.getJSONObject("params");
                if (functionName.equals("dateclick")) {
                    String type = object.optString("type");
                    // mType is stored before the picker opens, so the value the picker later
                    // returns through loadJS carries this type.
                    mType = type;
                    chooseDate(type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class JsInteration {
        /**
         * H5调用原生的入口，参数为H5传递的消息
         */
        @JavascriptInterface
        public void zbjCallNative(String arg) {
            // Forwards to handleWebNew, so page calls and web view messages share one parsing
            // path.
            handleWebNew(arg);
        }

        /**
         * @param num 前台传递的参数
         */
        @JavascriptInterface
        public void onSumResult(int num) {
            Log.i("jslog", "onSumResult result=" + num);
        }

        @JavascriptInterface
        public void closeKeyboard() {
            InputMethodManager inputMgr = null;
            inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (null != inputMgr) {
                // Hides the soft keyboard using the decor view's window token. The null check
                // skips this when the input method service is not returned.
                inputMgr.hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(), 0);// hiding
            }
        }
    }
}
