/*
 * Lets the user add a follow-up record to an order in progress. The task id and follow type from
 * the intent decide which question set is fetched, whether the reminder row is shown and which
 * submit call is used. Follow types 2 and 3 use reason type 7 and doSubmitDirectOrderRecord; any
 * other type, including the default -1, uses reason type 6 and doSubmitOrderRecord. Each fetched
 * question becomes a FollowUserTwoAnswersView, and pressing confirm gathers their answers plus any
 * chosen reminder time into JSON and submits it. On success the global order refresh flag is set
 * and the activity finishes with result code 10086.
 */
package com.alvatia.app.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.wheelview.WheelViewDateChooseDialog;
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
 * 进行中订单添加跟单记录
 */
public class SecondOrderRecordActivity extends ZbjBaseActivity implements View.OnClickListener {
    public static final String KEY_TASK_ID = "taskId";
    public static final String KEY_FOLLER_TYPE = "followType";
    private RelativeLayout alarmLayout;
    private TextView tvOk;
    private LinearLayout contentLayout;
    private TopTitleView mTopTitleView;
    private TaskLogic taskLogic;
    /**
     * This list is rebuilt from scratch by each seTvOkOnClicke call and is then sent as the
     * record.
     */
    private List<AnswerInfo> answerInfoList = new ArrayList<>();
    private long taskId;
    /**
     * Holds the question views in the same order they were added to contentLayout.
     */
    private List<FollowUserTwoAnswersView> followUserTwoAnswersViewList = new ArrayList<>();
    /**
     * Sent as the source argument of doSubmitOrderRecord only; the direct submit path does not use
     * it.
     */
    private final int SOURCE = 2;
    /**
     * 跟单提醒
     */
    private AnswerInfo alarmAnswerInfo = new AnswerInfo();
    /**
     * Stays null until the question request succeeds, and upDate does nothing while it is null.
     */
    private List<OrderQuestionArray> orderReasonResponseList;
    /**
     * Stays -1 when the intent carries no follow type, which selects the non-direct path.
     */
    private int followType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_order_record);
        this.taskLogic = new TaskLogic(this);
        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // With no extras, taskId stays 0 and followType stays -1.
            this.taskId = bundle.getLong(KEY_TASK_ID);
            followType = bundle.getInt(KEY_FOLLER_TYPE, -1);
        }
        // initView reads followType to show or hide the reminder row, so the extras must be read
        // first.
        this.initView();
        this.getInterfaceData();
    }

    private void initView() {
        tvOk = (TextView) this.findViewById(R.id.ok);
        contentLayout = (LinearLayout) findViewById(R.id.second_layout);
        alarmLayout = (RelativeLayout) findViewById(R.id.alarmLayout);
        mTopTitleView = (TopTitleView) this.findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("添加跟单记录");

        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                SecondOrderRecordActivity.this.finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // The reminder row is hidden for follow types 2 and 3, so no reminder time can be chosen
        // on the direct path.
        if (followType == 2
                || followType == 3) {
            alarmLayout.setVisibility(View.GONE);
        } else {
            alarmLayout.setVisibility(View.VISIBLE);
        }

        tvOk.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the confirm button is disabled after its
        // listener is attached; setTvOkBackground can switch it back on.
        tvOk.setClickable(false);
    }

    private void upDate() {
        if (orderReasonResponseList != null) {
            for (Iterator<OrderQuestionArray> iterator = orderReasonResponseList.iterator(); iterator.hasNext(); ) {
                OrderQuestionArray questions = iterator.next();
                // The second argument is true for every question except the last, because hasNext
                // is read after next has already taken the current question.
                FollowUserTwoAnswersView view = new FollowUserTwoAnswersView(this).buildView(questions, iterator.hasNext());
                contentLayout.addView(view);
                this.followUserTwoAnswersViewList.add(view);
            }

        }

    }

    public void setTvOkBackground() {
        // Enables and restyles the confirm button only when every answer passes seTvOkOnClicke.
        if (this.seTvOkOnClicke()) {
            tvOk.setBackgroundResource(R.drawable.btn_ok);
            tvOk.setClickable(true);
        } else {
            tvOk.setBackgroundResource(R.drawable.btn_ok01);
            tvOk.setClickable(false);
        }
    }


    /**
     * 判断确定按钮是否可以点击
     *
     * @return boolean
     */
    public boolean seTvOkOnClicke() {
        // Scans the views in order and stops at the first required answer that is missing. For an
        // answer that is not isSe, an isOk answer needs a non-zero answer id and a message, while
        // any other needs only a non-zero id. An isSe answer never blocks and is kept only when it
        // has a message. For example, with three views where the second is not isSe and has answer
        // id 0, it returns false and the list holds only the first answer.
        answerInfoList.clear();
        for (int i = 0; i < followUserTwoAnswersViewList.size(); i++) {
            FollowUserTwoAnswersView view = followUserTwoAnswersViewList.get(i);
            final AnswerInfo answerInfo = view.getAnswerInfo();
            if (answerInfo.isSe() == false) {
                if (answerInfo.isOk() == true) {
                    if (answerInfo.getAnswerId() == 0
                            || TextUtils.isEmpty(answerInfo.getAnswerMessage())) {
                        return false;
                    } else {
                        answerInfoList.add(answerInfo);
                    }
                } else {
                    if (answerInfo.getAnswerId() == 0) {
                        return false;
                    } else {
                        answerInfoList.add(answerInfo);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(answerInfo.getAnswerMessage())) {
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
                // The boolean result is not checked here, so answerInfoList holds whatever answers
                // were gathered before the scan ended.
                this.seTvOkOnClicke();
                // The reminder is added only after a time was picked, and it goes last, after the
                // question answers.
                if (!TextUtils.isEmpty(alarmAnswerInfo.getAnswerMessage())) {
                    answerInfoList.add(alarmAnswerInfo);
                }

                if (followType == 2
                        || followType == 3) {
                    doSubmitDirectOrderRecord(JSONHelper.arrayToJson(answerInfoList), this.followType, this.taskId);
                } else {
                    runInterfaceOk(JSONHelper.arrayToJson(answerInfoList));
                }
                break;
            case R.id.alarmLayout:
                WheelViewDateChooseDialog calandarDialog = new WheelViewDateChooseDialog(SecondOrderRecordActivity.this, new WheelViewDateChooseDialog.CalandarInterface() {
                    @Override
                    public void getCalandarTime(String timeStr) {
                        // The reminder entry always carries question and answer id -1, with the
                        // picked time string as its message; picking again overwrites it.
                        alarmAnswerInfo.setQuestionId(-1);
                        alarmAnswerInfo.setAnswerId(-1);
                        alarmAnswerInfo.setAnswerMessage(timeStr);
                    }

                });
                calandarDialog.show();
                break;
        }
    }

    private void getInterfaceData() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress
                .getLoadingObject(SecondOrderRecordActivity.this);
        progress.showLoading();
        int reasonTypeTemp = 6;
        if (followType == 2
                || followType == 3) {
            reasonTypeTemp = 7;
        }
        taskLogic.doGetReason(reasonTypeTemp, new ZBJCallback<OrderReasonResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                // On any code other than 0 the loader hides and no question views are built. The
                // scan then finds no views and returns true with an empty list.
                if (responseData.getResultCode() == 0) {
                    OrderReasonResponse response = (OrderReasonResponse) responseData.getResponseInnerParams();
                    orderReasonResponseList = response.getQuestions();
                    upDate();
                }
            }
        }, true);
    }

    /**
     * 增加跟单记录接口
     *
     * @param answers 跟单记录
     */
    private void runInterfaceOk(String answers) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress
                .getLoadingObject(SecondOrderRecordActivity.this);
        progress.showLoading();
        taskLogic.doSubmitOrderRecord(answers, SOURCE, taskId, new ZBJCallback<SubmitResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                // Result codes 0 and 4 are both handled as success. Any other code shows a
                // one-button failure dialog and leaves the screen open.
                if (responseData.getResultCode() == 0
                        || responseData.getResultCode() == 4) {
                    ToastUtils.show(SecondOrderRecordActivity.this, "添加成功", 2);
                    ApplicationGlobal.isOrderNeedRefresh = true;
                    SecondOrderRecordActivity.this.setResult(10086);
                    SecondOrderRecordActivity.this.finish();
                } else {
                    final String[] str = {"确定"};
                    ZBJMessageBox messageBox = new ZBJMessageBox.Builder(SecondOrderRecordActivity.this).setText(getString(R.string.text_dialog_order_record_failed)).setButtonText(str).build();
                    messageBox.showBox();
                }
            }
        });
    }

    private void doSubmitDirectOrderRecord(String answers, int followType, long taskId) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress
                .getLoadingObject(SecondOrderRecordActivity.this);
        progress.showLoading();
        // Unlike runInterfaceOk, this path puts the follow type into the request and sends no
        // source value.
        SubmitDirectRequest request = new SubmitDirectRequest();
        request.setFollowType(followType);
        request.setFollowValues(answers);
        request.setTaskId(taskId);

        taskLogic.doSubmitDirectOrderRecord(request, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                // Success handling matches runInterfaceOk: codes 0 and 4 finish with result 10086,
                // and any other code shows the failure dialog.
                if (responseData.getResultCode() == 0
                        || responseData.getResultCode() == 4) {
                    ToastUtils.show(SecondOrderRecordActivity.this, "添加成功", 2);
                    ApplicationGlobal.isOrderNeedRefresh = true;
                    SecondOrderRecordActivity.this.setResult(10086);
                    SecondOrderRecordActivity.this.finish();
                } else {
                    final String[] str = {"确定"};
                    ZBJMessageBox messageBox = new ZBJMessageBox.Builder(SecondOrderRecordActivity.this).setText(getString(R.string.text_dialog_order_record_failed)).setButtonText(str).build();
                    messageBox.showBox();
                }
            }
        });


    }

}
