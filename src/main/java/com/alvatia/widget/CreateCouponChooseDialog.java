/*
 * Shows a bottom sheet for choosing between a campaign coupon and a normal coupon, then opens the
 * matching creation screen. The caller supplies the campaign list and a three-entry list of
 * numeric restrictions as strings, which are parsed and forwarded to whichever screen opens.
 * Choosing campaign coupons either checks sign-up status directly, when there is exactly one
 * campaign, or toggles an inline list whose rows run the same check. The sign-up check decides
 * between the campaign-coupon screen and the sign-up detail screen. showDialog and dismissDialog
 * act only on the main thread while the activity is alive.
 */
package com.alvatia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.campaign.SignUpDetailActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.coupon.CreateCampaignCouponActivity;
import com.alvatia.app.shop.coupon.CreateCouponActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.CheckSignUpStatusRequest;
import com.alvatia.model.campaign.CheckSignUpStatusResponse;
import com.alvatia.model.campaign.CouponCampaignItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增发券时的dialog
 */

public class CreateCouponChooseDialog implements View.OnClickListener{

    private List<CouponCampaignItem> mDataList;
    private Dialog mDialog;
    private Context mContext;
    /**
     * The constructor argument replaces this list. Entry 0 is the enough_money amount, 1 the
     * discount and 2 the quota, all parsed from strings when a screen opens, so the list needs at
     * least three numeric entries or the parse throws.
     */
    private List<String> mRestrictLists = new ArrayList<String>();
    private TextView mCreateActivityCouponTextView;
    private TextView mCreateNormalCouponTextView;
    private TextView mCancleCreateTextView;
    private ListView mAcitivityListLayout;
    /**
     * True while the inline campaign list is expanded; each tap on the campaign option flips it
     * when there is more than one campaign.
     */
    private boolean mBlnCouponCampaignClicked = false;
    private ActivityListAdapter mAcitivityListAdapter;
    private OrderLogic mOrderLogic;

    /**
     * The context must be a ZBJRequestHostPage for the network calls, and showDialog and
     * dismissDialog also cast it to Activity. The whole view is built here, so showDialog only has
     * to display it.
     */
    public CreateCouponChooseDialog(Context context, List<CouponCampaignItem> list, List<String> restrictList){
        mDataList = list;
        mContext = context;
        mRestrictLists = restrictList;
        mOrderLogic = new OrderLogic((ZBJRequestHostPage) mContext);
        initView();
    }

    private void initView(){
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_create_coupon_choose,null);
        mCreateActivityCouponTextView = (TextView)contentView.findViewById(R.id.create_activity_coupon_tv);
        mCreateNormalCouponTextView = (TextView)contentView.findViewById(R.id.create_normal_coupon_tv);
        mCancleCreateTextView = (TextView)contentView.findViewById(R.id.create_coupon_cancle);
        mAcitivityListLayout = (ListView)contentView.findViewById(R.id.activity_list_layout);
        Drawable campaignDrawable = mContext.getResources().getDrawable(R.drawable.coupon_campaign);
        // setCompoundDrawables draws nothing without bounds, so both icons get explicit 44dp
        // squares.
        campaignDrawable.setBounds(0,0, ConvertUtils.dip2px(mContext,44),ConvertUtils.dip2px(mContext,44));
        Drawable normalDrawable = mContext.getResources().getDrawable(R.drawable.coupon_normal);
        normalDrawable.setBounds(0,0,ConvertUtils.dip2px(mContext,44),ConvertUtils.dip2px(mContext,44));
        mCreateActivityCouponTextView.setCompoundDrawables(null,campaignDrawable,null,null);
        mCreateNormalCouponTextView.setCompoundDrawables(null,normalDrawable,null,null);
        // The list height is 0.6666667 × 0.4 ≈ 0.267 of BaseApplication.HEIGHT. With HEIGHT 1920
        // that is 1280 × 0.4 = 512 px, truncated to an int.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(BaseApplication.HEIGHT * 0.6666667f * 0.4f));
        params.leftMargin = ConvertUtils.dip2px(mContext,15);
        params.rightMargin = ConvertUtils.dip2px(mContext,15);
        params.bottomMargin = ConvertUtils.dip2px(mContext,13);
        mAcitivityListLayout.setLayoutParams(params);
        mDialog.setContentView(contentView);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the dialog to the bottom edge at full width.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        mCreateActivityCouponTextView.setOnClickListener(this);
        mCreateNormalCouponTextView.setOnClickListener(this);
        mCancleCreateTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_activity_coupon_tv:
                /**判断有几个活动*/
                if(mDataList.size() == 1){
                    // With a single campaign, the list is skipped and that campaign's sign-up
                    // status is checked at once.
                    checkSignUpStatus(mDataList.get(0).getActivityId(),mDataList.get(0).getActivityType(),mDataList.get(0).getActivityName());
                }else{
                    /**多个活动则展开列表*/
                    if(!mBlnCouponCampaignClicked){
                        // The adapter is created on the first expansion and reused afterwards.
                        // With zero campaigns this branch still runs and shows an empty list.
                        if(mAcitivityListAdapter == null){
                            mAcitivityListAdapter = new ActivityListAdapter();
                        }
                        mAcitivityListLayout.setVisibility(View.VISIBLE);
                        mAcitivityListLayout.setAdapter(mAcitivityListAdapter);
                        mBlnCouponCampaignClicked = true;
                    }else{
                        mAcitivityListLayout.setVisibility(View.GONE);
                        mBlnCouponCampaignClicked = false;
                    }
                }
                break;
            case R.id.create_normal_coupon_tv:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "新增普通红包"));
                // The dialog closes before the new screen starts, and the restriction values are
                // parsed only now, at click time.
                dismissDialog();
                Intent intent = new Intent(mContext, CreateCouponActivity.class);
                Bundle bundle = new Bundle();
                bundle.putFloat("discount", Float.parseFloat(mRestrictLists.get(1)));
                bundle.putInt("quota", Integer.parseInt(mRestrictLists.get(2)));
                bundle.putInt("enough_money", Integer.parseInt(mRestrictLists.get(0)));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case R.id.create_coupon_cancle:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "取消"));
                dismissDialog();
                break;
        }
    }

    /**
     * Asks the server whether the shop has signed up for the campaign. On result code 0 the dialog
     * closes and the response decides the next screen; on any other code nothing happens and the
     * dialog stays open.
     */
    private void checkSignUpStatus(long activityId,int activityType,String activityName){
        CheckSignUpStatusRequest checkSignUpStatusRequest = new CheckSignUpStatusRequest();
        checkSignUpStatusRequest.setActivityId(activityId);
        mOrderLogic.checkSignUpStatus(checkSignUpStatusRequest, new ZBJCallback<CheckSignUpStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData<CheckSignUpStatusResponse> zbjResponseData) {
                if(zbjResponseData.getResultCode() == 0){
                    dismissDialog();
                    CheckSignUpStatusResponse signUpResponse = zbjResponseData.getResponseInnerParams();
                    /**判断该活动是否已经报名*/
                    if(signUpResponse.isHasSign()){
                        // Signed up: the campaign id is set as the page value before the click is
                        // logged, then the coupon form opens with the campaign id, the name and
                        // the three restrictions.
                        ZbjClickManager.getInstance().setPageValue(activityId+"");
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","新增活动红包"));
                        Intent intent = new Intent(mContext, CreateCampaignCouponActivity.class);
                        Bundle couponBundle = new Bundle();
                        couponBundle.putLong("activity_id",activityId);
                        couponBundle.putString("activity_name",activityName);
                        couponBundle.putFloat("discount", Float.parseFloat(mRestrictLists.get(1)));
                        couponBundle.putInt("quota", Integer.parseInt(mRestrictLists.get(2)));
                        couponBundle.putInt("enough_money", Integer.parseInt(mRestrictLists.get(0)));
                        intent.putExtras(couponBundle);
                        mContext.startActivity(intent);
                    }else{
                        // Not signed up: the click is logged under menu_list with the campaign id,
                        // and the sign-up detail screen opens with id, type and name under
                        // campaign_* keys instead of activity_* keys.
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", activityId + ""));
                        Intent activityIntent = new Intent(mContext,SignUpDetailActivity.class);
                        Bundle campaignBundle = new Bundle();
                        campaignBundle.putLong("campaign_id",activityId);
                        campaignBundle.putInt("campaign_type",activityType);
                        campaignBundle.putString("campaign_name",activityName);
                        activityIntent.putExtras(campaignBundle);
                        mContext.startActivity(activityIntent);
                    }
                }
            }
        });
    }

    /**
     * Caches a row's two text views in the row's tag, so recycled rows skip findViewById.
     */
    class Holder{
        private TextView activityTitleTextView;
        private TextView activityTagTextView;
    }

    private class ActivityListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CouponCampaignItem acitivityItem = mDataList.get(position);
            Holder holder = null;
            if(convertView == null){
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_coupon,null);
                holder.activityTitleTextView = (TextView)convertView.findViewById(R.id.activity_title_tv);
                holder.activityTagTextView = (TextView)convertView.findViewById(R.id.activity_tag_tv);
                convertView.setTag(holder);
            }else{
                holder = (Holder)convertView.getTag();
            }
            holder.activityTitleTextView.setText(acitivityItem.getActivityName());
            // The tag label is hidden when empty, so a recycled row does not keep the previous
            // campaign's label.
            if(!TextUtils.isEmpty(acitivityItem.getActivityLabel())){
                holder.activityTagTextView.setVisibility(View.VISIBLE);
                holder.activityTagTextView.setText(acitivityItem.getActivityLabel());
            }else{
                holder.activityTagTextView.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled row always checks the campaign it
            // now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkSignUpStatus(acitivityItem.getActivityId(),acitivityItem.getActivityType(),acitivityItem.getActivityName());
                }
            });
            return convertView;
        }
    }

    /**
     * Does nothing off the main thread, without a context or while the activity is finishing;
     * otherwise it shows the dialog built in the constructor.
     */
    public void showDialog() {
        //不在主线程调用则直接返回
        if (Looper.myLooper() != Looper.getMainLooper())
            return;

        if(mContext != null) {
            if(((Activity) mContext).isFinishing()){
                return ;
            }
        }else{
            return;
        }

        if (mDialog != null) {
            mDialog.show();
        } else if (mDialog == null) {
        }
    }

    public void dismissDialog() {
        //不在主线程调用则直接返回
        if (Looper.myLooper() != Looper.getMainLooper())
            return;
        // Dismisses only a dialog that is showing, under the same thread and activity checks as
        // showDialog, so calling it twice or before show does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            if(mContext != null) {
                if(((Activity) mContext).isFinishing()){
                    return ;
                }
            }else{
                return;
            }
            mDialog.dismiss();
        }
    }
}
