/*
 * Shows a full-screen newcomer guide card for one of three steps: real-name verification, a first
 * bid, or reading a service guide, with a bean reward shown when it is positive. The starting step
 * and reward come from a serialized NewGuideProcessResponse in the intent extras, and
 * showGuideProcess fills the card and installs a BottomClickListener that runs when the card is
 * tapped. Each step's action sets the static completeNewGuideStep, usually while leaving for
 * another screen; on return, onResume reads it to fetch the next step's reward through ShopLogic,
 * or after step 3 the user's total beans for the finished view. onDestroy resets the static to -1.
 */
package com.alvatia.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.GetBusinessBeanByStepRequest;
import com.alvatia.model.shop.GetBusinessBeanByStepResponse;
import com.alvatia.model.shop.GetTotalBusinessBeanResponse;
import com.alvatia.model.shop.GiveBusinessBeanRequest;
import com.alvatia.model.shop.NewGuideProcessResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.CommonLoginWebActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class NewGuideActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 新手引导流程数据的传递键
     */
    public static final String GUIDE_PROCESS = "guide_process";
    /**
     * 之前已经完成的步骤
     */
    public static int completeNewGuideStep = -1;

    /**
     * Replaced for each step by showGuideProcess, so a single click handler on the card runs
     * whichever action the current step needs.
     */
    public interface BottomClickListener{
        void doBottomClickListener();
    }

    private BottomClickListener mBottomClickListener;
    private ImageView mCloseImageView;
    private RelativeLayout mGuideNotCompleteLayout;
    private TextView mCompleteGuideClickTextView;
    private TextView mGuideContentTextView;
    private TextView mBusinessBeansTextView;
    private TextView mGuideIntroduceTextView;
    private ImageView mGuideStepImageView;
    private ImageView mGuideBgImageView;
    private TextView mNotCompleteIntroduceTextView;
    private TextView mGuideDoTextView;
    private TextView mGuideCompleteIntroduceTextView;

    private ShopLogic mShopLogic;

    private NewGuideProcessResponse mGuideProcessResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_guide);

        mShopLogic = new ShopLogic(this);
        // initView must run before getBundleData, because showGuideProcess writes into the views
        // it looks up.
        initView();
        getBundleData();

    }


    /**
     * 获取activity传递过来的数据
     */
    private void getBundleData(){
        Bundle bundle  = getIntent().getExtras();
        // Without extras or a process object, the card keeps its layout defaults and the bottom
        // listener stays null, so tapping the card does nothing.
        if (bundle != null){
            mGuideProcessResponse = (NewGuideProcessResponse) bundle.getSerializable(GUIDE_PROCESS);
            if (mGuideProcessResponse != null){
                showGuideProcess(mGuideProcessResponse,mGuideProcessResponse.getBusinessBean(),mGuideProcessResponse.getStep());
            }
        }
    }

    /**
     * 显示新手引导各个流程的信息
     * @param response 新手引导服务器返回数据
     */
    private void showGuideProcess(final NewGuideProcessResponse response,final String businessBeans,final int step){
        // The not-complete views are restored each time, which also undoes the finished layout set
        // by showCompleteAllStep.
        if (response != null){
            mNotCompleteIntroduceTextView.setVisibility(View.VISIBLE);
            mGuideCompleteIntroduceTextView.setVisibility(View.GONE);
            mCompleteGuideClickTextView.setVisibility(View.GONE);
            mGuideNotCompleteLayout.setVisibility(View.VISIBLE);
            // A step outside 1 to 3 leaves the texts and the current listener unchanged.
            switch (step){
                case 1:
                    updateView(R.drawable.realname_guide,R.drawable.realname_icon,"完成实名认证", businessBeans, "• 完成实名认证，提升店铺安全度\n• 增加雇主信任，促进雇主下单", "赚豆豆");
                    setBottomClickListener(new BottomClickListener() {
                        @Override
                        public void doBottomClickListener() {
                            realName(businessBeans);
                        }
                    });
                    break;
                case 2:
                    updateView(R.drawable.bid_guide,R.drawable.bid_icon,"完成一次投标", businessBeans, "• 完成一个需求投标，即算完成此任务", "赚豆豆");
                    setBottomClickListener(new BottomClickListener() {
                        @Override
                        public void doBottomClickListener() {
                            // Records step 1 as done before leaving, so that on return onResume
                            // fetches and redraws step 2 with a fresh reward.
                            completeNewGuideStep = 1;
                            // The extra values always come from the response received in the
                            // intent, since getBusinessBeanByStep re-renders with
                            // mGuideProcessResponse as well.
                            doTask(mGuideProcessResponse.getExtraVO().getMode());
                        }
                    });
                    break;
                case 3:
                    updateView(R.drawable.study_guide,R.drawable.study_icon,"学习平台服务指南", businessBeans, "• 平台服务指南（商家版）是猪八戒服务商必备的平台工具书", "赚豆豆");
                    setBottomClickListener(new BottomClickListener() {
                        @Override
                        public void doBottomClickListener() {
                            // Records step 2 before leaving so onResume redraws step 3; doStudy
                            // overwrites this with 3 when it actually opens a page.
                            completeNewGuideStep = 2;
                            doStudy(mGuideProcessResponse.getExtraVO().getUrl(),mGuideProcessResponse.getExtraVO().getLoginType(),businessBeans);
                        }
                    });
                    break;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key is consumed, so only the close icon or the finish button leaves this
        // screen.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * 实名认证
     */
    private void realName(final String businessBean){
        ZBJRealNameUtils.getInstance().doZBJRealName(this, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                // The cached user's status is updated locally so other screens reflect the
                // verification without reloading.
                UserInfo user = UserCache.getInstance().getUser();
                if (user != null) {
                    user.setRealstatus(2);
                }
                ToastUtils.show(NewGuideActivity.this, "认证成功", 2);
                completeNewGuideStep = 1;
                // Records step 1 and requests the step 1 reward using the bean string that was
                // displayed.
                doGiveBusinessBean(1,businessBean);
            }
            @Override
            public void onCancel() {
            }
            @Override
            public void onSessionIDInvalid() {
            }
            @Override
            public void onFailed(int errCode) {
                // Only this error code records step 1; any other failure leaves the step
                // unchanged.
                if (errCode == 1) {//已实名
                    completeNewGuideStep = 1;
                }
            }
        });
    }

    /**
     * 完成任务
     * @param tradeMode
     */
    private void doTask(int tradeMode){
        // The mode from the response chooses the destination: 16 opens a login web page at
        // Config.TEMP_TRADING_CENTER with login_type 1, and any other value opens
        // DemandHallActivity with trade_mode 3.
        if (tradeMode == 16){
            Intent intent = new Intent(this,CommonLoginWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("login_type",1);
            bundle.putString("url", Config.TEMP_TRADING_CENTER);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this,DemandHallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("trade_mode",3);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 新手引导 学习平台服务指南
     * @param jumpUrl
     * @param loginType
     */
    private void doStudy(String jumpUrl, int loginType, String businessBean){
        // With an empty URL nothing happens, and the step keeps the 2 set by the click.
        if (!TextUtils.isEmpty(jumpUrl)){
            // The step 3 reward is requested as soon as the page is opened, before the user reads
            // anything.
            doGiveBusinessBean(3, businessBean);
            // A non-zero loginType opens the page through CommonLoginWebActivity; zero opens it in
            // BridgeWebActivity with is_have_url set.
            if (loginType != 0) {
                Intent intent = new Intent(this, CommonLoginWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("login_type",loginType);
                bundle.putString("url", jumpUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this,BridgeWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_have_url",true);
                bundle.putString("url",jumpUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            // Set right after starting the page but before this activity resumes, so the next
            // onResume shows the finished view.
            completeNewGuideStep = 3;
        }
    }

    /**
     * @param process 赠送流程
     */
    private void doGiveBusinessBean(int process,String businessBean){
        // The request carries the step number as its type, the task "newhand", and the bean count
        // as the same string that was displayed.
        GiveBusinessBeanRequest request = new GiveBusinessBeanRequest();
        request.setType(process);
        request.setTask("newhand");
        request.setNumber(businessBean);
        mShopLogic.doGiveBusinessBean(request, new ZBJCallback<BaseResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                }
            }
        });
    }
    private void updateView(int guideBgDrawable, int guideStepDrawable, String guideContent, String beans, String guideIntroduce, String bottomText){
        mGuideBgImageView.setImageResource(guideBgDrawable);
        mGuideStepImageView.setImageResource(guideStepDrawable);
        mGuideContentTextView.setText(guideContent);
        // The empty and literal "null" checks run first, so parseDouble is never called on them;
        // for example "0" hides the reward line, while "5" shows it as "+5" in the highlight
        // color.
        if (TextUtils.isEmpty(beans) || beans.equalsIgnoreCase("null") || Double.parseDouble(beans) <= 0){
            mBusinessBeansTextView.setVisibility(View.GONE);
        } else {
            mBusinessBeansTextView.setVisibility(View.VISIBLE);
            mBusinessBeansTextView.setText(Html.fromHtml("商机豆<font color='#FF6900'>+" + beans + " </font>"));
        }
        mGuideIntroduceTextView.setText(guideIntroduce);
        mGuideDoTextView.setText(bottomText);
    }

    /**
     * 初始化按钮控件和点击事件
     */
    private void initView(){

        mGuideNotCompleteLayout = (RelativeLayout) findViewById(R.id.guide_not_complete_layout);
        mCloseImageView = (ImageView) findViewById(R.id.close_iv);
        mCompleteGuideClickTextView = (TextView) findViewById(R.id.complete_guide_click_tv);
        mGuideContentTextView = (TextView) findViewById(R.id.guide_content_tv);
        mBusinessBeansTextView = (TextView) findViewById(R.id.business_beans_tv);
        mGuideIntroduceTextView = (TextView) findViewById(R.id.guide_introduce_tv);
        mGuideBgImageView = (ImageView) findViewById(R.id.guide_bg_iv);
        mNotCompleteIntroduceTextView = (TextView) findViewById(R.id.not_complete_introduce_tv);
        mGuideDoTextView = (TextView) findViewById(R.id.guide_do_tv);
        mGuideCompleteIntroduceTextView = (TextView) findViewById(R.id.guide_complete_introduce_tv);
        mGuideStepImageView = (ImageView) findViewById(R.id.guide_step_iv);



        // There are three tap targets, and the whole not-complete layout acts as the step's action
        // button.
        mCloseImageView.setOnClickListener(this);
        mCompleteGuideClickTextView.setOnClickListener(this);
        mGuideNotCompleteLayout.setOnClickListener(this);

    }

    /**
     * 新手引导内容监听事件
     *
     * @param bottomClickListener
     */
    private void setBottomClickListener(BottomClickListener bottomClickListener){
        this.mBottomClickListener = bottomClickListener;
    }

    /**
     * 用户行为判断，进行相应的操作
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each value moves the card one step on: 1 fetches step 2's reward, 2 fetches step 3's,
        // and 3 shows the finished summary; -1 does nothing.
        if (completeNewGuideStep == 1){
            getBusinessBeanByStep(2);
        } else if (completeNewGuideStep == 2){
            getBusinessBeanByStep(3);
        } else if (completeNewGuideStep == 3){
            showCompleteAllStep();
        }
        
    }




    /**
     * 根据流程的step来获取该流程对应的商机豆
     * @param step
     */
    private void getBusinessBeanByStep(final int step){
        GetBusinessBeanByStepRequest request = new GetBusinessBeanByStepRequest();
        request.setTask("newhand");
        // On success the card is redrawn for this step with the fetched bean count; a failed or
        // empty response leaves the card as it was.
        request.setType(step);
        mShopLogic.getBusinessBeansByStep(request, new ZBJCallback<GetBusinessBeanByStepResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetBusinessBeanByStepResponse response = (GetBusinessBeanByStepResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null){
                        showGuideProcess(mGuideProcessResponse,response.getBusinessBean(),step);
                    }
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Resetting here means a new instance starts with no recorded step.
        completeNewGuideStep = -1;
        super.onDestroy();
    }

    /**
     * 显示全部完成的view
     */
    private void showCompleteAllStep(){
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        // The loading indicator stays up until the callback runs, which dismisses it whatever the
        // result code.
        progress.showLoading();
        mShopLogic.getTotalBusinessBeans(new ZBJCallback<GetTotalBusinessBeanResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0){
                    GetTotalBusinessBeanResponse response = (GetTotalBusinessBeanResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null){
                        // Swaps the not-complete views for the finished layout and shows the total
                        // bean count in the highlight color.
                        mNotCompleteIntroduceTextView.setVisibility(View.GONE);
                        mGuideCompleteIntroduceTextView.setVisibility(View.VISIBLE);
                        mCompleteGuideClickTextView.setVisibility(View.VISIBLE);
                        mGuideNotCompleteLayout.setVisibility(View.GONE);

                        mGuideBgImageView.setImageResource(R.drawable.finish_guide);
                        mGuideCompleteIntroduceTextView.setText(Html.fromHtml("您现在拥有商机豆<font color='#FF6900'>"+response.getBusinessBean()+" </font>个，前往网站[服务商中心]，兑换你的商机吧。"));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_iv:
                // 关闭
                finish();
                break;
            case R.id.complete_guide_click_tv:
                // 返回主页
                completeNewGuideStep = 3;
                Intent app = new Intent(this,MainFragmentActivity.class);
                // CLEAR_TOP returns to an existing main screen and removes the activities above
                // it; this one is then finished.
                app.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(app);
                finish();
                break;
            case R.id.guide_not_complete_layout:
                // 完成新手引导
                if (mBottomClickListener != null){
                    mBottomClickListener.doBottomClickListener();
                }
                break;
        }
    }
}
