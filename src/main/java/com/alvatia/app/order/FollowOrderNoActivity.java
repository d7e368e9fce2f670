/*
 * Shows one follow-up question fetched from the server as a list of answers, and submits the
 * chosen answer for a task. onCreate reads the task id and follow type from the intent extras.
 * getInterfaceData then fetches questions with argument 4, and upDate binds the answers of the
 * first question to the list. Tapping a fixed-answer row submits it at once. Typing in a free-text
 * row records its answer id and text and enables OK, whose click submits that text. Both paths
 * send a one-element AnswerInfo list as JSON, through doSubmitDirectOrderRecord when followType is
 * 0 and through runInterfaceOk otherwise.
 */
package com.alvatia.app.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.alvatia.model.grab.OrderAnswerArray;
import com.alvatia.model.grab.OrderQuestionArray;
import com.alvatia.model.grab.OrderReasonResponse;
import com.alvatia.model.order.AnswerInfo;
import com.alvatia.model.order.SubmitDirectRequest;
import com.alvatia.model.order.SubmitResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.views.NotMoveListView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应布局：activity_follow_order_no.xml
 */
public class FollowOrderNoActivity extends ZbjBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; callers must store the task id as a long and the follow
     * type as an int under them.
     */
    public static final String KEY_TASK_ID = "taskId";
    public static final String KEY_FOLLER_TYPE = "followType";

    private TopTitleView mTopTitleView;
    private NotMoveListView mNotMoveListView;
    private FONAdapter fonAdapter;

    private TextView tvOk;
    private RelativeLayout alarmLayout;

    private TaskLogic taskLogic;
    private List<OrderQuestionArray> orderReasonResponseList;
    private OrderQuestionArray orderQuestionArray;
    /**
     * Rebuilt on every submission: it is cleared and given exactly one entry before being
     * serialized, so it never carries an answer from an earlier tap.
     */
    private List<AnswerInfo> answerInfoList = new ArrayList<AnswerInfo>();
    private long taskId;
    private List<OrderAnswerArray> answerses;


    /**
     * Stays -1 when the extra is absent; only 0 selects the direct-submit path, and any other
     * value goes through runInterfaceOk.
     */
    private int followType = -1;
    /**
     * Written by the adapter's text watcher whenever an input row becomes non-empty, and read by
     * the OK click.
     */
    private int edAnswerId;// 输入框的 id
    /**
     * Starts empty and keeps the last non-empty text even after the box is cleared, because the
     * watcher writes it only on non-empty input.
     */
    private String edAnswerMessage = ""; // 输入框的值
    /**
     * Source value passed with every runInterfaceOk submission.
     */
    private final int SOURCE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_order_no);

        taskLogic = new TaskLogic(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            taskId = bundle.getLong(KEY_TASK_ID);
            followType = bundle.getInt(KEY_FOLLER_TYPE, -1);
        }
        // initView must run before getInterfaceData, because the response callback calls upDate,
        // which needs the list view found in initView.
        initView();
        getInterfaceData();
    }

    private void initView() {
        mNotMoveListView = (NotMoveListView) findViewById(R.id.nmLv);
        tvOk = (TextView) findViewById(R.id.ok);
        alarmLayout = (RelativeLayout) findViewById(R.id.alarmLayout);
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
        alarmLayout.setOnClickListener(this);
        // OK starts disabled; only the adapter's watcher enables it, once an input row holds text.
        tvOk.setClickable(false);
    }

    private void upDate() {
        // A null or empty question list leaves the list without an adapter and orderQuestionArray
        // null.
        if (orderReasonResponseList == null || orderReasonResponseList.size() == 0) {
            return;
        }
        // Only the first question of the response is shown; any further questions are ignored.
        orderQuestionArray = orderReasonResponseList.get(0);
        answerses = orderQuestionArray.getAnswers();
        fonAdapter = new FONAdapter(answerses);
        mNotMoveListView.setAdapter(fonAdapter);
        mNotMoveListView.setDivider(new ColorDrawable(getResources().getColor(R.color.frame01)));
        mNotMoveListView.setDividerHeight(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.ok:
                // OK submits only the free-text answer captured by the watcher, under the question
                // id of the displayed question.
                answerInfoList.clear();
                AnswerInfo answerInfo = new AnswerInfo();
                answerInfo.setQuestionId(orderQuestionArray.getQuestionId());
                answerInfo.setAnswerId(edAnswerId);// 输入框的AnswerId
                answerInfo.setAnswerMessage(edAnswerMessage);
                answerInfoList.add(answerInfo);
                if (followType == 0) {
                    doSubmitDirectOrderRecord(JSONHelper.arrayToJson(answerInfoList), followType,taskId);
                } else {
                    runInterfaceOk(JSONHelper.arrayToJson(answerInfoList));
                }
                break;

            case R.id.alarmLayout:
                // The dialog is built with a null second argument, and this class never reads the
                // picked date.
                WheelViewDateChooseDialog calandarDialog = new WheelViewDateChooseDialog(this, null);
                calandarDialog.show();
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
        taskLogic.doGetReason(4, new ZBJCallback<OrderReasonResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Loading is dismissed before the result code is checked, so a non-zero code
                // leaves the screen empty with no message.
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
                // Result codes 0 and 4 both count as success here.
                if (responseData.getResultCode() == 0 || responseData.getResultCode() == 4) {
                    ToastUtils.show(FollowOrderNoActivity.this,"添加成功",2);
                    // The global flag tells other screens to reload orders; setResult hands 10086
                    // back to the caller before finish.
                    ApplicationGlobal.isOrderNeedRefresh = true;
                    setResult(10086);
                    finish();
                } else {
                    // Any other code shows a one-button message box and keeps the activity open,
                    // so the user can submit again.
                    String[] str = new String[1];
                    str[0] = "确定";
                    ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(FollowOrderNoActivity.this).setText(FollowOrderNoActivity.this.getString(R.string.text_dialog_order_record_failed)).setButtonText(str).build();
                    zbjMessageBox.showBox();
                }
            }
        });
    }

    /**
     * Handles success and failure the same way as runInterfaceOk, but wraps the JSON, follow type
     * and task id in a SubmitDirectRequest instead of sending the SOURCE constant.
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
                if (responseData.getResultCode() == 0 || responseData.getResultCode() == 4) {
                    ToastUtils.show(FollowOrderNoActivity.this,"添加成功", 2);
                    ApplicationGlobal.isOrderNeedRefresh = true;
                    setResult(10086);
                    finish();
                } else {
                    String[] str = new String[1];
                    str[0] = "确定";
                    ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(FollowOrderNoActivity.this).setText(FollowOrderNoActivity.this.getString(R.string.text_dialog_order_record_failed)).setButtonText(str).build();
                    zbjMessageBox.showBox();
                }
            }
        });
    }

    /**
     * Adapts the answers of the displayed question; each row has a label, plus an edit box shown
     * only when that answer allows input.
     */
    private class FONAdapter extends BaseAdapter {

        private List<OrderAnswerArray> list;

        public FONAdapter(List<OrderAnswerArray> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrderAnswerArray answer = list.get(position);
            ViewHolder holder = null;
            // Standard holder reuse: the row is inflated and its views looked up only for a new
            // row; a recycled row gets them back from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(FollowOrderNoActivity.this, R.layout.item_list_input, null);
                holder.tvProblem = (TextView) convertView.findViewById(R.id.textView);
                holder.editText = (EditText) convertView.findViewById(R.id.editView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvProblem.setText(answer.getAnswerMessage());
            // Visibility is set in both branches because a recycled row may have been an input row
            // before.
            if (answer.isAllowInput()) {
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setHint(answer.getAllowInputNote());
            } else {
                holder.editText.setVisibility(View.GONE);
            }

            final ViewHolder finalHolder = holder;
            // The watcher judges only this row's text: empty disables OK, and non-empty enables it
            // and records this answer's id and text. For example, typing "a" in answer 7 sets
            // edAnswerId to 7 and edAnswerMessage to "a".
            holder.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(finalHolder.editText.getText().toString())) {
                        tvOk.setBackgroundResource(R.drawable.btn_ok01);
                        tvOk.setClickable(false);
                    } else {
                        tvOk.setBackgroundResource(R.drawable.btn_ok);
                        tvOk.setClickable(true);
                        edAnswerId = answer.getAnswerId();
                        edAnswerMessage = finalHolder.editText.getText().toString();
                    }

                }
            });

            // Tapping a row whose answer does not allow input flips its selected flag and submits
            // that answer at once with an empty message; input rows ignore the tap and rely on OK.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!answer.isAllowInput()) {
                        answer.setIsSelected(!answer.isSelected());
                        answerInfoList.clear();
                        AnswerInfo answerInfo = new AnswerInfo();
                        answerInfo.setQuestionId(orderQuestionArray.getQuestionId());
                        answerInfo.setAnswerId(answer.getAnswerId());
                        answerInfo.setAnswerMessage("");
                        answerInfoList.add(answerInfo);
                        if (followType == 0) {
                            doSubmitDirectOrderRecord(JSONHelper.arrayToJson(answerInfoList), followType,taskId);
                        } else {
                            runInterfaceOk(JSONHelper.arrayToJson(answerInfoList));
                        }
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView tvProblem;
            private EditText editText;
        }
    }
}
