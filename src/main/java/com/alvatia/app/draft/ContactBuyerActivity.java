/*
 * Shows the screen where the user must phone the buyer of an order within a time limit. onCreate
 * binds views, reads taskId, ownerId, specialType and workId from the intent extras, wires the two
 * buttons and starts a 30-minute countdown. The countdown rewrites a text every second and
 * switches to an expired layout when it runs out. Pressing the contact button fetches the buyer's
 * phone number through UserLogic. contactBuyer then dials it, logs a click and, for specialType 4,
 * reports the contact before closing. onDestroy cancels the timer.
 */
package com.alvatia.app.draft;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.user_center.MarkConnectionResponse;
import com.alvatia.model.user_center.TelJpResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BottomMenuDialog;
import com.alvatia.widget.LoadingDialog;

import io.rong.imkit.R;

public class ContactBuyerActivity extends BaseActivity {
    String taskId;
    String ownerId;
    String buyerPhone;
    UserLogic userLogic;
    TextView countDownText;
    Context mContext = this;
    private Button contactBuyerButton;
    private ImageView contactBuyerPic;
    private TextView titleText;
    private TextView subText;
    private View back;
    private int specialType;
    //倒计时时间
    private final long TOTAL_COUNT_DOWN_TIME = 30 * 1000 * 60;
    //单位时间
    private final long TIME_GAP = 1000;
    private CountDownTimer countDownTimer;
    private String workId;

    //呼叫雇主监听器
    private View.OnClickListener contactBuyerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ownerId != null) {
                long t = 0;
                try {
                    t = Long.parseLong(taskId);
                } catch (Exception e) {
                }
                final LoadingDialog progress = LoadingDialog.create(mContext);
                progress.showLoading();
                userLogic.doGetUserTel(
                        t,
                        new ZBJCallback<TelJpResponse>() {

                            @Override
                            public void onComplete(ZBJResponseData data) {
                                progress.dismissLoading();
                                if (data.getResultCode() == 0) {
                                    TelJpResponse response = (TelJpResponse) data
                                            .getResponseInnerParams();
                                    if (response != null) {
                                        buyerPhone = response.getUserTel();
                                    }
                                    contactBuyer();
                                }
                            }
                        }, true);
            }
        }
    };

    /**
     * Hands buyerPhone to contactByPhone and logs the click before deciding whether to report the
     * contact or just close.
     */
    void contactBuyer() {
        contactByPhone(buyerPhone);
        ZbjClickManager.getInstance().insertNormalLog(
                new ClickElement("button", "电话联系"));
        // Only specialType 4 reports the contact to the server; every other type, including 0 from
        // missing extras, closes at once.
        if (4 == specialType) {
            long t = 0;
            try {
                t = Long.parseLong(taskId);
            } catch (Exception e) {
            }
            ZBJCallback<MarkConnectionResponse> callback = new ZBJCallback<MarkConnectionResponse>() {
                @Override
                public void onComplete(ZBJResponseData data) {
                    // Codes 0 and 4 both count as done and close the screen; any other code keeps
                    // it open behind a failure dialog with one confirm item.
                    if (data.getResultCode() == 0
                            || data.getResultCode() == 4) {
                        ZbjClickManager.getInstance().insertNormalLog(
                                new ClickElement("button", "打电话"));
                        finish();
                    } else {
                        String[] str = {"确定"};
                        new BottomMenuDialog.Builder(ContactBuyerActivity.this)
                                .setContent(getString(R.string.text_dialog_call_failed))
                                .setItems(str)
                                .build()
                                .showDialog();
                    }
                }
            };
            userLogic.doMarkConnectedBuyer(t, callback, false);
        } else {
            finish();
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void initData() {
        // Without extras the strings stay null and specialType stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ownerId = bundle.getString("ownerId");
            taskId = bundle.getString("taskId");
            specialType = bundle.getInt("specialType");
            workId = bundle.getString("workId");
        }
        // taskId may be null here if the extras lacked it.
        ZbjClickManager.getInstance().setPageValue(taskId);
    }

    private void initListener() {
        contactBuyerButton.setOnClickListener(contactBuyerListener);
        back.setOnClickListener(backClickListener);
    }

    private void initView() {
        contactBuyerButton = (Button) findViewById(R.id.contact_buyer);
        contactBuyerPic = (ImageView) findViewById(R.id.contact_buyer_pic);
        back = findViewById(com.alvatia.witkey.R.id.back);
        titleText = (TextView) findViewById(R.id.tv_1);
        countDownText = (TextView) findViewById(R.id.tv_2);
        subText = (TextView) findViewById(R.id.tv_3);
    }

    /**
     * Ticks every 1000 ms for 30 minutes; onFinish replaces the contact UI.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(TOTAL_COUNT_DOWN_TIME, TIME_GAP) {
            @Override
            public void onFinish() {
                //倒计时结束显示用户未接通回调的UI界面
                displayNoContactBuyerUI();
            }

            @Override
            public void onTick(long millUntilFinished) {
                // Minutes and seconds come from the remaining time: 1,799,500 ms gives minute 29,
                // temp 1799 and sec 59, shown as "00:29:59" in the highlighted span.
                long minute = millUntilFinished / 1000 / 60;
                String min = minute + "";
                long temp = millUntilFinished / 1000;
                String sec = (temp % 60) + "";
                // Pads single-digit seconds, so 5 becomes "05".
                if (sec.length() == 1) {
                    sec = "0" + sec;
                }
                StringBuffer buf = new StringBuffer();
                buf.append("您有").append("<font " + "color=\"#ff7500\">").append("00:").append(min).
                        append(":").append(sec).append("</font>").
                        append("订单独享期，请尽快联系雇主");
                countDownText.setText(Html.fromHtml(buf.toString()));
            }
        };
        countDownTimer.start();
    }

    /**
     * Hides the contact button, so no call can start after the time limit, and swaps the picture
     * and texts for the expired message.
     */
    void displayNoContactBuyerUI() {
        contactBuyerButton.setVisibility(View.GONE);
        contactBuyerPic.setBackgroundResource(R.drawable.contact_buyer_expired);
        subText.setVisibility(View.GONE);
        titleText.setTextColor(getResources().getColor(R.color.black));
        titleText.setText(Html.fromHtml("您在" + "<font color=\"#FF5851\">" +
                "30分钟" + "</font>" + "内未联系雇主"));
        countDownText.setText("系统已将您自动淘汰");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initListener and startCountDown because both use the bound views.
        setContentView(R.layout.activity_contact_buyer);
        userLogic = new UserLogic(this);
        initView();
        initData();
        initListener();
        startCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
