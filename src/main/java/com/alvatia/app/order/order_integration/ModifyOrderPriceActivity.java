/*
 * Lets the user change a task's price. It reads a TaskInfoJava and an optional title from the
 * extras and pre-fills the price field with the current amount. On save it validates the entry and
 * sends a ModifyTaskPriceRequest through TaskLogic. On success it logs the click, shows a toast,
 * sets the global order-refresh flag, posts OrderWebRefreshEvent and closes. Cancel logs a click
 * and closes. getBundleData must run before initView, because initView reads mTaskInfo.
 */
package com.alvatia.app.order.order_integration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.event.OrderWebRefreshEvent;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.grab.ModifyTaskPriceRequest;
import com.alvatia.model.grab.ModifyTaskPriceResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ModifyOrderPriceActivity extends ZbjBaseActivity implements View.OnClickListener {

    public static final String KEY_TASK_DETAIL = "task_detail";

    public static final String KEY_TASK_TITLE = "key_task_title";

    private TextView mCancelTextView;

    private TextView mSaveTextView;

    private EditText mPriceView;

    private TextView top_middle_text; 
    
    private TaskInfoJava mTaskInfo;

    private TaskLogic mTaskLogic;
    
    /**
     * This field initializer runs while the activity is being constructed, before onCreate, and
     * passes the activity itself.
     */
    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);

    private String title = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_order_price);

        mTaskLogic = new TaskLogic(this);
        
        // Must come before initView, which dereferences mTaskInfo without a null check.
        getBundleData();

        initView();
    }

    private void initView() {

        this.mPriceView = (EditText) this.findViewById(R.id.price);
        this.top_middle_text = (TextView)this.findViewById(R.id.top_middle_text);
        this.mCancelTextView = (TextView) this.findViewById(R.id.cancel_tv);
        this.mSaveTextView = (TextView) this.findViewById(R.id.save_tv);

        // The field is pre-filled only for a positive amount, with the cursor placed at the end.
        // For example, an amount of 200 becomes the text "200" with the selection at 3.
        if (mTaskInfo.getTask().getAmount() > 0) {
            mPriceView.setText(mTaskInfo.getTask().getAmount() + "");
            mPriceView.setSelection((mTaskInfo.getTask().getAmount()+"").length());
        }

        if(!TextUtils.isEmpty(title)){
            top_middle_text.setText(title);
        }
        
        this.mCancelTextView.setOnClickListener(this);


        this.mSaveTextView.setOnClickListener(this);
    }

    /**
     * Every check runs, even after an earlier one has failed, and each can show its own toast. The
     * result is true only if none of them cleared it.
     */
    private boolean valdateData() {

        boolean result = true;

        if (TextUtils.isEmpty(mPriceView.getText())) {
            ToastUtils.show(this, "请填写价格", 1);
            result = false;
        }

        double price = 0;    //用户输入价格

        try {

            // A non-numeric entry leaves price at 0. In mode 12 that also triggers the "must be
            // greater than 0" toast below.
            price = Double.valueOf(mPriceView.getText()+"");

        } catch (Exception e) {
            result = false;
        }

        int taskType = mTaskInfo.getTask().getMode();

        // In mode 11 the new price may not fall below half the current amount. For example, with
        // an amount of 300 an entry of 149 is rejected and 150 passes. In mode 12 it only has to
        // be positive, and other modes need nothing more than a parseable number.
        if (11 == taskType) {

            if (price < mTaskInfo.getTask().getAmount() / 2) {

                ToastUtils.show(this, "不能低于原价的50%", 1);

                result = false;
            }

        } else if (12 == taskType) {

            if (price <= 0) {

                ToastUtils.show(this, "价格必须大于0元", 1);

                result = false;
            }
        }

        return result;

    }

    /**
     * Without extras, mTaskInfo stays null, so the activity must be started with KEY_TASK_DETAIL
     * set. KEY_TASK_TITLE is optional.
     */
    private void getBundleData() {

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        if (bundle != null) {

            mTaskInfo = (TaskInfoJava) bundle.getSerializable(KEY_TASK_DETAIL);
            title = bundle.getString(KEY_TASK_TITLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cancel_tv:
                // The page value is set to the task id before the click is logged, so the log
                // entry is tied to this task.
                ZbjClickManager.getInstance().setPageValue(""+mTaskInfo.getTask().getTaskId());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                finish();
                break;

            case R.id.save_tv:

                if (valdateData()) {
                    
                    mProgress.showLoading();
                    
                    ModifyTaskPriceRequest request = new ModifyTaskPriceRequest();
                    
                    request.setTaskId(mTaskInfo.getTask().getTaskId());
                    // The text is parsed a second time here. valdateData has already confirmed
                    // that it parses.
                    request.setReward(Double.valueOf(mPriceView.getText()+""));
                    
                    mTaskLogic.modifyTaskPrice(request, new ZBJCallback<ModifyTaskPriceResponse>() {
                        
                        @Override
                        public void onComplete(ZBJResponseData<ModifyTaskPriceResponse> response) {
                            
                            mProgress.dismisLoading();
                            
                            // On a non-zero result only the indicator is dismissed, so the screen
                            // stays open and the user can try again.
                            if (response.getResultCode() == 0) {
                                ZbjClickManager.getInstance().setPageValue(""+mTaskInfo.getTask().getTaskId());
                                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","保存"));
                                
                                ToastUtils.show(ModifyOrderPriceActivity.this, "修改成功", 2);

                                // The shared flag is there for code that checks it later. The
                                // EventBus post reaches the subscribers that are registered right
                                // now.
                                ApplicationGlobal.isOrderNeedRefresh = true;

                                EventBus.getDefault().post(new OrderWebRefreshEvent());
                                
                                finish();
                            }
                        }
                    });
                }
                
                break;

            default:

                break;
        }
    }
}
