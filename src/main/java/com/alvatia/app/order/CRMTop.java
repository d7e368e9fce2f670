/*
 * Builds the header view for an order detail screen. The constructor inflates the layout and looks
 * up its child views once. setData then fills them from a CRMDetailResponse, taking either the
 * task branch or the recommendation branch. getView returns that same inflated view, so calling
 * setData again refreshes it in place. A view that a later call does not touch keeps what an
 * earlier call set.
 */
package com.alvatia.app.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.model.order.CRMDetailResponse;
import com.alvatia.model.order.CRMTask;
import com.alvatia.model.order.Recmdinfo;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;

public class CRMTop {

    private LinearLayout mTopLinear;

    private TextView mTitleText;
    private TextView mModeText;
    private TextView mPriceText;
    private TextView mHostPriceText;
    private TextView mLocationText;

    private RelativeLayout mTopDescLayout;

    private Context mContext = null;
    private View mView = null;

    private CRMDetailResponse mResponse;

    /**
     * Groups thousands and always shows two decimals, so 1234.5 becomes 1,234.50 and 0.5 becomes
     * 0.50.
     */
    DecimalFormat decimalFormat=new DecimalFormat("#,##0.00");

    public CRMTop(Context context) {
        this.mContext = context;
        this.initView();
    }

    private void initView() {

        // Inflated with no parent, so the caller must attach the view returned by getView.
        this.mView = LayoutInflater.from(this.mContext).inflate(R.layout.view_crm_title, null);

        this.mTopLinear = (LinearLayout) this.mView.findViewById(R.id.crm_top_linear);

        this.mTitleText = (TextView) this.mView.findViewById(R.id.crm_title_text);

        this.mTopDescLayout = (RelativeLayout) this.mView.findViewById(R.id.crm_top_desc);

        this.mModeText = (TextView) this.mView.findViewById(R.id.crm_mode_text);

        this.mPriceText = (TextView) this.mView.findViewById(R.id.crm_price_text);

        this.mHostPriceText = (TextView) this.mView.findViewById(R.id.crm_host_price_text);

        this.mLocationText = (TextView) this.mView.findViewById(R.id.crm_location_text);

    }


    /**
     * The response must be non-null, and on the old-bid path getEcrmTask must return a task,
     * because neither is checked. The outer container is made visible on every call, even when the
     * recommendation branch shows nothing.
     */
    public void setData(CRMDetailResponse data) {
        this.mTopLinear.setVisibility(View.VISIBLE);
        this.mResponse = data;

        if (this.mResponse.isOldBid()) {
            CRMTask task = this.mResponse.getEcrmTask();
            this.mTopDescLayout.setVisibility(View.VISIBLE);
            this.mTitleText.setText(task.getTitle());

            // Only modes 13, 10, 11, 12 and 16 set the label, and only mode 16 uses a different
            // background. Any other mode keeps the text and background from before.
            int mode = task.getMode();
            if (mode == 13) { // 招标
                this.mModeText.setText("招标");
                this.mModeText.setBackgroundResource(R.drawable.crm_mode_bg);
            }else if (mode == 10) {
                this.mModeText.setText("比稿");
                this.mModeText.setBackgroundResource(R.drawable.crm_mode_bg);
            }else if (mode == 11) {
                this.mModeText.setText("买服务");
                this.mModeText.setBackgroundResource(R.drawable.crm_mode_bg);
            }else if (mode == 12) {
                this.mModeText.setText("雇佣");
                this.mModeText.setBackgroundResource(R.drawable.crm_mode_bg);
            }else if (mode == 16) {
                this.mModeText.setText("众包");
                this.mModeText.setBackgroundResource(R.drawable.zhongbao_border);
            }

            double price = task.getAmount();
            // A price appears only if the amount is positive and the task is mode 16 or has a task
            // level other than 0 or 1. For example, mode 10 at level 2 with amount 1500 shows
            // ￥1,500.00, while the same task at level 1 shows the negotiable text.
            if ((task.getMode() == 16 || ((task.getTaskLevel()!=0)&&(task.getTaskLevel()!=1))) && price>0){
                this.mPriceText.setText("￥"+decimalFormat.format(price));
            } else {
                this.mPriceText.setText("可议价");
            }

            // Uses the same mode and level test as the price but does not require a positive
            // amount. If the hosted amount equals the task amount, only the short label shows.
            // Otherwise the hosted amount is appended, e.g. 500 hosted of 1500 adds ￥500.00.
            if (task.isHosted() && (task.getMode() == 16 || !((task.getTaskLevel()==0)||(task.getTaskLevel()==1)))){
                if (task.getHostedAmount()==price){
                    this.mHostPriceText.setText("已托管");
                }else {
                    this.mHostPriceText.setText("已托管￥"+ decimalFormat.format(task.getHostedAmount()));

                }
                this.mHostPriceText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so neighbouring views do not
                // shift.
                if (!(task.getMode()==16) && ((task.getTaskLevel() ==0)||(task.getTaskLevel() ==1)||price<=0)) {
                    mHostPriceText.setVisibility(View.INVISIBLE);
                }else{
                    mHostPriceText.setText("未托管");
                    mHostPriceText.setVisibility(View.VISIBLE);
                }

            }
            String location = task.getProvinceName() + "  " + task.getCityName();
            // The row is hidden only when both names are empty. If only one is present, the
            // two-space separator is still shown.
            if (TextUtils.isEmpty(task.getProvinceName()) && TextUtils.isEmpty(task.getCityName())) {
                this.mLocationText.setVisibility(View.GONE);
            }else {
                this.mLocationText.setText("  " + location);
                this.mLocationText.setVisibility(View.VISIBLE);
            }


        } else {
            Recmdinfo recmdinfo = this.mResponse.getRecmdinfo();
            // A null recommendation leaves the title and the description layout as they were
            // before.
            if (recmdinfo != null) {
                this.mTopDescLayout.setVisibility(View.GONE);
                this.mTitleText.setText(recmdinfo.getTitle());
            }
        }
    }

    public View getView() {
        return this.mView;
    }


}
