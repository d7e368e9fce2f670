/*
 * Builds a form of follow-up questions fetched from the server for a task, and submits the filled
 * answers. onCreate reads the task id and follow type, then getInterfaceData fetches questions
 * with argument 5. upDate adds one FollowUserTwoAnswersView per question to the content layout and
 * keeps each view in followUserTwoAnswersViewList. The public setTvOkBackground enables or
 * disables OK from the result of seTvOkOnClicke. On OK the same check refills answerInfoList,
 * which is sent as JSON through doSubmitDirectOrderRecord when followType is 1 and through
 * runInterfaceOk otherwise.
 */
package com.alvatia.app.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.grab.OrderQuestionArray;
import com.alvatia.model.grab.OrderReasonResponse;
import com.alvatia.model.order.AnswerInfo;
import com.alvatia.model.order.FollowUserTwoAnswersView;
import com.alvatia.model.order.SubmitDirectRequest;
import com.alvatia.model.order.SubmitResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 跟单记录，对应布局activity_new_follow_order_yes.xml
 */
public class FollowOrderYesActivity extends ZbjBaseActivity implements View.OnClickListener {

    public static final String KEY_TASK_ID = "taskId";
    public static final String KEY_FOLLER_TYPE = "followType";

    private TopTitleView mTopTitleView;
    private LinearLayout contentLayout;

    private TextView tvOk;


    private TaskLogic taskLogic;
    private List<OrderQuestionArray> orderReasonResponseList;

    /**
     * Filled only by seTvOkOnClicke, which clears it first; it holds the answers that get
     * serialized on OK.
     */
    private List<AnswerInfo> answerInfoList = new ArrayList<AnswerInfo>();
    /**
     * One view per question, in the order the server returned them; seTvOkOnClicke reads each
     * answer back from these views.
     */
    private List<FollowUserTwoAnswersView> followUserTwoAnswersViewList = new ArrayList<FollowUserTwoAnswersView>();

    private long taskId;

    /**
     * -1 when the extra is missing; in this screen only 1 takes the direct-submit path.
     */
    private int followType = -1;
    /**
     * Source value sent with runInterfaceOk submissions.
     */
    private final int SOURCE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_follow_order_yes);
        taskLogic = new TaskLogic(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            taskId = bundle.getLong(KEY_TASK_ID);
            followType = bundle.getInt(KEY_FOLLER_TYPE, -1);
        }
        initView();
        getInterfaceData();
    }

    private void initView() {
        tvOk = (TextView) findViewById(R.id.ok);
        contentLayout = (LinearLayout)findViewById(com.telnoren.platform.R.id.content_layout);
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("添加跟单记录");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        tvOk.setOnClickListener(this);
        // OK stays disabled until setTvOkBackground finds that the form passes the check.
        tvOk.setClickable(false);
    }

    /**
     * 往列表里填写数据
     */
    private void upDate() {

        // A null question list adds nothing. The explicit iterator lets buildView learn whether
        // another question follows, which is false only for the last one.
        if (null != orderReasonResponseList) {
            for (Iterator<OrderQuestionArray> iterator = orderReasonResponseList.iterator(); iterator.hasNext();) {
                OrderQuestionArray orderQuestionArray = iterator.next();
                FollowUserTwoAnswersView followUserTwoAnswersView = new FollowUserTwoAnswersView(this)
                        .buildView(orderQuestionArray,iterator.hasNext());
                contentLayout.addView(followUserTwoAnswersView);
                followUserTwoAnswersViewList.add(followUserTwoAnswersView);
            }
        }
    }

    public void setTvOkBackground(){
        if(seTvOkOnClicke()){
            tvOk.setBackgroundResource(R.drawable.btn_ok);
            tvOk.setClickable(true);
        }else {
            tvOk.setBackgroundResource(R.drawable.btn_ok01);
            tvOk.setClickable(false);
        }
    }

    /**
     * Validates every question view and rebuilds answerInfoList as a side effect. When isSe is
     * false the answer is required: with isOk it needs a non-zero id and a non-empty message,
     * otherwise just a non-zero id, and any miss returns false at once with the list only partly
     * filled. When isSe is true the answer never fails the check and is added only if its message
     * is non-empty. For example, a required view with id 3 and an isSe view with an empty message
     * give true and a one-entry list.
     */
    public boolean seTvOkOnClicke() {
        answerInfoList.clear();
        for (int i =0;i<followUserTwoAnswersViewList.size();i++){
            AnswerInfo answerInfo = followUserTwoAnswersViewList.get(i).getAnswerInfo();
            if(!answerInfo.isSe()){
                if(answerInfo.isOk()){
                    if(answerInfo.getAnswerId() == 0 || TextUtils.isEmpty(answerInfo.getAnswerMessage())){
                        return false;
                    }  else {
                        answerInfoList.add(answerInfo);
                    }
                }else {
                    if(answerInfo.getAnswerId() == 0){
                        return false;
                    } else{
                        answerInfoList.add(answerInfo);
                    }
                }
            }else {
                if(!TextUtils.isEmpty(answerInfo.getAnswerMessage())){
                    answerInfoList.add(answerInfo);
                }
            }
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // The return value is ignored; this call only refreshes answerInfoList, since OK
                // is made clickable only after a passing check in setTvOkBackground.
                seTvOkOnClicke();
                if (followType == 1){
                    doSubmitDirectOrderRecord(JSONHelper.arrayToJson(answerInfoList), followType,taskId);
                } else {
                    runInterfaceOk(JSONHelper.arrayToJson(answerInfoList));
                }
                break;
            default:
                break;
        }
    }



    /**
     * 获得服务端服务获取接口数据
     */
    private void getInterfaceData() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        taskLogic.doGetReason(5, new ZBJCallback<OrderReasonResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Loading is dismissed first; a non-zero code adds no question views and shows no
                // message.
                progress.dismisLoading();
                if (responseData.getResultCode() == 0) { // 成功
                    OrderReasonResponse response = (OrderReasonResponse) responseData.getResponseInnerParams();
                    orderReasonResponseList = response.getQuestions();
                    upDate();
                }
            }
        }, true);
    }

    private void runInterfaceOk(String json) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        taskLogic.doSubmitOrderRecord(json, SOURCE, taskId, new ZBJCallback<SubmitResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                // Only result code 0 counts as success here.
                if (responseData.getResultCode() == 0) { // 成功
                    ToastUtils.show(FollowOrderYesActivity.this,"添加成功",2);
                    // The global flag tells other screens to reload orders; 10086 is the result
                    // code returned to the caller.
                    ApplicationGlobal.isOrderNeedRefresh = true;
                    setResult(10086);
                    finish();
                } else {
                    String[] str = new String[1];
                    str[0] = "确定";
                    ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(FollowOrderYesActivity.this).setText(FollowOrderYesActivity.this.getString(R.string.text_dialog_order_record_failed)).setButtonText(str).build();
                    zbjMessageBox.showBox();
                }
            }
        });
    }

    /**
     * Same outcome handling as runInterfaceOk, but sends a SubmitDirectRequest carrying the follow
     * type and task id instead of the SOURCE constant.
     */
    private void doSubmitDirectOrderRecord(String json, int followType,long taskId) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        SubmitDirectRequest request = new SubmitDirectRequest();
        request.setFollowType(followType);
        request.setFollowValues(json);
        request.setTaskId(taskId);
        taskLogic.doSubmitDirectOrderRecord(request, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                if (responseData.getResultCode() == 0) {
                    ToastUtils.show(FollowOrderYesActivity.this,"添加成功", 2);
                    ApplicationGlobal.isOrderNeedRefresh = true;
                    setResult(10086);
                    finish();
                } else {
                    String[] str = new String[1];
                    str[0] = "确定";
                    ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(FollowOrderYesActivity.this).setText(FollowOrderYesActivity.this.getString(R.string.text_dialog_order_record_failed)).setButtonText(str).build();
                    zbjMessageBox.showBox();
                }
            }
        });
    }



}
