/*
 * Shows a card with four condition rows a user must meet before bidding on tasks (category entry,
 * real-name verification, an employer-protection commitment and a bound phone), plus an optional
 * membership row, and a title that says how many conditions are still open. The constructors build
 * and wire the view once; setData must then be called with a VerificationCredential to set each
 * row's text, icon, buttons and the remaining count. Taps reach onClick, which logs a click event
 * and then opens an in-app route, a real-name flow, the phone-binding screen or a logged-in web
 * page. The two web flows share one pattern: show a loading dialog, ask UserLogic for a logged-in
 * URL, and open BridgeWebActivity only when the result code is 0.
 */
package com.alvatia.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.witkey.activity.OrderWebViewActivity;
import com.alvatia.witkey.mine.activity.BindPhoneActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.main_frame.VerificationCredential;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * The view is its own click listener, so every button registered in initView is dispatched by view
 * id through onClick.
 */
public class ThreeConditions extends RelativeLayout implements View.OnClickListener  {

    private LinearLayout threeConditionsLinearLayout;
    private TextView titleTxt;

    private ImageView cateImg;
    private TextView cateTitleTxt;
    private TextView cateGoTxt;
    private TextView cateOkTextView;

    private ImageView realNameImg;
    private TextView realNameTitleTxt;
    private TextView realNameGoTxt;
    private TextView realNameOkTextView;

    private ImageView keepImg;
    private TextView keepTitleTxt;
    private TextView keepGoTxt;
    private TextView keepOkTextView;

    private ImageView mobileImg;
    private TextView mobileTitleTxt;
    private TextView mobileGoTxt;
    private TextView mobileOkTextView;

    private Context mContext;
    private ImageView mKnowRuleImageView;

    private RelativeLayout join_server;
    private TextView join_server_tip;
    private TextView join_server_btn;
    private TextView join_server_right;
    private TextView real_name_ing;
    private ImageView join_server_head;
    private View line_fk;

    private boolean blnShowTopImageView;//是否显示“了解商机推送”的图标

    /**
     * Holds the last credential passed to setData; it is null until setData runs.
     */
    private VerificationCredential userVerificationData = null;

    /**
     * With this constructor blnShowTopImageView keeps its default of false, so the rule icon is
     * hidden.
     */
    public ThreeConditions(Context context) {
        super(context);
        mContext = context;
        initView();
    }
    /**
     * The flag must be assigned before initView runs, because initView reads it to set the icon's
     * visibility.
     */
    public ThreeConditions(Context context,boolean blnShowTopImageView) {
        super(context);
        mContext = context;
        this.blnShowTopImageView = blnShowTopImageView;
        initView();
    }
    /**
     * Only inflates, looks up views and registers listeners; every row keeps its layout defaults
     * until setData fills it.
     */
    private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The layout is inflated without a parent, so the root's own layout_ attributes are not
        // applied; addView then attaches it with this container's default parameters.
        threeConditionsLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_three_conditions, null);
        addView(threeConditionsLinearLayout);
        titleTxt = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_title_txt);
        cateImg = (ImageView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_one_img);
        cateTitleTxt = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_one_content_two_txt);
        cateGoTxt = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_one_go_txt);
        cateOkTextView = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_one_ok_tv);

        realNameImg = (ImageView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_two_img);
        realNameTitleTxt = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_two_content_two_txt);
        realNameGoTxt = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_two_go_txt);
        realNameOkTextView = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_two_ok_tv);

        keepImg = (ImageView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_three_img);
        keepTitleTxt = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_three_content_two_txt);
        keepGoTxt = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_three_go_txt);
        keepOkTextView = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_three_ok_tv);

        mobileImg = (ImageView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_four_img);
        mobileTitleTxt = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_four_content_two_txt);
        mobileGoTxt = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_four_go_txt);
        mobileOkTextView = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_join_four_ok_tv);

        join_server = (RelativeLayout) threeConditionsLinearLayout.findViewById(R.id.join_server);
        join_server_tip = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_5);
        join_server_btn = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_6);
        join_server_right = (TextView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_7);
        join_server_head = (ImageView) threeConditionsLinearLayout.findViewById(R.id.fragment_three_conditions_2);
        real_name_ing = (TextView) threeConditionsLinearLayout.findViewById(R.id.real_name_ing);
        line_fk = threeConditionsLinearLayout.findViewById(R.id.line_fk);

        mKnowRuleImageView = (ImageView) threeConditionsLinearLayout.findViewById(R.id.know_rule_iv);
        if (blnShowTopImageView){
            mKnowRuleImageView.setVisibility(VISIBLE);
        }else{
            mKnowRuleImageView.setVisibility(GONE);
        }
        // The rule icon gets a listener even when hidden, so tapping it has an effect only when
        // blnShowTopImageView was true.
        mKnowRuleImageView.setOnClickListener(this);
        cateGoTxt.setOnClickListener(this);
        realNameGoTxt.setOnClickListener(this);
        keepGoTxt.setOnClickListener(this);
        mobileGoTxt.setOnClickListener(this);

        join_server_btn.setOnClickListener(this);
    }

    /**
     * Ids not listed in the switch fall through and do nothing. Every branch except the rule icon
     * first records a click event, and the real-name branch records it only for main accounts.
     */
    @Override
    public void onClick(View view) {
        int ids = view.getId();
        switch (ids) {
            case R.id.know_rule_iv:
                Intent intent = new Intent(getContext(), OrderWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The page address is the configured web base joined with a fixed file name, and
                // it is passed to OrderWebViewActivity under the "url" and "title" extra keys.
                String targetUrl = Config.JAVA_WEB_BASE_RUL + "business.html";
                bundle.putString("url", targetUrl);
                bundle.putString("title", "了解商机推送");
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.fragment_three_conditions_join_one_go_txt:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","[立即入驻]"));
                ARouter.getInstance().build("/plaza/new_task_web").navigation();
                break;
            case R.id.fragment_three_conditions_join_two_go_txt:
                // A sub-account never starts the real-name flow and logs no click; it only sees a
                // toast asking the main account to finish verification.
                if(UserCache.getInstance().isSubAccount()){
                    // 如果是子账号直接 提示知道规则让请主账号完成实名
                    ToastUtils.show(getContext(),"请提醒主账号尽快完成实名认证",3);
                }else {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "[立即实名认证]"));
                    realName();
                }
                break;
            case R.id.fragment_three_conditions_join_three_go_txt:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","[加入保证完成]"));
                goKeepJoin();
                break;
            case R.id.fragment_three_conditions_join_four_go_txt:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","[立即手机认证]"));
                goMobile();
                break;
            case R.id.fragment_three_conditions_6:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","[加入八戒通]"));
                goIntoServer();
                break;
        }
    }

    /**
     * 加入服务商
     */
    private void goIntoServer(){
        // Any exception thrown while building or sending the request, such as a missing cached
        // user or a context that is not a ZBJRequestHostPage, is caught here and turned into a
        // toast.
        try {
            UserInfo user = UserCache.getInstance().getUser();
            final ZBJLoadingProgress loadingProgress = ZBJLoadingProgress.getLoadingObject(mContext);
            loadingProgress.showLoading();
            // The target URL carries the cached user's mobile number and the sub-account flag as
            // query parameters. The user is read without a null check, so a missing user throws
            // and ends in the catch block.
            String targetUrl = Config.JAVA_WEB_BASE_RUL + "bajietong.html?usermobile=" + user.getUsermobile() +
                    "&isSubAccount=" + UserCache.getInstance().isSubAccount();
            CommonLoginWebRequest commonLoginWebRequest = new CommonLoginWebRequest();
            commonLoginWebRequest.setTargetUrl(targetUrl);
            // UserLogic needs the hosting page, so mContext must be a ZBJRequestHostPage;
            // otherwise this cast throws.
            UserLogic userLogic = new UserLogic((ZBJRequestHostPage) mContext);
            userLogic.getCommonLoginWebUrl(commonLoginWebRequest, new ZBJCallback<CommonLoginWebResponse>() {
                @Override
                public void onComplete(ZBJResponseData PaymentListResponse) {
                    loadingProgress.dismisLoading();
                    // The dialog is dismissed for every result, but the web page opens only when
                    // the result code is 0; any other code just closes the dialog silently.
                    if(PaymentListResponse.getResultCode() == 0){
                        CommonLoginWebResponse response = (CommonLoginWebResponse)PaymentListResponse.getResponseInnerParams();
                        String targetUrl = response.getUrl();
                        Intent intent = new Intent(mContext, BridgeWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_have_url",true);
                        bundle.putString("url",targetUrl);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

        }catch (Exception e){
            // The toast shows the same message whatever exception was caught.
            ToastUtils.show(getContext(), "无法正确打开浏览器，请检查您是否安装了浏览器", 1);
        }
    }

    /**
     * Opens the phone-binding screen only when a cached user exists; with no user the tap does
     * nothing.
     */
    private void goMobile() {
        UserInfo userinfo = UserCache.getInstance().getUser();

        if (userinfo != null) {
            Intent bindIntent = new Intent();
            bindIntent.setClass(getContext(), BindPhoneActivity.class);
            getContext().startActivity(bindIntent);
        }
    }


    /**
     * Each row is set from one credential field, and okNum tracks how many conditions remain. It
     * starts at 4 for the four rows, rises by one when the membership row offers joining, and
     * falls by one for each row already met. For example, isMembers 0, isIn 1, authStats 2 without
     * fast auth, and the other two fields 0 give 4 + 1 - 2 = 3 in the title.
     */
    public void setData(VerificationCredential userCondition) {
        userVerificationData = userCondition;
        int okNum = 4;

        // -1 hides the whole membership row. Values 5, 8 and any others match no branch, so the
        // row keeps whatever visibility and text it already had.
        if(userCondition.getIsMembers() == -1){
            join_server.setVisibility(View.GONE);
        }else {
            // Only the not-joined state counts membership as an open condition and shows the join
            // button with its prompt text.
            if(userCondition.getIsMembers() == 0 ){
                okNum++;
                line_fk.setVisibility(View.VISIBLE);
                join_server.setVisibility(View.VISIBLE);
                join_server_btn.setVisibility(View.VISIBLE);
                join_server_btn.setText("立即加入");
                join_server_tip.setText("获得商机推送，占领投标先机");
                join_server_right.setVisibility(View.GONE);
                join_server_btn.setOnClickListener(this);
            }else  if(userCondition.getIsMembers() == 1){
                line_fk.setVisibility(View.VISIBLE);
                join_server.setVisibility(View.VISIBLE);
                join_server_tip.setText("您是银牌服务商");
                join_server_right.setVisibility(View.VISIBLE);
                join_server_head.setImageResource(R.drawable.tong_90_lan);
            }else  if(userCondition.getIsMembers() == 2){
                line_fk.setVisibility(View.VISIBLE);
                join_server.setVisibility(View.VISIBLE);
                join_server_tip.setText("您是金牌服务商");
                join_server_right.setVisibility(View.VISIBLE);
                join_server_head.setImageResource(R.drawable.tong_90_lan);
            }else  if(userCondition.getIsMembers() == 3){
                line_fk.setVisibility(View.VISIBLE);
                join_server.setVisibility(View.VISIBLE);
                join_server_tip.setText("您是钻石服务商");
                join_server_right.setVisibility(View.VISIBLE);
                join_server_head.setImageResource(R.drawable.tong_90_lan);
            }else  if(userCondition.getIsMembers() == 4){
                line_fk.setVisibility(View.VISIBLE);
                join_server.setVisibility(View.VISIBLE);
                join_server_head.setImageResource(R.drawable.tong_90_lan);
                join_server_tip.setText("您是皇冠服务商");
            }else  if(userCondition.getIsMembers() == 6 || userCondition.getIsMembers() == 7){
                line_fk.setVisibility(View.VISIBLE);
                join_server.setVisibility(View.VISIBLE);
                join_server_head.setImageResource(R.drawable.tong_90_lan);
                join_server_tip.setText("您是会员服务商");
            }
        }

        // Only isIn == 1 counts as entered; any other value shows the go button and leaves the
        // count unchanged.
        if (userCondition.getIsIn() == 1) {
            cateTitleTxt.setText("您已入驻类目");
            okNum--;
            cateImg.setImageResource(R.drawable.ruzhuleimu_lan);
            cateGoTxt.setVisibility(View.GONE);
            cateOkTextView.setVisibility(View.VISIBLE);
        } else {
            cateTitleTxt.setText("完善技能资料，猪八戒为您精准推送");
            cateImg.setImageResource(R.drawable.ruzhuleimu);
            cateGoTxt.setVisibility(View.VISIBLE);
            cateOkTextView.setVisibility(View.GONE);
        }

        // States 0 and 8 both mean the review is in progress. The row shows a status label instead
        // of a button, and the count is not reduced.
        if (userCondition.getAuthStats() == 0
                || userCondition.getAuthStats() == 8) {
            realNameTitleTxt.setText("实名认证审核中，1-3个工作日内审核完成");
            realNameImg.setImageResource(R.drawable.shimingrenzheng);
            realNameOkTextView.setVisibility(View.VISIBLE);
            realNameGoTxt.setVisibility(View.GONE);
            realNameOkTextView.setText("审核中");
        } else if (userCondition.getAuthStats() == 2) {
            // Machine-verified users are offered an upgrade button, and this state does not reduce
            // the count; only non-fast state 2 counts as met.
            if (userCondition.isFastAuth()) {
                // 假如，是机器认证 显示升级文案
                realNameTitleTxt.setText("90%的雇主选择与进行实名认证的服务商交易");
                realNameImg.setImageResource(R.drawable.shimingrenzheng_lan);
                realNameOkTextView.setVisibility(View.GONE);
                realNameGoTxt.setText("升级实名");
                realNameGoTxt.setVisibility(View.VISIBLE);
            } else {
                okNum--;
                realNameTitleTxt.setText("您已通过实名认证");
                realNameImg.setImageResource(R.drawable.shimingrenzheng_lan);
                realNameOkTextView.setVisibility(View.VISIBLE);
                realNameGoTxt.setVisibility(View.GONE);
            }
        } else if (userCondition.getAuthStats() == -1
                || userCondition.getAuthStats() == 1
                || userCondition.getAuthStats() == 3
                || userCondition.getAuthStats() == 4
                || userCondition.getAuthStats() == 5
                || userCondition.getAuthStats() == 6
                || userCondition.getAuthStats() == 9) {
            // These listed states, and any value outside the handled ones in the final branch, get
            // the same prompt and the same go button, so a new state code falls back to this
            // display.
            realNameTitleTxt.setText("90%的雇主选择与进行实名认证的服务商交易");
            realNameImg.setImageResource(R.drawable.shimingrenzheng);
            realNameOkTextView.setVisibility(View.GONE);
            realNameGoTxt.setText("立即认证");
            realNameGoTxt.setVisibility(View.VISIBLE);
        } else if (userCondition.getAuthStats() == 7) {   // 已到期
            // The expired state shows a label instead of a button, so the user gets no tap target
            // on this row.
            realNameTitleTxt.setText("90%的雇主选择与进行实名认证的服务商交易");
            realNameImg.setImageResource(R.drawable.shimingrenzheng);
            realNameOkTextView.setVisibility(View.VISIBLE);
            realNameGoTxt.setVisibility(View.GONE);
            realNameOkTextView.setText("已到期");
        } else  {
            realNameTitleTxt.setText("90%的雇主选择与进行实名认证的服务商交易");
            realNameImg.setImageResource(R.drawable.shimingrenzheng);
            realNameOkTextView.setVisibility(View.GONE);
            realNameGoTxt.setText("立即认证");
            realNameGoTxt.setVisibility(View.VISIBLE);
        }


        // Only the value 1 counts as joined; the unjoined display keeps the go button visible.
        if (userCondition.getIsUserProtected() == 1) {
            keepTitleTxt.setText("您已加入雇主保障-保证完成");
            okNum--;
            keepImg.setImageResource(R.drawable.baozhengwancheng_lan);
            keepOkTextView.setVisibility(View.VISIBLE);
            keepGoTxt.setVisibility(View.GONE);
        } else {
            keepTitleTxt.setText("80%的雇主会选择与提供雇主保障的服务商交易");
            keepImg.setImageResource(R.drawable.baozhengwancheng);
            keepOkTextView.setVisibility(View.GONE);
            keepGoTxt.setVisibility(View.VISIBLE);
        }


        // Only the value 1 counts as a bound phone; the go button then opens goMobile.
        if (userCondition.getIsPhone() == 1) {
            mobileTitleTxt.setText("您已认证手机");
            okNum--;
            mobileImg.setImageResource(R.drawable.shoujirenzheng_lan);
            mobileOkTextView.setVisibility(View.VISIBLE);
            mobileGoTxt.setVisibility(View.GONE);
        } else {
            mobileTitleTxt.setText("绑定手机，及时获得交易动态");
            mobileImg.setImageResource(R.drawable.shoujirenzheng);
            mobileOkTextView.setVisibility(View.GONE);
            mobileGoTxt.setVisibility(View.VISIBLE);
        }

        // The check uses <= 0 rather than == 0, so any result at or below zero shows the all-met
        // title. For example, 4 with every row met and no membership offer gives 0.
        if (okNum <= 0) {
            titleTxt.setText("您已满足所有抢标条件");
        } else {
            titleTxt.setText("再满足" + okNum + "个条件，就能投标赚钱");
        }
    }

    /**
     * Follows the same request pattern as goIntoServer but has no try block, so a failed cast of
     * mContext propagates to the click handler. The fixed target page needs no user fields.
     */
    private void goKeepJoin(){
        final ZBJLoadingProgress loadingProgress = ZBJLoadingProgress.getLoadingObject(mContext);
        loadingProgress.showLoading();
        String targetUrl = Config.JAVA_WEB_BASE_RUL + "finish-promise.html";
        CommonLoginWebRequest commonLoginWebRequest = new CommonLoginWebRequest();
        commonLoginWebRequest.setTargetUrl(targetUrl);
        UserLogic userLogic = new UserLogic((ZBJRequestHostPage) mContext);
        userLogic.getCommonLoginWebUrl(commonLoginWebRequest, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData PaymentListResponse) {
                loadingProgress.dismisLoading();
                // On success the opened web page also gets a fixed title extra, which goIntoServer
                // does not pass.
                if(PaymentListResponse.getResultCode() == 0){
                    CommonLoginWebResponse response = (CommonLoginWebResponse)PaymentListResponse.getResponseInnerParams();
                    String targetUrl = response.getUrl();
                    Intent intent = new Intent(mContext, BridgeWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_have_url",true);
                    bundle.putString("url",targetUrl);
                    bundle.putString("title",  "加入雇主保障");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Starts the real-name flow with the context. Only success has an effect; the failure, cancel
     * and invalid-session callbacks are left empty.
     */
    private void realName() {
        ZBJRealNameUtils.getInstance().doZBJRealName(mContext, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                // Success updates only the cached user's real-name status to 2; the row on screen
                // changes only when setData is called again.
                UserInfo userInfo = UserCache.getInstance().getUser();
                if (userInfo!=null) {
                    userInfo.setRealstatus(2);
                }
            }

            @Override
            public void onFailed(int i) {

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
