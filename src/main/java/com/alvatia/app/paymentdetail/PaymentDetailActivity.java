/*
 * Shows the details of one account transaction, handed over as a serialized PaymentItemData extra.
 * onCreate runs its steps in order: views are looked up, the back listener is attached, initData
 * loads the item and the product-id list, and then updateUI fills the views, because updateUI
 * reads all of these. The task-id and mode rows are hidden when those values are absent. A bottom
 * button leading to the order detail screen appears only for certain product ids.
 */
package com.alvatia.app.paymentdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.paymentdetails.PaymentItemData;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PaymentDetailActivity extends BaseActivity {

    /**
     * Extra key that callers must use when passing the PaymentItemData to this screen.
     */
    public static final String KEY_ITEM_DATA = "itemData";

    private View back;
    private TextView taskIdText;
    private LinearLayout taskIdLayout;
    private View taskIdSeparateLine;
    private TextView noteText;
    private TextView amountText;
    private TextView modeText;
    private LinearLayout modeLayout;
    private TextView dateText;
    private TextView snNumText;
    private TextView paymentChannelText;
    private TextView typeText;
    private PaymentItemData itemData;

    private LinearLayout bottomOperationLayout;
    private Button bottomButton;

    /**
     * Product ids that enable the bottom button. It is filled in initData, which runs once per
     * onCreate, so no duplicates are added.
     */
    private final ArrayList<Long> DISPLAYED_MODE_ID_LIST = new ArrayList<Long>();

    /**
     * Groups thousands and prints up to two decimals with trailing zeros dropped, so 1234.5 gives
     * "1,234.5" and 100.0 gives "100".
     */
    private DecimalFormat df = new DecimalFormat("##,###,###.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_detail);
        initView();
        initListener();
        initData();
        updateUI();
    }

    private void initView() {

        back = findViewById(com.telnoren.platform.R.id.back);
        taskIdText = (TextView) findViewById(R.id.task_id);
        taskIdLayout = (LinearLayout) findViewById(R.id.task_id_layout);
        taskIdSeparateLine = findViewById(R.id.task_id_separate_line);
        noteText = (TextView) findViewById(R.id.note);
        amountText = (TextView) findViewById(R.id.payment_detail_amount);
        modeText = (TextView) findViewById(R.id.mode);
        modeLayout = (LinearLayout) findViewById(R.id.mode_layout);
        dateText = (TextView) findViewById(R.id.date);
        snNumText = (TextView) findViewById(R.id.sn_id);
        paymentChannelText = (TextView) findViewById(R.id.payment_channel);
        typeText = (TextView) findViewById(R.id.type);

        bottomOperationLayout = (LinearLayout) findViewById(R.id.buttom_operation);
        bottomButton = (Button) findViewById(R.id.payment_detail_view_task);
    }


    private void initData() {
        Bundle data = this.getIntent().getExtras();
        if (data != null) {
            itemData = (PaymentItemData) data.getSerializable(KEY_ITEM_DATA);
        }
        DISPLAYED_MODE_ID_LIST.add(2l);
        DISPLAYED_MODE_ID_LIST.add(5l);
        DISPLAYED_MODE_ID_LIST.add(6l);
        DISPLAYED_MODE_ID_LIST.add(7l);
        DISPLAYED_MODE_ID_LIST.add(8l);
    }

    private void initListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "返回"));
                PaymentDetailActivity.this.finish();
            }
        });
    }

    private void updateUI() {
        // The net amount is income minus expense. In 0 and out 12.5 gives -12.5, shown as "-12.5"
        // because the formatter supplies the minus sign; in 100 and out 0 is shown as "+100".
        double amount = itemData.getInAmount() - itemData.getOutAmount();
        if (amount < 0f) {
            amountText.setText("" + df.format(amount));
            amountText.setTextColor(getResources().getColor(R.color.text_bg03));
        } else {
            amountText.setText("+" + df.format(amount));
            amountText.setTextColor(getResources().getColor(com.telnoren.platform.R.color.orange));
        }
        noteText.setText(itemData.getNote());

        long taskId = itemData.getCtaskid();
        // A task id of 0 means no linked task, so both the row and its separator line are hidden.
        if (0 == taskId) {
            taskIdLayout.setVisibility(View.GONE);
            taskIdSeparateLine.setVisibility(View.GONE);
        } else {
            taskIdLayout.setVisibility(View.VISIBLE);
            taskIdSeparateLine.setVisibility(View.VISIBLE);
            taskIdText.setText("" + itemData.getCtaskid());
        }

        String mode = itemData.getModeName();
        // An empty or null mode name hides the whole mode row.
        if (TextUtils.isEmpty(mode)) {
            modeLayout.setVisibility(View.GONE);
        } else {
            modeLayout.setVisibility(View.VISIBLE);
            modeText.setText(mode);
        }

        dateText.setText(itemData.getDate());
        // Concatenating with an empty string makes the serial number a String before it reaches
        // setText.
        snNumText.setText("" + itemData.getSn());
        paymentChannelText.setText(itemData.getPaychnstr());
        typeText.setText(itemData.getType());

        // The button row is only ever made visible here. When the product id is not in the list,
        // its visibility stays as the layout defines it.
        if (DISPLAYED_MODE_ID_LIST.contains(itemData.getProductId())) {
            bottomOperationLayout.setVisibility(View.VISIBLE);
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click log records the task id, and the same id is passed to
                    // OrderDetailActivity as a string extra under task_id.
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", itemData.getCtaskid()+""));
                    Intent intent = new Intent(PaymentDetailActivity.this, OrderDetailActivity.class);
                    Bundle data = new Bundle();
                    data.putString("task_id",itemData.getCtaskid()+"");
                    intent.putExtras(data);
                    PaymentDetailActivity.this.startActivity(intent);
                }
            });
        }
    }

}
