/*
 * Renders a list of coupon items as rows and hosts every per-row action: chart, stop, share, edit
 * count and delete. getView picks a row's look from the item's state code and its type code, then
 * rebinds the click and long-click listeners for that item. Stop, delete and count changes each
 * send a CouponLogic request; on result code 0 the adapter asks the hosting CouponListActivity to
 * reload with the stored list type. Editing runs in order: a count fetch stores
 * mCouponTotalAmount, which then seeds the edit dialog. Sharing first fetches a token, then builds
 * the share link from it.
 */
package com.alvatia.app.shop.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.TimeUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.app.shop.coupon.CouponChartActivity;
import com.alvatia.app.shop.coupon.CouponListActivity;
import com.alvatia.app.shop.coupon.logic.CouponLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.coupon.CountCouponAmountRequest;
import com.alvatia.model.shop.coupon.CountCouponAmountResponse;
import com.alvatia.model.shop.coupon.CouponItem;
import com.alvatia.model.shop.coupon.DeleteCouponRequest;
import com.alvatia.model.shop.coupon.ShareCouponIdTokenRequest;
import com.alvatia.model.shop.coupon.ShareCouponIdTokenResponse;
import com.alvatia.model.shop.coupon.ShareCouponRequest;
import com.alvatia.model.shop.coupon.StopCouponRequest;
import com.alvatia.model.shop.coupon.UpdateCouponCountRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.ZBJSelectDialog;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Context must be a CouponListActivity that is also a ZBJRequestHostPage, because the action
 * methods cast mContext to both types. Any other Context throws ClassCastException when such an
 * action runs.
 */
public class CouponListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * This is the same List object the caller passed in, not a copy. Changes made through addList
     * or removeAllListData show up in the caller's list too. The constructor may replace the empty
     * default with null, which removeAllListData handles.
     */
    private List<CouponItem> mCouponLists = new ArrayList<>(0);

    /**
     * The five state codes are compared with CouponItem.getState() in getView. Codes 0 and 1 are
     * drawn as active. Codes 2, 3 and 4 get a grey style and a stamp image.
     */
    private final int COUPON_STARTED_STATE = 1;  //优惠券状态：已开始

    private final int COUPON_NOSTART_STATE = 0; //优惠券状态：未开始

    private final int COUPON_OVERDUE_STATE = 2;  //优惠券状态：已过期

    private final int COUPON_BROUGHT_OUT_STATE = 4; //优惠券状态：已抢完

    private final int COUPON_STOPED_STATE = 3; //优惠券状态：已终止

    /**
     * The type codes are compared with CouponItem.getCouponType() in setCouponView to choose the
     * face-value layout.
     */
    private final int TYPE_PRIVILEGE = 0;  //优惠券类型：特权红包

    private final int TYPE_DISCOUNT = 1; // 优惠券类型：服务折扣红包

    private final int TYPE_QUOTA = 2;  //优惠券类型：定额红包

    /**
     * This value is only passed back to CouponListActivity.getCouponsList after a stop, delete or
     * count update succeeds, so the reload asks for the same list.
     */
    private int mCouponType; //红包列表类型，刷新列表时使用

    /**
     * This is written by getCouponCount's callback just before showModifyCouponDialog runs, and it
     * pre-fills that dialog's input. It holds the count from the most recent fetch across all
     * rows.
     */
    private int mCouponTotalAmount; //红包总量（修改时）

    public CouponListAdapter(Context mContext, List<CouponItem> mCouponListList, int couponType) {
        this.mContext = mContext;
        this.mCouponType = couponType;
        this.mCouponLists = mCouponListList;
    }

    @Override
    public int getCount() {
        return mCouponLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mCouponLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CouponItem couponItem = mCouponLists.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, null);
            holder.faceValueTextView = (TextView) convertView.findViewById(R.id.coupon_money_tv);
            holder.enoughMoneyTextView = (TextView) convertView.findViewById(R.id.use_condition_tv);
            holder.couponLeftTextView = (TextView) convertView.findViewById(R.id.coupon_left_tv);
            holder.couponDateTextView = (TextView) convertView.findViewById(R.id.coupon_date_tv);
            holder.couponStopTextView = (TextView) convertView.findViewById(R.id.coupon_stop_tv);
            holder.lookChartTextView = (TextView) convertView.findViewById(R.id.coupon_look_tv);
            holder.couponShareTextView = (TextView) convertView.findViewById(R.id.coupon_share_tv);
            holder.couponStateImageView = (ImageView) convertView.findViewById(R.id.coupon_state_iv);
            holder.symbolTextView = (TextView) convertView.findViewById(R.id.symbol_tv);
            holder.discountLayout = (LinearLayout) convertView.findViewById(R.id.discount_layout);
            holder.couponPrivilegeLayout = (LinearLayout) convertView.findViewById(R.id.coupon_privilege_layout);
            holder.discountValueTextView = (TextView) convertView.findViewById(R.id.coupon_facevalue_tv);
            holder.signTextView = (TextView) convertView.findViewById(R.id.sign_tv);
            holder.couponBglayout = (RelativeLayout) convertView.findViewById(R.id.coupon_bg_layout);
            holder.lineCouponView = convertView.findViewById(R.id.line_coupon_view);
            holder.couponLayout = (RelativeLayout) convertView.findViewById(com.telnoren.platform.R.id.coupon_layout);
            holder.couponTagLayout = (LinearLayout) convertView.findViewById(R.id.coupon_tag_layout);
            holder.couponFirstTagImageView = (ImageView) convertView.findViewById(R.id.coupon_first_tag_iv);
            holder.couponSecondTagImageView = (ImageView) convertView.findViewById(R.id.coupon_second_tag_iv);

            // The chart icon never changes, so it is sized and attached only when the row is first
            // inflated. Compound drawables need explicit bounds before setCompoundDrawables shows
            // them.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.coupon_chart);
            drawable.setBounds(0, 0, ConvertUtils.dip2px(mContext, 20), ConvertUtils.dip2px(mContext, 20));
            holder.lookChartTextView.setCompoundDrawables(null, drawable, null, null);
            holder.lookChartTextView.setCompoundDrawablePadding(ConvertUtils.dip2px(mContext, 3));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The anonymous long-click listener needs a final variable, and holder is assigned in two
        // branches. This final copy lets the listener reach the row's remaining-count view.
        final ViewHolder holder1 = holder;

        // Shows "剩余N个" (N left), e.g. 12 remaining gives "剩余12个". The date line joins the begin
        // and end timestamps with "至".
        holder.couponLeftTextView.setText("剩余" + couponItem.getRemainAmount() + "个");
        holder.couponDateTextView.setText(TimeUtils.timestamp2String(couponItem.getBeginTime()) + "至" + TimeUtils.timestamp2String(couponItem.getEndTime()));
        // Every case sets the stamp image's visibility, face layout, colour scheme and tags. This
        // resets all of them whenever a recycled view is reused for a row in another state.
        switch (couponItem.getState()) {
            case COUPON_NOSTART_STATE: //未开始
                holder.couponStateImageView.setVisibility(View.GONE);
                setCouponView(couponItem, holder);
                setCouponStateView(holder, true);
                setCouponTag(couponItem, holder, true);

                break;
            case COUPON_STARTED_STATE:  //已开始
                holder.couponStateImageView.setVisibility(View.GONE);
                setCouponView(couponItem, holder);
                setCouponStateView(holder, true);
                setCouponTag(couponItem, holder, true);

                break;
            case COUPON_OVERDUE_STATE: //过期
                // Overdue, stopped and sold-out rows show a stamp drawable. They also pass false,
                // which greys the row and disables the stop and share buttons.
                holder.couponStateImageView.setVisibility(View.VISIBLE);
                holder.couponStateImageView.setImageResource(R.drawable.coupon_overdue_tag);
                setCouponView(couponItem, holder);
                setCouponStateView(holder, false);
                setCouponTag(couponItem, holder, false);
                break;
            case COUPON_STOPED_STATE: //终止
                holder.couponStateImageView.setVisibility(View.VISIBLE);
                holder.couponStateImageView.setImageResource(R.drawable.coupon_stoped_tag);
                setCouponView(couponItem, holder);
                setCouponStateView(holder, false);
                setCouponTag(couponItem, holder, false);
                break;
            case COUPON_BROUGHT_OUT_STATE: //已抢完
                holder.couponStateImageView.setVisibility(View.VISIBLE);
                holder.couponStateImageView.setImageResource(R.drawable.coupon_brought_out_tag);
                setCouponView(couponItem, holder);
                setCouponStateView(holder, false);
                setCouponTag(couponItem, holder, false);
                break;
        }

        // States 0, 1 and 4 offer "modify or delete" on long press, anchored at the
        // remaining-count view. States 2 and 3 go straight to the delete confirmation. Returning
        // true consumes the long press, so no normal click follows.
        if (couponItem.getState() == COUPON_NOSTART_STATE || couponItem.getState() == COUPON_STARTED_STATE || couponItem.getState() == COUPON_BROUGHT_OUT_STATE) {
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showModifyAndDeleteDialog(couponItem.getCouponId(), holder1.couponLeftTextView);
                    return true;
                }
            });
        } else {
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteCouponDialog(couponItem.getCouponId());
                    return true;
                }
            });
        }

        // The stop and share listeners are set for every row. For inactive rows,
        // setCouponStateView has already disabled those views.
        holder.couponStopTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopCouponDialog(couponItem.getCouponId());
            }
        });

        holder.lookChartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CouponChartActivity.class);
                Bundle bundle = new Bundle();
                // The whole item is passed to CouponChartActivity as a Serializable extra under
                // the key "coupon_item", so CouponItem must stay Serializable.
                bundle.putSerializable("coupon_item", couponItem);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


        holder.couponShareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getShareCouponIdToken(couponItem);
            }
        });

        return convertView;
    }

    /**
     * 获取分享大红包需要的couponIdToken
     */
    private void getShareCouponIdToken(final CouponItem couponItem) {
        // First half of the share flow. On result code 0 the returned token is handed to
        // doCouponShare. Any other code ends the flow with no message.
        CouponLogic couponLogic = new CouponLogic((ZBJRequestHostPage) mContext);
        ShareCouponIdTokenRequest shareCouponIdTokenRequest = new ShareCouponIdTokenRequest();
        shareCouponIdTokenRequest.setCouponId(couponItem.getCouponId());
        couponLogic.getShareCouponIdToken(shareCouponIdTokenRequest, new ZBJCallback<ShareCouponIdTokenResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    ShareCouponIdTokenResponse shareCouponIdTokenResponse = (ShareCouponIdTokenResponse) zbjResponseData.getResponseInnerParams();
                    doCouponShare(couponItem, shareCouponIdTokenResponse.getCouponIdToken());
                }
            }
        });
    }

    /**
     * 分享大红包
     */
    private void doCouponShare(CouponItem couponItem, String couponIdToken) {
        String url = "";
        // Classification 0 builds the link with source=2, and any other classification uses
        // source=1. In both cases the token is appended as the couponIdToken query parameter after
        // the configured mobile base URL.
        if(couponItem.getClassification() == 0){//铺货
            url = Config.JAVA_WEB_BASE_MOBILE_RUL + "red/toreceive?source=2&couponIdToken=" + couponIdToken;
        } else {//活动
            url = Config.JAVA_WEB_BASE_MOBILE_RUL + "red/toreceive?source=1&couponIdToken=" + couponIdToken;
        }
        String iconUrl = "http://img.example/coupon_share.png?imageMogr2/auto-orient/strip/quality/90";
        String content = "$servicetitle送您一个大红包，快来领取吧";
        // The brand name replaces the $servicetitle placeholder, e.g. a brand "Foo" yields
        // "Foo送您一个大红包，快来领取吧". When the brand name is null, the placeholder text stays as it is.
        if (couponItem.getBrandName() != null) {
            content = content.replace("$servicetitle", couponItem.getBrandName());
        }
        String title = "星辰红包";
        ZBJShareEntity entity = ZBJShare.getShareEntity(content, title, url, iconUrl, couponItem.getCouponId());
        // The statistics callback fires with the share entity's id and the chosen channel. It
        // reports the share through doShareCoupon with share source fixed at 1. The response is
        // not acted on.
        ZBJShare share = new ZBJShare(mContext, entity, new ZBJShare.ClickStatisticsMethod() {
            @Override
            public void doClickStatistics(long id, int shareChannel, String shareChannelStr) {
                CouponLogic couponLogic = new CouponLogic((ZBJRequestHostPage) mContext);
                ShareCouponRequest shareCouponRequest = new ShareCouponRequest();
                shareCouponRequest.setCouponId(id);
                shareCouponRequest.setShareChannel(shareChannel);
                shareCouponRequest.setShareSource(1);//这部分请给1
                couponLogic.doShareCoupon(shareCouponRequest, new ZBJCallback<BaseResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        if (zbjResponseData.getResultCode() == 0) {

                        }
                    }
                });
            }
        });
        share.showDialog();
    }

    private void setCouponView(CouponItem couponItem, ViewHolder holder) {
        // Type 0 uses the privilege layout, showing face value, "元" and a "满X元使用" (usable over X)
        // line. Types 1 and 2 use the discount layout: type 1 shows the discount with "折", and
        // type 2 shows the face value with "元". Each case sets both layouts' visibility so a
        // recycled row never shows both.
        switch (couponItem.getCouponType()) {
            case TYPE_PRIVILEGE:
                holder.discountLayout.setVisibility(View.GONE);
                holder.couponPrivilegeLayout.setVisibility(View.VISIBLE);
                holder.enoughMoneyTextView.setVisibility(View.VISIBLE);
                holder.faceValueTextView.setText(couponItem.getFaceValue() + "");
                holder.symbolTextView.setText("元");
                holder.enoughMoneyTextView.setText("满" + couponItem.getEnoughMoney() + "元使用");
                break;
            case TYPE_DISCOUNT:
                holder.discountLayout.setVisibility(View.VISIBLE);
                holder.couponPrivilegeLayout.setVisibility(View.GONE);
                holder.enoughMoneyTextView.setVisibility(View.GONE);
                holder.discountValueTextView.setText(couponItem.getDiscount() + "");
                holder.signTextView.setText("折");
                break;
            case TYPE_QUOTA:
                holder.discountLayout.setVisibility(View.VISIBLE);
                holder.couponPrivilegeLayout.setVisibility(View.GONE);
                holder.enoughMoneyTextView.setVisibility(View.GONE);
                holder.discountValueTextView.setText(couponItem.getFaceValue() + "");
                holder.signTextView.setText("元");
                break;
        }

    }

    /**
     * true gives the active colours and enabled stop and share icons. false gives the grey
     * background, grey text and disabled icons, and turns off both buttons' clicks. The two
     * branches set the same views so either can undo the other on a recycled row.
     */
    private void setCouponStateView(ViewHolder holder, boolean couponState) {
        if (couponState) { //有效
            holder.couponLayout.setBackgroundResource(R.drawable.coupon_bg);
            holder.couponBglayout.setBackgroundResource(R.color.coupon_layout_bg);
            holder.couponLeftTextView.setTextColor(mContext.getResources().getColor(R.color.text_16));
            holder.lineCouponView.setBackgroundColor(mContext.getResources().getColor(R.color.orange_line));
            holder.couponDateTextView.setTextColor(mContext.getResources().getColor(R.color.text_16));
            holder.couponStopTextView.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));
            holder.couponShareTextView.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));

            // New Drawable instances are fetched on each bind and sized with explicit bounds,
            // because setCompoundDrawables draws nothing without bounds.
            Drawable stopCouponImg = mContext.getResources().getDrawable(R.drawable.stop_coupon_enable);
            stopCouponImg.setBounds(0, 0, ConvertUtils.dip2px(mContext, 20), ConvertUtils.dip2px(mContext, 20));
            holder.couponStopTextView.setCompoundDrawables(null, stopCouponImg, null, null);
            holder.couponStopTextView.setCompoundDrawablePadding(ConvertUtils.dip2px(mContext, 3));

            Drawable shareCouponImg = mContext.getResources().getDrawable(R.drawable.share_coupon_enable);
            shareCouponImg.setBounds(0, 0, ConvertUtils.dip2px(mContext, 20), ConvertUtils.dip2px(mContext, 20));
            holder.couponShareTextView.setCompoundDrawables(null, shareCouponImg, null, null);
            holder.couponShareTextView.setCompoundDrawablePadding(ConvertUtils.dip2px(mContext, 3));

            holder.couponStopTextView.setEnabled(true);
            holder.couponShareTextView.setEnabled(true);

        } else { //无效
            holder.couponLayout.setBackgroundResource(R.drawable.coupon_bg_hui);
            holder.couponBglayout.setBackgroundResource(R.color.eeeeee);
            holder.couponLeftTextView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            holder.lineCouponView.setBackgroundColor(mContext.getResources().getColor(com.telnoren.platform.R.color.line));
            holder.couponDateTextView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            holder.couponStopTextView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            holder.couponShareTextView.setTextColor(mContext.getResources().getColor(R.color.text_gray));

            Drawable stopCouponImg = mContext.getResources().getDrawable(R.drawable.stop_coupon_disable);
            stopCouponImg.setBounds(0, 0, ConvertUtils.dip2px(mContext, 20), ConvertUtils.dip2px(mContext, 20));
            holder.couponStopTextView.setCompoundDrawables(null, stopCouponImg, null, null);
            holder.couponStopTextView.setCompoundDrawablePadding(ConvertUtils.dip2px(mContext, 3));

            Drawable shareCouponImg = mContext.getResources().getDrawable(R.drawable.share_coupon_disable);
            shareCouponImg.setBounds(0, 0, ConvertUtils.dip2px(mContext, 20), ConvertUtils.dip2px(mContext, 20));
            holder.couponShareTextView.setCompoundDrawables(null, shareCouponImg, null, null);
            holder.couponShareTextView.setCompoundDrawablePadding(ConvertUtils.dip2px(mContext, 3));

            holder.couponStopTextView.setEnabled(false);
            holder.couponShareTextView.setEnabled(false);
        }
    }

    /**
     * Classification 0 hides the tag strip. Any other classification shows it: two tags
     * (commission, then campaign) when isPopularization() is true, and only the campaign tag
     * otherwise. couponState picks the normal or the _disable drawables.
     */
    private void setCouponTag(CouponItem couponItem, ViewHolder holder, boolean couponState) {

        if (couponState) {
            if (couponItem.getClassification() == 0) { //铺货
                holder.couponTagLayout.setVisibility(View.GONE);
            } else { //活动
                // The second tag's visibility is set in each branch because a recycled row may
                // have shown it before.
                holder.couponLayout.setVisibility(View.VISIBLE);
                holder.couponTagLayout.setVisibility(View.VISIBLE);
                if (couponItem.getClassification() != 0 && couponItem.isPopularization()) {
                    holder.couponFirstTagImageView.setImageResource(R.drawable.coupon_commission_tag);
                    holder.couponSecondTagImageView.setImageResource(R.drawable.coupon_campaign_tag);
                    holder.couponSecondTagImageView.setVisibility(View.VISIBLE);
                } else if (couponItem.getClassification() != 0 && !couponItem.isPopularization()) {
                    holder.couponFirstTagImageView.setImageResource(R.drawable.coupon_campaign_tag);
                    holder.couponSecondTagImageView.setVisibility(View.GONE);
                } else if (couponItem.isPopularization()) {
                    holder.couponFirstTagImageView.setImageResource(R.drawable.coupon_commission_tag);
                    holder.couponSecondTagImageView.setVisibility(View.GONE);
                }
            }

        } else {
            if (couponItem.getClassification() == 0) { //铺货
                holder.couponTagLayout.setVisibility(View.GONE);
            } else { //活动
                holder.couponLayout.setVisibility(View.VISIBLE);
                holder.couponTagLayout.setVisibility(View.VISIBLE);
                if (couponItem.getClassification() != 0 && couponItem.isPopularization()) {
                    holder.couponFirstTagImageView.setImageResource(R.drawable.coupon_commission_tag_disable);
                    holder.couponSecondTagImageView.setImageResource(R.drawable.coupon_campaign_tag_disable);
                    holder.couponSecondTagImageView.setVisibility(View.VISIBLE);
                } else if (couponItem.getClassification() != 0 && !couponItem.isPopularization()) {
                    holder.couponFirstTagImageView.setImageResource(R.drawable.coupon_campaign_tag_disable);
                    holder.couponSecondTagImageView.setVisibility(View.GONE);
                } else if (couponItem.isPopularization()) {
                    holder.couponFirstTagImageView.setImageResource(R.drawable.coupon_commission_tag_disable);
                    holder.couponSecondTagImageView.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * The holder caches the row's child views so that getView finds them once per inflated row
     * rather than on every bind.
     */
    class ViewHolder {

        private TextView symbolTextView; //符号（ 元或者 折 ）
        private TextView faceValueTextView; //红包面值（服务特权红包）
        private TextView enoughMoneyTextView; //使用条件

        private RelativeLayout couponBglayout;//优惠卷布局
        private TextView couponLeftTextView; //优惠券剩余个数
        private TextView couponDateTextView;

        private TextView lookChartTextView;
        private TextView couponStopTextView;
        private TextView couponShareTextView;

        private ImageView couponStateImageView; //优惠券状态

        private LinearLayout discountLayout;
        private LinearLayout couponPrivilegeLayout;
        private TextView discountValueTextView;
        private TextView signTextView;
        private View lineCouponView;

        private RelativeLayout couponLayout;//优惠卷布局

        private LinearLayout couponTagLayout;//标签布局
        private ImageView couponFirstTagImageView;//标签1
        private ImageView couponSecondTagImageView;//标签2

    }

    /**
     * Empties the shared list, or creates a list if the constructor received null, and then
     * redraws the rows. It is meant to be followed by addList when a fresh page loads.
     */
    public void removeAllListData() {
        if (mCouponLists == null) {
            mCouponLists = new ArrayList<>();
        } else {
            mCouponLists.clear();
        }
        notifyDataSetChanged();
    }

    public void addList(List<CouponItem> list) {
        // A null or empty page is ignored, with no redraw.
        if (list != null && list.size() > 0) {
            mCouponLists.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 显示停止发放对话框
     */
    private void showStopCouponDialog(final long couponId) {
        // Only the confirm button ("确定") triggers doStopCoupon. The cancel and dismiss callbacks
        // do nothing.
        BaseNoticeWindow.OnButtonListener OnButtonlistener = new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View view) {
                doStopCoupon(couponId);
            }

            @Override
            public void onDiscardListener(View view) {

            }

            @Override
            public void onDismissListener(View view, int flag) {

            }
        };

        String[] arrText = {"确定", "取消"};
        ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(mContext).setText("您确认停止发放该红包吗？")
                .setButtonText(arrText).setListener(OnButtonlistener).build();
        zbjMessageBox.showBox();
    }

    /**
     * 显示修改或者删除对话框
     */
    private void showModifyAndDeleteDialog(final long couponId, View view) {
        // The tapped option's index comes back as the view's tag in onSureListener: 0 is "修改"
        // (modify) and 1 is "删除" (delete).
        List<String> dataList = new ArrayList<>();
        dataList.add("修改");
        dataList.add("删除");

        ZBJSelectDialog chooseDialog = new ZBJSelectDialog.Builder(mContext)
                .setDataList(dataList).setButtonColor(mContext.getResources().getColor(R.color.text_10))
                .setButtonSize(14).setLastButtonSize(14).setTitleText("编辑红包").build();
        chooseDialog.setButtonListener(new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View view) {
                // Modify does not open the editor right away. It first fetches the current total
                // through getCouponCount, whose callback opens the dialog.
                if ((int) view.getTag() == 0) { //修改
                    getCouponCount(couponId);

                } else { //删除
                    showDeleteCouponDialog(couponId);
                }
            }

            @Override
            public void onDiscardListener(View view) {

            }

            @Override
            public void onDismissListener(View view, int flag) {

            }
        });
        // The select dialog is anchored to the view passed from getView, which is the row's
        // remaining-count text.
        chooseDialog.show(view);
    }

    /**
     * 显示修改对话框
     */
    private void showModifyCouponDialog(final long couponId) {
        // Opens the count editor, pre-filled with mCouponTotalAmount. That field is only up to
        // date when this is reached through getCouponCount.
        View modifyCouponCountView = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_coupon, null);
        final EditText modifyCountEditText = (EditText) modifyCouponCountView.findViewById(R.id.modify_coupon_count_et);
        //显示输入框并调起键盘
        modifyCountEditText.setFocusable(true);
        modifyCountEditText.setFocusableInTouchMode(true);
        modifyCountEditText.requestFocus();
        // The keyboard is toggled after a 998 ms delay on a java.util.Timer thread, not straight
        // away. This runs after the dialog has had time to show.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((InputMethodManager) modifyCountEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 998);
        // With a total of 50, the field shows "50" and the cursor is placed at index 2, after the
        // last digit.
        modifyCountEditText.setText(mCouponTotalAmount + "");
        modifyCountEditText.setSelection(String.valueOf(mCouponTotalAmount).length());

        BaseNoticeWindow.OnButtonListener OnButtonlistener = new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View view) {
                // An empty field shows a toast and sends nothing. Otherwise the text is parsed as
                // an int and sent as the new count.
                if (!TextUtils.isEmpty(modifyCountEditText.getText().toString())) {
                    updateCouponCount(couponId, Integer.parseInt(modifyCountEditText.getText().toString()));
                } else {
                    ToastUtils.show(mContext, "修改红包数量不能为空", 1);
                }

            }

            @Override
            public void onDiscardListener(View view) {

            }

            @Override
            public void onDismissListener(View view, int flag) {

            }
        };

        ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(mContext).setTitleBackground(mContext.getResources().getColor(R.color.special_topbar))
                .setTitleTextColor(mContext.getResources().getColor(com.just.library.R.color.white)).setTitle("红包数量").
                        setButtonText(new String[]{"好"}).setButtonColor(mContext.getResources().getColor(R.color.work_beixuan)).
                        setListener(OnButtonlistener).setMiddleView(modifyCouponCountView).build();
        zbjMessageBox.showBox();
    }

    /**
     * The "是" (yes) button is index 1 and gets the highlight colour through
     * setButtonColorIndex(1). The delete request is sent from onDismissListener, whose flag
     * argument is not examined. onSureListener is empty here.
     */
    private void showDeleteCouponDialog(final long couponId) {
        BaseNoticeWindow.OnButtonListener OnButtonlistener = new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View view) {

            }

            @Override
            public void onDiscardListener(View view) {

            }

            @Override
            public void onDismissListener(View view, int flag) {
                doDeleteCoupon(couponId);
            }
        };

        String[] arrText = {"否", "是"};
        ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(mContext).setText("确认要删除该红包吗？")
                .setButtonText(arrText).setButtonColorIndex(1)
                .setListener(OnButtonlistener).build();
        zbjMessageBox.showBox();
    }

    /**
     * 停止发放红包
     *
     * @param couponId 优惠券id
     */
    private void doStopCoupon(long couponId) {
        // A loading indicator is shown before the request and dismissed first thing in the
        // callback, whatever the result code. On code 0 a success toast appears and the host
        // activity reloads the current list type.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        progress.showLoading();
        CouponLogic couponLogic = new CouponLogic((ZBJRequestHostPage) mContext);
        StopCouponRequest stopCouponRequest = new StopCouponRequest();
        stopCouponRequest.setCouponId(couponId);
        couponLogic.doStopCoupon(stopCouponRequest, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    ToastUtils.show(mContext, "停止发放成功", 2);
                    ((CouponListActivity) mContext).getCouponsList(false, mCouponType);
                }
            }
        });
    }

    /**
     * 删除红包
     *
     * @param couponId 优惠券id
     */
    private void doDeleteCoupon(long couponId) {

        // Follows the same pattern as doStopCoupon: loading indicator, request, dismiss, and then
        // on code 0 a toast and a reload through CouponListActivity.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        progress.showLoading();

        CouponLogic couponLogic = new CouponLogic((ZBJRequestHostPage) mContext);
        DeleteCouponRequest deleteCouponRequest = new DeleteCouponRequest();
        deleteCouponRequest.setCouponId(couponId);
        couponLogic.doDeleteCoupon(deleteCouponRequest, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    ToastUtils.show(mContext, "删除红包成功", 2);
                    ((CouponListActivity) mContext).getCouponsList(false, mCouponType);
                }
            }
        });
    }

    /**
     * 返回发放红包的数量
     *
     * @param couponId 优惠券id
     */
    private void getCouponCount(final long couponId) {
        // Stores the server's total in mCouponTotalAmount before opening the editor. This order is
        // required because showModifyCouponDialog reads that field to pre-fill its input. Nothing
        // opens if the result code is not 0.
        CouponLogic couponLogic = new CouponLogic((ZBJRequestHostPage) mContext);
        CountCouponAmountRequest countCouponAmountRequest = new CountCouponAmountRequest();
        countCouponAmountRequest.setCouponId(couponId);
        couponLogic.doCountCouponAmount(countCouponAmountRequest, new ZBJCallback<CountCouponAmountResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    CountCouponAmountResponse countCouponAmountResponse = (CountCouponAmountResponse) zbjResponseData.getResponseInnerParams();
                    mCouponTotalAmount = countCouponAmountResponse.getTotalAmount();
                    showModifyCouponDialog(couponId);
                }
            }
        });
    }

    /**
     * 修改红包数量
     *
     * @param couponId     优惠券id
     * @param couponAmount 修改后的红包数量
     */
    private void updateCouponCount(long couponId, int couponAmount) {
        // No loading indicator is shown here. On code 0 a "修改成功" (modified) toast appears and the
        // list reloads, so the remaining count shown is refreshed from the server.
        CouponLogic couponLogic = new CouponLogic((ZBJRequestHostPage) mContext);
        UpdateCouponCountRequest updateCouponCountRequest = new UpdateCouponCountRequest();
        updateCouponCountRequest.setCouponId(couponId);
        updateCouponCountRequest.setCouponAmount(couponAmount);
        couponLogic.updateCouponCount(updateCouponCountRequest, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    ToastUtils.show(mContext, "修改成功", 2);
                    ((CouponListActivity) mContext).getCouponsList(false, mCouponType);
                }
            }
        });
    }

}
