/*
 * Shows dispatch statistics for a chosen period (week, month or year) as a zero-padded five-digit
 * count and a comma-grouped amount. Three date buttons share one click listener, which records the
 * tab, restyles the buttons and queries the server through WorkLogic. The callback hands the count
 * object to updateView, which either shows the empty layout or fills the digit buttons and the
 * amount text. The selected tab lives in a static field, so onResume repeats the query for
 * whichever period was last chosen.
 */
package com.alvatia.app.grab;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.WorkLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.draft.BidCountList;
import com.alvatia.model.draft.SendOrderNumberResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

public class SendOrderNumberActivity extends BaseActivity {
    public static final String TAG = "SendOrderNumberActivity";

    private WorkLogic workLogic;

    private TopTitleView mTopTitleView;

    private Button   mDateWeek;
    private Button   mDateMonth;
    private Button   mDateYear;
    /**
     * Maps each period constant to its button, so updateButtonView can treat the loop index as the
     * period key; this works because the keys are exactly 0, 1 and 2.
     */
    private SparseArray<Button> mButtonList = new SparseArray<>();

    private static final int DATE_WEEK = 0;
    private static final int DATE_MONTH = 1;
    private static final int DATE_YEAR = 2;

    /**
     * Static, so the chosen period is shared by every instance in the process and survives the
     * activity being recreated.
     */
    private static int currentTab = DATE_WEEK;

    private LinearLayout  mCountLayout;
    private TextView mMoneyView;
    private LinearLayout mNoBidLayout;
    private LinearLayout mBidLayout;

    private BidCountList mBidCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_order_number);
        workLogic = new WorkLogic(this);
        initView();
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setLeftText("返回");
        mTopTitleView.setMiddleText("派单统计");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                SendOrderNumberActivity.this.finish();
            }
        });

        mDateWeek = (Button) findViewById(R.id.date_week);
        // The tag carries the period constant that dateClickListener reads back with an int cast,
        // so each button needs it before it is clicked.
        mDateWeek.setTag(DATE_WEEK);
        mButtonList.put(DATE_WEEK, mDateWeek);
        mDateWeek.setOnClickListener(dateClickListener);


        mDateMonth = (Button) findViewById(R.id.date_month);
        mDateMonth.setTag(DATE_MONTH);
        mButtonList.put(DATE_MONTH, mDateMonth);
        mDateMonth.setOnClickListener(dateClickListener);


        mDateYear = (Button) findViewById(R.id.date_year);
        mDateYear.setTag(DATE_YEAR);
        mButtonList.put(DATE_YEAR, mDateYear);
        mDateYear.setOnClickListener(dateClickListener);

        mCountLayout = (LinearLayout) findViewById(R.id.send_bid_count);
        mMoneyView = (TextView) findViewById(R.id.bid_total);

        mNoBidLayout = (LinearLayout) findViewById(R.id.no_bid_number_view);
        mBidLayout = (LinearLayout) findViewById(R.id.bid_number_view);


    }

    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cast works because every button with this listener was tagged with an Integer period
            // in initView.
            int date_type = (int) v.getTag();
            currentTab = date_type;
            updateButtonView(currentTab);
            getBidData(date_type);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the button highlight and reloads the data on every return to the screen, not
        // only on first launch.
        updateButtonView(currentTab);
        getBidData(currentTab);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void updateView(BidCountList bidCountList) {
        mBidCount = bidCountList;
        // A missing count object from the server switches to the empty view and leaves the digits
        // and amount untouched.
        if (mBidCount == null) {
            mNoBidLayout.setVisibility(View.VISIBLE);
            mBidLayout.setVisibility(View.GONE);
            return;
        }
        mNoBidLayout.setVisibility(View.GONE);
        mBidLayout.setVisibility(View.VISIBLE);
        setMoneyText(mBidCount.getAmount());
        setCountLayout();
    }

    private void setCountLayout(){
        // The padded count must have one character per child button; when handleString returns
        // null (empty or longer than five digits), the existing digits stay as they were.
        String text = handleString(mBidCount.getTotal());
        if (text == null) return;
        char[] array = text.toCharArray();
        for( int i = 0 ; i < mCountLayout.getChildCount() ; i ++ ) {
            Button view = (Button) mCountLayout.getChildAt(i);
            // Digit i of the padded string goes to child i, so "00042" shows 0,0,0,4,2 from left
            // to right.
            view.setText(array[i]+"");
        }
    }

    // Formats the amount with thousands separators, keeping the decimal part as is
    private void setMoneyText(String amount){
        if(amount == null) {
            mMoneyView.setText(0+"");
            return;
        }
        int index = 0;
        String xiaoshuString = null;
        String zhengshuString = amount;
        if(amount.contains(".")) {
            index = amount.indexOf(".");
            zhengshuString = amount.substring(0, index);
            xiaoshuString = amount.substring(index, amount.length());
        }
        // Reversing lets groups of three be cut from the units end; for "1234567" the reversed
        // "7654321" becomes "765,432,1", which is reversed back to "1,234,567".
        zhengshuString = new StringBuilder(zhengshuString).reverse().toString();
        String temp = "";
        for( int i = 0 ; i < zhengshuString.length() ; i ++ ){
            // The last group is shorter than three or empty; with "123456" the third pass takes an
            // empty tail after "654,321,".
            if(i*3+3 > zhengshuString.length()){
                temp += zhengshuString.substring(i*3 , zhengshuString.length());
                break;
            }
            temp += zhengshuString.substring(i*3 , i*3+3);
            temp += ",";
        }
        // Removes the trailing comma left when the digit count is a multiple of three, turning
        // "654,321," into "654,321" and so "123,456".
        if(temp.endsWith(",")) temp = temp.substring(0 , temp.length()-1);
        String result;
        if(xiaoshuString != null) {
            // The decimal part, kept with its leading dot, is appended after the grouping is
            // reversed back, so "1234567.89" ends as "1,234,567.89".
            result = new StringBuilder(temp).reverse().append(xiaoshuString).toString();
        } else {
            result = new StringBuilder(temp).reverse().toString();
        }
        mMoneyView.setText(result);
    }

    // Left-pads the count with zeros to five digits; null if longer than five
    private String handleString(String textString){
        String result = null;
        // For example "42" becomes "00042", "12345" stays as is, while an empty string or six or
        // more characters fall through to default and return null.
        if(textString == null) return result;
        StringBuilder stringBuilder = null;
        switch(textString.length()){
            case 1 :
                stringBuilder = new StringBuilder("0000");
                break;
            case 2 :
                stringBuilder = new StringBuilder("000");
                break;
            case 3 :
                stringBuilder = new StringBuilder("00");
                break;
            case 4 :
                stringBuilder = new StringBuilder("0");
                break;
            case 5 :
                stringBuilder = new StringBuilder("");
                break;
            default:
                break;
        }
        if(stringBuilder != null ) {
            result = stringBuilder.append(textString).toString();
        }
        return result;
    }

    protected void getBidData(int date_type) {
        // The period constant is sent as its decimal string, "0", "1" or "2".
        workLogic.doWorkBidQuery(String.valueOf(date_type), new ZBJCallback<SendOrderNumberResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Only a result code of 0 updates the screen; any other result leaves the previous
                // figures showing.
                if (responseData.getResultCode() == 0) {
                    SendOrderNumberResponse responseParams = (SendOrderNumberResponse) responseData.getResponseInnerParams();
                    updateView(responseParams.getCount());
                }
            }
        }, false);
    }

    protected void updateButtonView(int currentTab) {
        for (int i = 0; i < mButtonList.size(); i++) {
            // Exactly one button is selected and focusable at a time, matching the index equal to
            // the current tab.
            if (i == currentTab) {
                mButtonList.get(i).setSelected(true);
                mButtonList.get(i).setFocusable(true);
            } else {
                mButtonList.get(i).setSelected(false);
                mButtonList.get(i).setFocusable(false);
            }
        }
    }
}
