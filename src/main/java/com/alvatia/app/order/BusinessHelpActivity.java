/*
 * Shows a task's transaction adviser and a checkable list of answers, then submits the checked
 * answers for that task. onCreate reads the task id, initView binds the views, and
 * getInterfaceData fetches the adviser data. That fetch records every answer id in sortList in the
 * order the server sent them, then upDate fills the views and builds the adapter.
 * setTvOkBackground turns the confirm button on or off from the adapter's checked list. Pressing
 * confirm puts the checked answers back into sortList order and sends them through runInterfaceOk,
 * while the phone icon opens the dialer with the shown number.
 */
package com.alvatia.app.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.app.order.adapter.CheckedListAdapter;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.grab.OrderAnswerArray;
import com.alvatia.model.order.AdviserHelperResponse;
import com.alvatia.model.order.AnswerInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.JSONHelper;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.views.NotMoveListView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 交易顾问帮帮忙
 */
public class BusinessHelpActivity extends ZbjBaseActivity implements View.OnClickListener {


    /**
     * Intent extra read with getLong, so a caller must put a long; if the extras are missing,
     * taskId stays 0 and that value is sent to the server.
     */
    public static final String KEY_TASK_ID = "taskId";
    private NotMoveListView mNotMoveListView;
    private TaskLogic taskLogic;
    private CheckedListAdapter checkedListAdapter;
    private long taskId;
    private List<OrderAnswerArray> answerses;
    private TextView tvOk;
    private CircleImageView mCircleImageView;
    private TextView tvAdviserName, tvAdviserPhone;
    private ImageView ivPhone;
    private AdviserHelperResponse adviserResponse;
    private TopTitleView mTopTitleView;
    // 滚动视图
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_help);
        taskLogic = new TaskLogic(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            taskId = bundle.getLong(KEY_TASK_ID);
        }
        initView();
        getInterfaceData();


    }


    private void initView() {
        mNotMoveListView = (NotMoveListView) findViewById(R.id.nmLv);
        tvOk = (TextView) findViewById(R.id.ok);
        mCircleImageView = (CircleImageView) findViewById(R.id.civAdviserFace);
        tvAdviserName = (TextView) findViewById(R.id.tvAdviserName);
        tvAdviserPhone = (TextView) findViewById(R.id.tvAdviserPhone);
        ivPhone = (ImageView) findViewById(R.id.ivPhone);
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        scrollView = (ScrollView) findViewById(com.telnoren.lib.R.id.scrollView);
        //设置中间标题title
        mTopTitleView.setMiddleText("交易顾问帮帮忙");
        //设置标题左图片
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        //TopTitleView点击事件
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        tvOk.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; confirm stays
        // off until setTvOkBackground sees a checked answer.
        tvOk.setClickable(false);

    }


    private void upDate() {
        if (adviserResponse != null) {
            // Assumes getAdviser() is non-null whenever the response itself is.
            ImageLoader.get(this, mCircleImageView, adviserResponse.getAdviser().getAvatar(), R.drawable.default_face);
            tvAdviserName.setText("交易顾问：" + adviserResponse.getAdviser().getAdviserName());
            if (!TextUtils.isEmpty(adviserResponse.getAdviser().getTel())) {
                tvAdviserPhone.setText(adviserResponse.getAdviser().getTel());
            } else {
                // Fallback text; ivPhone dials whatever this view shows, so this string is what
                // gets dialled when no number was sent.
                tvAdviserPhone.setText("000-00000000");
            }
            // The same list object is handed to the adapter, so the adapter's changes are seen
            // here too.
            answerses = adviserResponse.getAnswers();
            checkedListAdapter = new CheckedListAdapter(answerses, BusinessHelpActivity.this);
            mNotMoveListView.setAdapter(checkedListAdapter);
            mNotMoveListView.setDivider(new ColorDrawable(getResources().getColor(R.color.frame01)));
            mNotMoveListView.setDividerHeight(1);
            scrollView.smoothScrollBy(0, 20);
        }
    }


    /**
     * A null or empty checked list gives the btn_ok01 style and an unclickable button; only a
     * non-empty list gives btn_ok and enables submit.
     */
    public void setTvOkBackground() {
        if (checkedListAdapter.getAnswersList() != null) {
            if (!checkedListAdapter.getAnswersList().isEmpty()) {
                tvOk.setBackgroundResource(R.drawable.btn_ok);
                tvOk.setClickable(true);

            } else {
                tvOk.setBackgroundResource(R.drawable.btn_ok01);
                tvOk.setClickable(false);

            }
        } else {
            tvOk.setBackgroundResource(R.drawable.btn_ok01);
            tvOk.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Can only run after upDate has created checkedListAdapter, because the button stays
            // unclickable until setTvOkBackground enables it.
            case R.id.ok:
                if (checkedListAdapter.getAnswersList() != null) {
                    if (!checkedListAdapter.getAnswersList().isEmpty()) {
                        ArrayList<AnswerInfo> sortAnswersList = new ArrayList<>();
                        // Rebuilds the checked answers in server order: the outer loop walks
                        // sortList and the inner loop finds matches. For example, sortList [5,3,9]
                        // with checked answers [9,5] gives [5,9]. A checked answer whose id is not
                        // in sortList is dropped.
                        for (int sortId : sortList) {
                            for (AnswerInfo answer : checkedListAdapter.getAnswersList()) {
                                if (sortId == answer.getAnswerId()) {
                                    sortAnswersList.add(answer);
                                }

                            }
                        }

                        runInterfaceOk(JSONHelper.arrayToJson(sortAnswersList));
                    }

                }
                break;
            case R.id.ivPhone:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                String phone = tvAdviserPhone.getText().toString().trim();
                // The character 转 marks an extension; swapping it for a comma lets the dialer
                // pause and then send the remaining digits.
                if(phone.contains("转")){
                    phone = phone.replace("转",",");
                }
                intent.setData(Uri.parse("tel:"+phone));
                startActivity(intent);
                break;
        }


    }

    /**
     * 获取接口相关数据
     */
    private void getInterfaceData() {
        // The spinner is dismissed in the callback whatever the result code is.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();

        taskLogic.doGetAdviserHelper(taskId, new ZBJCallback<AdviserHelperResponse>() {
            @Override
            public void onComplete(ZBJResponseData data) {
                progress.dismisLoading();
                // Only result code 0 fills the screen; any other code leaves the views empty, with
                // the confirm button still disabled.
                if (data.getResultCode() == 0) {
                    adviserResponse = (AdviserHelperResponse) data.getResponseInnerParams();
                    List<OrderAnswerArray> array = adviserResponse.getAnswers();
                    if (array != null && !array.isEmpty()) {
                        for (OrderAnswerArray item : array) {
                            // Saves the ids in arrival order so onClick can sort the submitted
                            // answers the same way.
                            sortList.add(item.getAnswerId());
                        }
                    }
                    upDate();
                }
            }
        });
    }

    /**
     * Written by the fetch callback and read on confirm; it is never cleared, so each successful
     * fetch adds to it.
     */
    ArrayList<Integer> sortList = new ArrayList<>();

    private void runInterfaceOk(String detailList) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        // Needs adviserResponse from the earlier fetch for the adviser id; detailList is the JSON
        // of the sorted checked answers.
        taskLogic.doSubAdviserHelper(adviserResponse.getAdviser().getAdviserId(), detailList, taskId, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData data) {
                progress.dismisLoading();
                if (data.getResultCode() == 0) {
                    ToastUtils.show(BusinessHelpActivity.this, "提交成功\n您可以在跟单记录中查看交易顾问的反馈", 2);
                    // Result code 10086 tells the calling screen that the submission succeeded
                    // before this screen closes.
                    setResult(10086);
                    finish();

                }
            }
        });
    }
}
