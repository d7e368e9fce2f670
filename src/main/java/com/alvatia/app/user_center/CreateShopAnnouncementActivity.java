/*
 * Shows a four-step open-shop checklist (shop info, category, service publishing, real-name
 * certification) and sends each unfinished step to the screen or web page that completes it. Every
 * onResume reloads the state and hands it to updateUI. The state comes either from a serialized
 * OpenShopStateResponse passed under KEY_DATA or from ShopLogic. updateUI first finishes the
 * activity if all four steps are done, then walks a cascade in which each display method reveals
 * the next step only once the current one is complete. Web steps go through commonWebLogin, which
 * swaps a target URL for a login URL before opening the bridge web activity.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.shop.ShopInfoActivity;
import com.alvatia.app.shop.ZbjShopBridgeWebActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.shop.OpenShopStateRequest;
import com.alvatia.model.shop.OpenShopStateResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * Description： 个人中心-开店宣贯页
 */

public class CreateShopAnnouncementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extras key for a Serializable OpenShopStateResponse. When any extras exist, getData reads
     * the state from here instead of the network, and a missing entry yields null, which updateUI
     * ignores.
     */
    public static final String KEY_DATA = "data";

    private ShopLogic shopLogic;
    /**
     * Loading indicator for the state fetch in getData; commonWebLogin creates and uses its own
     * local one instead.
     */
    private ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);

    private TextView mCancle;

    private TextView mFillShopInfo;
    private ImageView mCheckShopInfoOK;
    private TextView mMainShopInfo;

    private TextView mJoinCategory;
    private ImageView mCheckCategoryInfoOk;
    private TextView mMainCategoryText;
    private TextView mStepTwoText;

    private ImageView mRealnameAuthenticationArrow;
    private TextView mRealnameAuthenticationText;
    private ImageView mRealnameAuthenticationOK;
    private TextView mMainAuthenticationText;
    private ScrollView mContentLayoutScroll;
    private RelativeLayout layoutPubService;
    private TextView tv_pub_service;
    private TextView tv_pub_service_more;
    private ImageView iv_pub_service;
    private TextView tv_pub_service_txt;

    private TextView mStepThreeText;

    private ImageView imgStepOneMark;
    private ImageView imgStepTwoMark;
    private ImageView imgStepThreeMark;
    private ImageView imgStepFourMake;

    private View vStepTwoLine;
    private View vStepThreeLine;
    private View vStepFourLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onEvent(this,"开店宣贯页");
        // ShopLogic is built here, before the first onResume, because getData calls it whenever
        // the intent carries no extras.
        shopLogic = new ShopLogic(this);
        setContentView(R.layout.activity_create_shop_announcement);
        // initView must follow setContentView, since every findViewById inside it needs the
        // inflated layout.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets the checklist pick up steps finished in the screens this
        // activity opens, such as ShopInfoActivity, the web pages or the real-name flow.
        getData();
    }

    private void initView() {
        mCancle = (TextView) findViewById(R.id.cancle);
        mFillShopInfo = (TextView) findViewById(R.id.fill_shop_info_text);
        mCheckShopInfoOK = (ImageView) findViewById(R.id.check_shop_info_ok);
        mMainShopInfo = (TextView) findViewById(R.id.main_shop_info_text);
        mJoinCategory = (TextView) findViewById(R.id.join_category_text);
        mCheckCategoryInfoOk = (ImageView) findViewById(R.id.check_category_info_ok);
        mMainCategoryText = (TextView) findViewById(R.id.main_category_text);
        mStepTwoText = (TextView) findViewById(R.id.step_two_text);
        mRealnameAuthenticationArrow = (ImageView) findViewById(R.id.realname_authentication_arrow);
        mRealnameAuthenticationText = (TextView) findViewById(R.id.realname_authentication_text);
        mRealnameAuthenticationOK = (ImageView) findViewById(R.id.realname_authentication_ok);
        mMainAuthenticationText = (TextView) findViewById(R.id.main_authentication_text);
        mContentLayoutScroll = (ScrollView) findViewById(R.id.content_layout_scroll);

        mStepThreeText = (TextView) findViewById(R.id.step_three_text);
        layoutPubService = (RelativeLayout) findViewById(R.id.layout_pub_service);
        // Starts disabled so a tap does nothing until displayPubServiceCondition enables the row
        // for a joined category whose service is not yet published.
        layoutPubService.setEnabled(false);
        layoutPubService.setOnClickListener(this);
        tv_pub_service = (TextView) findViewById(R.id.tv_pub_service);
        tv_pub_service_more = (TextView) findViewById(R.id.tv_pub_service_more);
        iv_pub_service = (ImageView) findViewById(R.id.iv_pub_service);
        tv_pub_service_txt = (TextView) findViewById(R.id.tv_pub_service_txt);

        // Cancel shares onBack with the back key, so both exits play the same bottom_out
        // animation.
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        imgStepOneMark = (ImageView) findViewById(R.id.stepOneMark);
        imgStepTwoMark = (ImageView) findViewById(R.id.stepTwoMark);
        imgStepThreeMark = (ImageView) findViewById(R.id.stepThreeMake);
        imgStepFourMake = (ImageView) findViewById(R.id.stepFourMake);

        vStepTwoLine = findViewById(R.id.stepLine02);
        vStepThreeLine = findViewById(R.id.stepLine03);
        vStepFourLine = findViewById(R.id.stepLine04);

    }

    private void getData() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();

        // Any extras bundle skips the network call, even one that lacks KEY_DATA.
        if (bundle != null) {
            OpenShopStateResponse openShopStateResponse = (OpenShopStateResponse) bundle.getSerializable(KEY_DATA);
            updateUI(openShopStateResponse);
        } else {
            progress.showLoading();
            OpenShopStateRequest request = new OpenShopStateRequest();
            shopLogic.getOpenShopState(new ZBJCallback<OpenShopStateResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    // On a non-zero result code the views keep whatever they showed before; only
                    // the indicator is dismissed.
                    if (zbjResponseData.getResultCode() == 0) {
                        OpenShopStateResponse openShopStateResponse = (OpenShopStateResponse) zbjResponseData.getResponseInnerParams();
                        updateUI(openShopStateResponse);
                    }
                    progress.dismisLoading();
                }
            }, request);
        }
    }

    private void updateUI(OpenShopStateResponse openShopStateResponse) {
        if (openShopStateResponse != null) {
            // close runs before drawing so a fully finished checklist ends the activity. finish
            // does not stop this method, so the view updates below still run.
            close(openShopStateResponse);
            displayShopInfoCondition(openShopStateResponse);
            // These headline texts are only ever replaced here and never reset, so once set they
            // keep their text across later refreshes.
            if (openShopStateResponse.isJoinCategoryState()) {
                mStepTwoText.setText("您已入驻类目");
            }

            // 300 is the same certification state that close and
            // displayRealnameAuthenticationCondition treat as complete.
            if (openShopStateResponse.getCertState() == 300) {
                mStepThreeText.setText("您已通过实名认证");
            }
        }
    }

    private void close(OpenShopStateResponse openShopStateResponse) {
        // Finishes only when all four conditions hold. For example, cert state 300 with category
        // joined and shop info filled but service not published keeps the page open.
        if (openShopStateResponse.getCertState() == 300
                && openShopStateResponse.isJoinCategoryState()
                && openShopStateResponse.isShopInfoState()
                && openShopStateResponse.isServicePubState()) {
            finish();
        }
    }

    /**
     * Attached by displayShopInfoCondition only while shop info is incomplete; it opens
     * ShopInfoActivity for step one.
     */
    private View.OnClickListener fillShopInfoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TCAgent.onEvent(CreateShopAnnouncementActivity.this,"填资料");
            Intent realIntent = new Intent(CreateShopAnnouncementActivity.this, ShopInfoActivity.class);
            startActivity(realIntent);
        }
    };

    /**
     * Attached by displayCategoryCondition only while shop info is done and the category is not
     * yet joined; it opens the category page through commonWebLogin.
     */
    private View.OnClickListener mJoinCategoryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TCAgent.onEvent(CreateShopAnnouncementActivity.this,"入驻类目");
            String targetUrl = Config.JAVA_WEB_BASE_RUL + "category-enter-simple.html";
            commonWebLogin(targetUrl);
        }
    };


    private void displayShopInfoCondition(OpenShopStateResponse openShopStateResponse) {
        // The listener is cleared first because onResume repeats this on views bound in an earlier
        // pass; only the incomplete branch re-adds it.
        mFillShopInfo.setOnClickListener(null);
        if (openShopStateResponse.isShopInfoState()) {
            mFillShopInfo.setVisibility(View.GONE);
            mCheckShopInfoOK.setVisibility(View.VISIBLE);
            imgStepOneMark.setImageDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.end_state));

            // Only the complete branch descends to the category step, so while shop info is
            // missing the later steps keep the look they had before.
            displayCategoryCondition(openShopStateResponse);
        } else {
            mFillShopInfo.setVisibility(View.VISIBLE);
            mCheckShopInfoOK.setVisibility(View.GONE);
            mFillShopInfo.setOnClickListener(fillShopInfoClickListener);
            imgStepOneMark.setImageDrawable(getResources().getDrawable(R.drawable.start_state_ok));
        }
    }

    private void displayCategoryCondition(OpenShopStateResponse openShopStateResponse) {
        // Cleared for the same reason as the shop-info listener. When shop info is incomplete the
        // else branch hides the join action and leaves the step line and colour untouched.
        mJoinCategory.setOnClickListener(null);
        if (openShopStateResponse.isShopInfoState()) {
            vStepTwoLine.setVisibility(View.VISIBLE);
            mMainCategoryText.setTextColor(getResources().getColor(R.color.blue_bg01));
            if (openShopStateResponse.isJoinCategoryState()) {
                mJoinCategory.setVisibility(View.GONE);
                mCheckCategoryInfoOk.setVisibility(View.VISIBLE);
                imgStepTwoMark.setImageDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.end_state));
                displayPubServiceCondition(openShopStateResponse);
            } else {
                mJoinCategory.setVisibility(View.VISIBLE);
                mCheckCategoryInfoOk.setVisibility(View.GONE);
                mJoinCategory.setOnClickListener(mJoinCategoryClickListener);
                imgStepTwoMark.setImageDrawable(getResources().getDrawable(R.drawable.start_state_ok));
            }
        } else {
            mJoinCategory.setVisibility(View.GONE);
        }
    }

    private void goChooseCateWeb() {
        BaseRequest request = new BaseRequest();
        // Opens the category chooser with refreshShopList=0 in its query; it is reached from the
        // publish-service row click.
        String targetUrl = Config.JAVA_WEB_BASE_RUL + "choose-category.html?refreshShopList=0";
        commonWebLogin(targetUrl);
    }

    /**
     * Exchanges targetUrl for the URL returned by getCommonLoginWebUrl and opens it in
     * ZbjShopBridgeWebActivity with is_have_url set to true. The indicator is a local one,
     * dismissed before the result is checked, so a failed call only closes it and navigates
     * nowhere.
     */
    private void commonWebLogin(String targetUrl) {

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        final CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(targetUrl);

        new UserLogic(CreateShopAnnouncementActivity.this).getCommonLoginWebUrl(request,new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    Intent intent = new Intent(CreateShopAnnouncementActivity.this, ZbjShopBridgeWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_have_url",true);
                    bundle.putString("url", finalUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void displayPubServiceCondition(OpenShopStateResponse openShopStateResponse) {
        // With the category joined, an unpublished service shows the hint text, enables the row so
        // onClick can fire and marks the step as current. A published one disables the row, shows
        // the check image and moves on to certification.
        if (!openShopStateResponse.isJoinCategoryState()) {
            tv_pub_service_txt.setVisibility(View.GONE);
            layoutPubService.setEnabled(false);
            iv_pub_service.setVisibility(View.GONE);
            tv_pub_service.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
            imgStepThreeMark.setImageDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.end_state));
        } else {
            iv_pub_service.setVisibility(View.VISIBLE);
            tv_pub_service.setTextColor(getResources().getColor(R.color.blue_bg01));
            if (openShopStateResponse.isServicePubState()) {
                tv_pub_service_txt.setVisibility(View.GONE);
                layoutPubService.setEnabled(false);
                iv_pub_service.setImageResource(R.drawable.gou);
                imgStepThreeMark.setImageDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.end_state));
                displayRealnameAuthenticationCondition(openShopStateResponse);
            } else {
                tv_pub_service_txt.setVisibility(View.VISIBLE);
                imgStepThreeMark.setImageDrawable(getResources().getDrawable(R.drawable.start_state_ok));
                layoutPubService.setEnabled(true);
                iv_pub_service.setImageResource(R.drawable.open1);
            }

        }

    }

    /**
     * The arrow, text and OK views have their listeners cleared before the state switch. Unlisted
     * cert states fall to default and leave the views as they were.
     */
    private void displayRealnameAuthenticationCondition(OpenShopStateResponse openShopStateResponse) {
        // Each refresh may bring a new cert state, and a RealnameAuthenticationClickListener left
        // from an earlier pass would still hold the old code, so all three listeners are reset.
        mRealnameAuthenticationArrow.setOnClickListener(null);
        mRealnameAuthenticationText.setOnClickListener(null);
        mRealnameAuthenticationOK.setOnClickListener(null);
        if (openShopStateResponse.isJoinCategoryState()) {
            vStepThreeLine.setVisibility(View.VISIBLE);
            vStepFourLine.setVisibility(View.VISIBLE);
            mMainAuthenticationText.setTextColor(getResources().getColor(R.color.blue_bg01));
            // States -1, 100 and 500 share one display with the arrow and the '立即认证' action. The
            // listener keeps the code, so a tap under 500 shows a toast instead of starting
            // certification.
            switch (openShopStateResponse.getCertState()) {
                case -1://未认证
                case 100:
                case 500:
                    imgStepFourMake.setImageDrawable(getResources().getDrawable(R.drawable.start_state_ok));
                    mRealnameAuthenticationArrow.setVisibility(View.VISIBLE);
                    mRealnameAuthenticationText.setVisibility(View.VISIBLE);
                    mRealnameAuthenticationText.setText("立即认证");
                    mRealnameAuthenticationOK.setVisibility(View.GONE);
                    // Two separate listener instances, each storing the cert state read now; a
                    // later state change only takes effect after the next rebind.
                    mRealnameAuthenticationArrow.setOnClickListener(new RealnameAuthenticationClickListener(openShopStateResponse.getCertState()));
                    mRealnameAuthenticationText.setOnClickListener(new RealnameAuthenticationClickListener(openShopStateResponse.getCertState()));
                    break;
                case 200://审核中
                    // INVISIBLE keeps the arrow's space in the layout while hiding it, and no
                    // listener is attached in this state.
                    mRealnameAuthenticationArrow.setVisibility(View.INVISIBLE);
                    mRealnameAuthenticationText.setVisibility(View.VISIBLE);
                    mRealnameAuthenticationText.setText("审核中");
                    mRealnameAuthenticationOK.setVisibility(View.GONE);
                    break;
                case 300://认证通过
                    imgStepFourMake.setImageDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.end_state));
                    mRealnameAuthenticationArrow.setVisibility(View.GONE);
                    mRealnameAuthenticationText.setVisibility(View.GONE);
                    mRealnameAuthenticationText.setText("通过");
                    mRealnameAuthenticationOK.setVisibility(View.VISIBLE);
                    break;
                case 400://重新认证
                    mRealnameAuthenticationArrow.setVisibility(View.INVISIBLE);
                    mRealnameAuthenticationText.setVisibility(View.VISIBLE);
                    mRealnameAuthenticationText.setText("已到期");
                    mRealnameAuthenticationOK.setVisibility(View.GONE);
                    // State 400 starts certification straight from the text, without the analytics
                    // event that RealnameAuthenticationClickListener sends, and the arrow gets no
                    // listener.
                    mRealnameAuthenticationText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            realName();
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            mRealnameAuthenticationArrow.setVisibility(View.GONE);
            mRealnameAuthenticationText.setVisibility(View.GONE);
        }

    }

    //实名认证相关点击事件
    private class RealnameAuthenticationClickListener implements View.OnClickListener {

        //实名认证：状态码
        private int realNameAuthenticationStatusCode;

        public RealnameAuthenticationClickListener(int realNameAuthenticationStatusCode) {
            this.realNameAuthenticationStatusCode = realNameAuthenticationStatusCode;
        }

        @Override
        public void onClick(View v) {
            // Branches on the code stored when the listener was bound, not on fresh state. -1 and
            // 100 log an event and start certification, 500 shows a toast pointing to the website,
            // and any other code does nothing; the listener is only built with -1, 100 or 500.
            switch (realNameAuthenticationStatusCode) {
                case -1://未认证
                case 100:
                    TCAgent.onEvent(CreateShopAnnouncementActivity.this,"实名认证");
                    realName();
                    break;
                case 500:
                    ToastUtils.show(CreateShopAnnouncementActivity.this, "状态异常，请移步网站操作", 1);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only layout_pub_service registers this activity as its click listener, and a tap reaches
        // here only while that row is enabled.
        switch (v.getId()) {
            case R.id.layout_pub_service:
                TCAgent.onEvent(CreateShopAnnouncementActivity.this,"发布服务");
                goChooseCateWeb();
                break;
            default:
                break;
        }
    }

    private void onBack() {
        finish();
        // The exit uses the bottom_out animation, and 0 means no enter animation for the screen
        // underneath.
        overridePendingTransition(com.telnoren.platform.R.anim.bottom_out, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key routes it through onBack so the custom exit animation applies;
        // all other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void realName() {
        // Starts the real-name flow. On success the cached user, if any, gets realstatus 2, a
        // broadcast with the updatefacereceiver action is sent, and getData reloads the checklist.
        // The failure, cancel and invalid-session callbacks leave the page as it was.
        ZBJRealNameUtils.getInstance().doZBJRealName(CreateShopAnnouncementActivity.this, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                UserInfo user = UserCache.getInstance().getUser();
                if (user != null) {
                    user.setRealstatus(2);
                }
                Intent refreshUserCenterIntent = new Intent();
                refreshUserCenterIntent.setAction("android.intent.action.updatefacereceiver");
                sendBroadcast(refreshUserCenterIntent);
                getData();
            }

            @Override
            public void onFailed(int errCode) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSessionIDInvalid() {

            }
        });
    }
}
