/*
 * Displays one withdrawal record passed in from the list screen. onCreate binds the views, then
 * reads the serialized item from the intent extras and fills the text fields from it.
 */
package com.alvatia.app.paymentdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.model.paymentdetails.GetMoneyListItem;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;

/**
 * Desc: 提现 详情页
 */
public class MoneyDetailActivity extends BaseActivity {
    private TextView mStateText;
    private TextView mMoneyText;
    private TextView mCardText;
    private TextView mTimeText;
    private TextView mNumText;
    /**
     * Groups thousands and always prints two decimals, so 1234.5 becomes "1,234.50".
     */
    private DecimalFormat df = new DecimalFormat("##,###,###.00");
    private ImageView mBackImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        initView();
        getData();
    }

    private void initView() {
        mBackImg = findViewById(com.telnoren.platform.R.id.back);
        mStateText = findViewById(R.id.money_detail_state_text);
        mMoneyText = findViewById(R.id.money_detail_money_text);
        mCardText = findViewById(R.id.money_detail_card_text);
        mTimeText = findViewById(R.id.money_detail_time_text);
        mNumText = findViewById(R.id.money_detail_num_text);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoneyDetailActivity.this.finish();
            }
        });
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no item under the key, nothing is filled and the views keep their
        // layout defaults.
        if (bundle != null) {
            GetMoneyListItem item = (GetMoneyListItem) bundle.getSerializable(GetMoneyListActivity.SER_KEY);
            setData(item);
        }
    }

    private void setData(GetMoneyListItem item) {
        if (item != null) {
            // One specific state string is swapped for a different label, and every other state is
            // shown unchanged.
            mStateText.setText("已处理".equals(item.getState()) ? "处理中" : item.getState());
            mMoneyText.setText(df.format(item.getAmount()));
            // The amount uses the conditions_title colour for every state except the failed one,
            // which uses text_9 instead.
            if (!"失败".equals(item.getState())) mMoneyText.setTextColor(getResources().getColor(R.color.conditions_title));
            else mMoneyText.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
            mCardText.setText(item.getBank());
            // The time is formatted as year-month-day followed by a 24-hour hour:minute:second.
            mTimeText.setText(item.getTimeStr("yyyy-MM-dd HH:mm:ss"));
            mNumText.setText(item.getSerialNum());
        }

    }
}
