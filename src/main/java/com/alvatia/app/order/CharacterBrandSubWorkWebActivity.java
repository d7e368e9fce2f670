/*
 * Builds a submission web page for a brand or personal-customization task, wraps it in a logged-in
 * URL from the server, and loads it into the base web view. onCreate runs three steps in order:
 * getBundle fills the id fields, initView sets up the title bar and composes mUrl from them, and
 * commonWebLogin exchanges mUrl for the final URL. The page then talks back through JSON messages
 * handled in onMessage. Those messages can show a tip, open a verification-code dialog whose input
 * is sent back by calling a page function, open other pages, or finish the activity after a
 * successful submission.
 */
package com.alvatia.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.draft.SubWorkWebActivity;
import com.alvatia.app.pay_money.BuyHiddenBidWebActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.log.Log;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.ZBJVerifyDialog;
import com.alvatia.widget.listener.DialogListener;
import com.alvatia.witkey_utils.ToastUtils;

import org.json.JSONObject;

/**
 * 品牌，个性定制交稿页面
 */
public class CharacterBrandSubWorkWebActivity extends ZbjBaseWebActivity {

    /**
     * Base address; the page file name and the query string are appended to it in initView.
     */
    private static final String CAMPAIGN_URL = Config.JAVA_WEB_BASE_RUL;
    
    // 品牌交稿页面
    private static final String BRAND_HTML = "branddelivery.html";

    // 个性定制交稿页面
    private static final String PEOPLE_HTML = "persondelivery.html";

    /**
     * Query-string keys used in the page URL. They are not the same as the extra keys below: for
     * example, the task id arrives as "taskid" but is sent as "taskId".
     */
    private static final String HALL_ID = "hallId";
    private static final String TASK_ID = "taskId";
    private static final String WORKS_ID = "worksId";
    private static final String IS_REWRITE = "editDelivery";

    /**
     * Intent extra keys that callers use to pass launch arguments. GOODSID is also reused directly
     * as the goodsId query key.
     */
    public static final String TASKID = "taskid";
    public static final String CATEID = "cateid";
    public static final String HALLID = "hallId";
    public static final String GOODSID = "goodsId";
    public static final String TASKTYPE = "taskType";
    public static final String TASKWRITE = "taskWrite";
    public static final String TASKWORKID = "worksId";

    private long mTaskId=0;
    private long mCateId=0;
    private long mHallId=0;
    private long mGoodsId=0;
    private long mWorksId=0;
    private String taskWrite="";
    private String mUrl="";
    /**
     * Read from the TASKTYPE extra; the value 16 adds goodsId to the page URL.
     */
    private int mModeType;

    private ZBJVerifyDialog verifyDialog;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The order matters: initView builds mUrl from the fields that getBundle fills, and
        // commonWebLogin sends that mUrl. Swapping these calls would build the URL from zero ids.
        getBundle();
        initView();
        commonWebLogin();
	}

    /**
     * With no extras at all, the fields keep their initial zeros and empty strings. If the extras
     * exist but a key is missing, Bundle returns 0, or null for taskWrite.
     */
    private void getBundle(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTaskId = bundle.getLong(TASKID);
            mCateId=bundle.getLong(CATEID);
            mHallId=bundle.getInt(HALLID);
            mGoodsId=bundle.getLong(GOODSID);
            mModeType=bundle.getInt(TASKTYPE);
            taskWrite=bundle.getString(TASKWRITE);
            mWorksId=bundle.getLong(TASKWORKID);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("交稿");
        mBaseTopTitleView.setRightText("交稿规范");
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // onTitle replaces the middle text with the page's title. While it shows the
                // category-explanation title, back asks the page to close that panel instead of
                // moving the web view back.
                if(mBaseTopTitleView.getMiddleText().equals("注册类别说明")) {
                    callReturnJS();
                }else{
                    mBaseWebView.goBackView(false);
                }
            }

            @Override
            public void onRightClick(View view) {
                // Opens the delivery-rules page in SubWorkWebActivity, which receives the relative
                // page name under "url".
                Intent intent = new Intent(CharacterBrandSubWorkWebActivity.this, SubWorkWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "delivery-specification.html");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Category 1243 picks the brand page and 1244 the personal page. Any other category leaves
        // htmlStr empty, so the URL becomes the base followed directly by "?".
        String htmlStr="";
        if (mCateId==1243) {
            htmlStr=BRAND_HTML;
        } else if(mCateId==1244){
            htmlStr=PEOPLE_HTML;
        }

        // Example: mTaskId=5, mHallId=7, mGoodsId=9, mWorksId=0 in mode 16 gives base + page +
        // "?taskId=5&hallId=7&goodsId=9&worksId=0". In any other mode the goodsId pair is left
        // out.
        if(16==mModeType){
            mUrl=CAMPAIGN_URL + htmlStr+"?"+TASK_ID+"="+mTaskId+"&"+HALL_ID+"="+mHallId+"&"+GOODSID+"="+mGoodsId+"&"+WORKS_ID+"="+mWorksId;
        } else{
            mUrl=CAMPAIGN_URL + htmlStr+"?"+TASK_ID+"="+mTaskId+"&"+HALL_ID+"="+mHallId+"&"+WORKS_ID+"="+mWorksId;
        }

        // A positive works id marks an edit of an existing submission. For example, worksId=3
        // appends "&editDelivery=1".
        if(mWorksId>0){
            mUrl+="&"+IS_REWRITE+"=1";
        }
    }
    
    /**
     * Shows a loading spinner, asks the server for a login-wrapped version of mUrl, and on result
     * code 0 loads the returned URL with a listener for page messages and titles. On any other
     * code the spinner is dismissed and nothing is loaded.
     */
    private void commonWebLogin() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);

        progress.showLoading();
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(mUrl);
        UserLogic logic = new UserLogic(this);
        logic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if(zbjResponseData.getResultCode()==0){
                    CommonLoginWebResponse response= (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl=response.getUrl();
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String message) {
                            try {
                                Log.d("----web----", message);
                                // Messages are JSON of the form {"name": ..., "param": {...}}. The
                                // param object is read before dispatch, so a message without it
                                // throws. That exception, like any other parse failure, ends in
                                // the empty catch below and the message has no effect.
                                JSONObject jsonObject = new JSONObject(message);
                                String name = jsonObject.getString("name");
                                JSONObject jsonObject1 = jsonObject.getJSONObject("param");
                                if ("classTips".equals(name)) {
                                    String showTip = jsonObject1.getString("showTips");
                                    if ("OK".equals(showTip)) {
                                        ToastUtils.show(CharacterBrandSubWorkWebActivity.this, "类别最多不超过5个", 1);
                                    }
                                } else if ("vcode".equals(name)) {
                                    // The vcode message carries its flag under the "subworkState"
                                    // key; only the string "false" opens the dialog.
                                    String getCode = jsonObject1.getString("subworkState");
                                    if ("false".equals(getCode)) {
                                        showCode();
                                    }
                                } else if ("subworkState".equals(name)) {
                                    String state = jsonObject1.getString("subworkState");
                                    if ("OK".equals(state)) {
                                        // A positive works id means this was an edit. In that case
                                        // isRewriteWork is set as well as isNeedRefresh; a new
                                        // submission sets only isNeedRefresh.
                                        if (mWorksId > 0) {
                                            ToastUtils.show(CharacterBrandSubWorkWebActivity.this, "修改成功", 2);
                                            ApplicationGlobal.isRewriteWork = true;
                                            ApplicationGlobal.isNeedRefresh = true;
                                        } else {
                                            ToastUtils.show(CharacterBrandSubWorkWebActivity.this, "交稿成功", 2);
                                            ApplicationGlobal.isNeedRefresh = true;
                                        }
                                        // The activity finishes only when the state is "OK". Any
                                        // other state leaves the page open.
                                        finish();
                                    }
                                } else if ("openOtherHtml".equals(name)) {
                                    // Forwards the page-supplied URL unchanged to
                                    // SubWorkWebActivity under the "url" key.
                                    String url = jsonObject1.getString("url");
                                    Intent intent = new Intent(CharacterBrandSubWorkWebActivity.this, SubWorkWebActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if ("goTenderHide".equals(name)) {
                                    Intent intent = new Intent(CharacterBrandSubWorkWebActivity.this, BuyHiddenBidWebActivity.class);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onTitle(final String title) {
                            // Empty titles are ignored, so the header keeps its previous text. The
                            // title text set here is what onLeftClick compares against.
                            if(!TextUtils.isEmpty(title)) {
                                mBaseTopTitleView.setMiddleText(title);
                            }
                        }
                    });
                }
            }

        });
    }

    /** 弹出验证码 **/
    private void showCode() {
        // Every call builds a new dialog and replaces verifyDialog. The array overload supplies
        // the entered values; the single-view overload does nothing.
        verifyDialog = new ZBJVerifyDialog.Builder(this).setOnClickListener(new DialogListener.OnDialogButtonListener() {
            @Override
            public void onSureListener(View v, Object[] objects) {
                // The first two array entries are cast to String and passed in this order as the
                // two script arguments.
                String vcode = (String) objects[0];
                String vecode = (String) objects[1];
                callVecodeJS(vcode, vecode);
            }

            @Override
            public void onSureListener(View v) {

            }
        }).build();

        verifyDialog.showBox();
    }

    // 验证码Js回调接口，参数以JS字符串字面量传入
    private void callVecodeJS(final String vcode, final String vecode) {
        if (mBaseWebView != null) {
            // post queues the script call on the web view's message queue instead of running it
            // inside the dialog callback.
            mBaseWebView.post(new Runnable() {
                @Override
                public void run() {
                    // JSONObject.quote turns each value into a double-quoted, escaped string
                    // literal, so quotes or backslashes in the input stay inside the arguments of
                    // getvecode.
                    mBaseWebView.loadUrl("javascript:getvecode(" + JSONObject.quote(vcode) + "," + JSONObject.quote(vecode) + ")");
                }
            });
        }
    }

    // 关闭类别说明
    private void callReturnJS() {
        if (mBaseWebView != null) {
            // The closeClass call runs 300 ms after the back click; if the view is null, the click
            // does nothing.
            mBaseWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBaseWebView.loadUrl("javascript:closeClass()");
                }
            }, 300);
        }
    }
}
