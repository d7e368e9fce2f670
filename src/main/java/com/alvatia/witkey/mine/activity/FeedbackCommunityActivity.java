/*
 * Collects a community feedback report (problem category, content, community, contact name and
 * phone) and posts it as a FeedbackPromotionPost. The problem category and the community are
 * picked on other screens, which send the choice back as a ProblemClassifyEvent or a
 * WorkshopEventModel over HermesEventBus. Text fields report edits through this class's own
 * TextWatcher. Each such change reruns isShowSubmitBtn to enable or disable submit. feedback()
 * checks the same fields again, in order, before sending, and a successful response opens the
 * success screen and finishes this one.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.callback.TinaStartCallBack;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.event.ProblemClassifyEvent;
import com.renratia.client.base.event.WorkshopEventModel;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.RegexUtils;
import com.renratia.client.base.utils.ZworkToast;
import com.renratia.client.base.widget.ZworkToolbar;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.widget.file_selector.FileSelectorView;
import com.alvatia.witkey.user.feedbackPromotion.FeedbackPromotionPost;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * @description: 反馈意见-社区相关
 */
@Route(path = "/my/feedbackCommunity")
public class FeedbackCommunityActivity extends MineBaseActivity implements View.OnClickListener, TextWatcher {

    private TextView tvFactory;
    private TextView tvProblem;
    private EditText etContact;
    private EditText etContent;
    private EditText etPhone;
    private Button btnSubmit;
    private String workshopName;
    /**
     * Zero until a community is chosen through an event or read from a logged-in user.
     */
    private int workshopId;
    private TextView tvNumber;
    /**
     * A value of 1 makes the community field required, both for the submit button and in
     * feedback().
     */
    private int problemLevel;
    private String problemName;
    private int problemId;
    private String phone;

    public static void open(Context context) {
        Intent intent = new Intent(context, FeedbackCommunityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_feedback_community);
        ARouter.getInstance().inject(this);
        init();
        // Runs after init so the button state reflects fields prefilled from the user cache.
        isShowSubmitBtn();
    }

    @Override
    protected String fillTitle() {
        return "社区相关";
    }

    protected void init() {
        showBack();
        // Must be in place before the picker screens send their events; onDestroy unregisters it.
        HermesEventBus.getDefault().register(this);
        ((ZworkToolbar) findViewById(R.id.tool_bar)).setText("社区相关");
        mine_feedback_community_file = (FileSelectorView) findViewById(R.id.mine_feedback_community_file);
        // The file selector allows at most MAX_CHILD_COUNT files and lays out that many per row.
        mine_feedback_community_file.setMaxSelectNum(MAX_CHILD_COUNT);
        mine_feedback_community_file.setRowNum(MAX_CHILD_COUNT);
        findViewById(R.id.module_biz_my_feedback_problem_rl).setOnClickListener(this);
        tvProblem = (TextView) findViewById(R.id.module_biz_problem_tv_value);
        etContent = (EditText) findViewById(R.id.module_biz_my_feedback_content_et);
        findViewById(R.id.module_biz_my_feedback_factory_rl).setOnClickListener(this);
        tvFactory = (TextView) findViewById(R.id.module_biz_my_company_tv);
        etContact = (EditText) findViewById(R.id.module_biz_contact_tv_value);
        etPhone = (EditText) findViewById(R.id.module_biz_my_feedback_phone_et);
        // These watchers route every edit through afterTextChanged so the submit button state is
        // recomputed.
        etContent.addTextChangedListener(this);
        etContact.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        // Prefilling uses setText, which already fires the watchers above while btnSubmit is still
        // null; isShowSubmitBtn allows for that.
        if (CommonUtils.isLogin()) {
            String phoneNumber = UserCache.getInstance().getUser().getMobile();
            String nickName = UserCache.getInstance().getUser().getNickname();
            workshopName = UserCache.getInstance().getUser().workshopName;
            workshopId = UserCache.getInstance().getUser().workshopId;
            if (!TextUtils.isEmpty(phoneNumber)) {
                etPhone.setText(phoneNumber);
            }
            if (!TextUtils.isEmpty(nickName)) {
                etContact.setText(nickName);
            }
            if (!TextUtils.isEmpty(workshopName)) {
                tvFactory.setText(workshopName);
            }
        }
        tvNumber = (TextView) findViewById(R.id.textView);
        // A second watcher on the content field updates the length counter: 37 characters show
        // "37/200". It shows the count without limiting input.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNumber.setText(s.length() + "/200");
            }
        });
        btnSubmit = (Button) findViewById(R.id.button);
        btnSubmit.setOnClickListener(this);

    }



    private void matchId() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WorkshopEventModel eventModel) {
        workshopName = eventModel.getWorkShopName();
        workshopId = eventModel.getWorkShopId();
        tvFactory.setText(workshopName);
        isShowSubmitBtn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ProblemClassifyEvent eventModel) {
        problemName = eventModel.problemName;
        problemLevel = eventModel.problemLevel;
        problemId = eventModel.problemId;
        tvProblem.setText(problemName);
        isShowSubmitBtn();
        // The invoice category gets a hint listing the invoice details to supply; every other
        // category gets the generic hint.
        if (TextUtils.equals(problemName, "申请发票")) {
            etContent.setHint("请在此输入您的发票信息：发票抬头（个人或企业名称）、纳税人号、收票人电话、收票人地址，企业专用票需要提供开户行和银行账号。");
        } else {
            etContent.setHint("您的意见是我们前进的动力！");
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.button) {
            feedback();
        } else if (viewId == R.id.module_biz_my_feedback_factory_rl) {
            // Sends the shown community name under the key "factory"; the choice comes back as a
            // WorkshopEventModel.
            ARouter.getInstance().build("/space/choose/factory")
                    .withString("factory", String.valueOf(tvFactory.getText()))
                    .navigation();
        } else if (viewId == R.id.module_biz_my_feedback_problem_rl) {
            // The current category text is passed along; the choice comes back as a
            // ProblemClassifyEvent.
            FeedbackCommunityProblemActivity.open(this, tvProblem.getText() + "");
        }
    }

    private void feedback() {
        // Checks run in on-screen order and stop at the first failure, each with its own toast.
        if (TextUtils.isEmpty(tvProblem.getText())) {
            ZworkToast.show(this, "请选择问题分类");
        } else if (TextUtils.isEmpty(etContent.getText())) {
            ZworkToast.show(this, "请输入反馈内容");
        } else if (problemLevel == 1 && TextUtils.isEmpty(tvFactory.getText())) {
            ZworkToast.show(this, "请选择反馈社区");
        } else if (TextUtils.isEmpty(etContact.getText())) {
            ZworkToast.show(this, "请输入联系人姓名");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            ZworkToast.show(this, "请输入联系电话");
        } else if (!RegexUtils.isMobileExact(etPhone.getText()) && !RegexUtils.isTel(etPhone.getText())) {
            ZworkToast.show(this, "请输入正确的电话号码");
            etPhone.setText("");
        } else {
            phone = etPhone.getText().toString().trim();
            FeedbackPromotionPost.Request request = new FeedbackPromotionPost.Request();
            if (CommonUtils.isLogin()) {
                // userName is sent only for a logged-in user; otherwise it stays unset.
                request.userName = UserCache.getInstance().getUser().getNickname();
            }
            request.content = etContent.getText().toString();
            request.contactNumber = phone;
            // workshopId and workshopName come from the user cache or the last WorkshopEventModel,
            // not from the text view.
            request.workshopId = workshopId;
            request.workshopName = workshopName;
            request.contactName = etContact.getText().toString();
            request.problemId = problemId;
            request.problemName = problemName;
            // Loading is shown when the call starts and hidden again in the end callback.
            Tina.build().call(request).startCallBack(new TinaStartCallBack() {
                @Override
                public void start() {
                    FeedbackCommunityActivity.this.showLoading();
                }
            }).callBack(new TinaSingleCallBack<FeedbackPromotionPost>() {
                @Override
                public void onSuccess(FeedbackPromotionPost response) {
                    // A response without success leaves the user on this screen with no message.
                    if (response != null && response.success) {
                        //反馈成功后打开成功页
                        FeedbackCommunitySuccessActivity.open(FeedbackCommunityActivity.this);
                        finish();
                    }
                }

                @Override
                public void onFail(TinaException exception) {
                    if (exception != null) {
                        ZworkToast.show(FeedbackCommunityActivity.this, exception.getErrorMsg());
                    }
                }
            }).endCallBack(new TinaEndCallBack() {
                @Override
                public void end() {
                    FeedbackCommunityActivity.this.hideLoading();
                }
            }).request();
        }
    }

    private void isShowSubmitBtn() {
        // The button needs the four other fields. Like feedback(), it asks for the community only
        // when problemLevel is 1.
        if (!TextUtils.isEmpty(etContent.getText()) && !TextUtils.isEmpty(etContact.getText())
                && !TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(tvProblem.getText())
                && (problemLevel != 1 || !TextUtils.isEmpty(tvFactory.getText()))) {
            // The null checks cover calls made through the watchers during init, before btnSubmit
            // is looked up.
            if (btnSubmit != null) {
                btnSubmit.setEnabled(true);
            }
        } else {
            if (btnSubmit != null) {
                btnSubmit.setEnabled(false);
            }
        }
    }

    private final int MAX_CHILD_COUNT = 5;
    private FileSelectorView mine_feedback_community_file = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in init.
        HermesEventBus.getDefault().unregister(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for each of the three fields this class watches.
        isShowSubmitBtn();
    }

}
