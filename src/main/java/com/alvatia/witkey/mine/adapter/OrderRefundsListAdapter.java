/*
 * Binds a list of orders into rows, each showing its id, amount, status label, optional action
 * button, and either meeting-room or membership details. Pay and cancel taps for unpaid orders go
 * to a callback supplied by the owner. Tapping a row logs the click and opens a web detail page.
 * If that page returns an order id, updateCancel marks the order as status 5 (cancelled). A
 * Handler then refreshes the row, using the message's what field as the adapter position. bindData
 * supplies the list, and setVisible switches the action area on or off for rows bound afterwards.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.bespeak.common.OrderInfoNew;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.CommonWebActivity;
import com.alvatia.witkey.mine.config.Config;
import com.alvatia.witkey.mine.fragment.OrderCommunityFragment;

import java.util.List;

public class OrderRefundsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Set by bindData; null until then, and getItemCount reports 0 while it is null.
     */
    List<OrderInfoNew> mList;
    /**
     * May be null; each click handler checks before forwarding.
     */
    private OrderCommunityFragment.Callback callback = null;
    /**
     * When true, the divider and action text are hidden; it is read only at bind time.
     */
    private boolean refundsFlag = false;
    /**
     * msg.what carries the adapter position to refresh; the no-argument Handler uses the looper of
     * the thread that creates the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyItemChanged(msg.what);
        }
    };


    /**
     * The list stays null until bindData is called.
     */
    public OrderRefundsListAdapter(Context activity, OrderCommunityFragment.Callback callback) {
        context = activity;
        this.callback = callback;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.module_biz_my_list_item_order_refunds_meeting_seat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderInfoNew orderInfo = mList.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder vh = (MyViewHolder) holder;
            // Holders are recycled, so the cancel button and pay click are cleared first; only
            // status 1 turns them back on.
            vh.mTvCancelPayType.setVisibility(View.GONE);
            vh.mTvPayType.setOnClickListener(null);
            vh.mTvRoomType.setText("订单编号 ： " + orderInfo.orderId);
            vh.mTvMoney.setText("¥" + orderInfo.amount);
            // A status outside 1 to 8 matches no case, so the money, status and action views keep
            // whatever an earlier bind set on this holder.
            switch (orderInfo.orderStatus) {
                case 1:
                    // Status 1 (awaiting payment) is the only state with both cancel and pay
                    // actions, and each hands this order to the callback.
                    vh.mTvCancelPayType.setVisibility(View.VISIBLE);

                    vh.mTvCancelPayType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callback != null) {
                                callback.onCancelPay(orderInfo);
                            }
                        }
                    });

                    vh.mTvMoney.setTextColor(context.getResources().getColor(R.color._ff8458));
                    vh.mTvType.setText("待支付");
                    vh.mTvType.setTextColor(context.getResources().getColor(R.color._0077ff));
                    vh.mTvPayType.setText("去支付");
                    vh.mTvPayType.setTextColor(context.getResources().getColor(R.color.bundle_mine_ffffff));
                    vh.mTvPayType.setBackgroundResource(R.drawable.module_biz_my_drawable_order_go_pay);
                    vh.mTvPayType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onPay(orderInfo);
                            }
                        }


                    });

                    break;
                case 2:
                    vh.mTvMoney.setTextColor(context.getResources().getColor(R.color.module_base_333333));
                    vh.mTvType.setTextColor(context.getResources().getColor(R.color._0077ff));
                    vh.mTvType.setText("支付确认中");
                    vh.mTvPayType.setText("系统处理中,请稍后");
                    vh.mTvPayType.setTextColor(Color.parseColor("#666666"));
                    vh.mTvPayType.setBackground(null);
                    vh.mTvPayType.setOnClickListener(null);
                    break;
                case 3:
                    vh.mTvMoney.setTextColor(context.getResources().getColor(R.color.module_base_333333));
                    vh.mTvType.setTextColor(context.getResources().getColor(R.color.module_base_666666));
                    vh.mTvType.setText("支付成功");
                    vh.mTvPayType.setText("");
                    vh.mTvPayType.setBackground(null);
                    break;
                case 4:
                    vh.mTvMoney.setTextColor(context.getResources().getColor(R.color.module_base_333333));
                    vh.mTvType.setTextColor(Color.parseColor("#ff4141"));
                    vh.mTvType.setText("支付失败");
                    vh.mTvPayType.setText("请尝试重新下单。");
                    vh.mTvPayType.setTextColor(Color.parseColor("#666666"));
                    vh.mTvPayType.setBackground(null);
                    vh.mTvPayType.setOnClickListener(null);
                    break;
                case 5:
                    vh.mTvMoney.setTextColor(context.getResources().getColor(R.color.module_base_333333));
                    vh.mTvType.setTextColor(context.getResources().getColor(R.color.module_base_666666));
                    vh.mTvType.setText("已取消");
                    vh.mTvPayType.setText("");
                    vh.mTvPayType.setBackground(null);
                    break;
                case 6:
                    vh.mTvMoney.setTextColor(context.getResources().getColor(R.color.module_base_333333));
                    vh.mTvType.setTextColor(context.getResources().getColor(R.color.module_base_666666));
                    vh.mTvType.setText("退款成功");
                    vh.mTvPayType.setText("");
                    vh.mTvPayType.setBackground(null);
                    break;
                case 7:
                    vh.mTvMoney.setTextColor(context.getResources().getColor(R.color.module_base_333333));
                    vh.mTvType.setTextColor(context.getResources().getColor(R.color.module_base_666666));
                    vh.mTvType.setText("退款失败");
                    vh.mTvPayType.setText("");
                    vh.mTvPayType.setBackground(null);
                    break;
                case 8:
                    vh.mTvMoney.setTextColor(context.getResources().getColor(R.color.module_base_333333));
                    vh.mTvType.setTextColor(context.getResources().getColor(R.color.module_base_666666));
                    vh.mTvType.setText("支付成功");
                    vh.mTvPayType.setText("");
                    vh.mTvPayType.setBackground(null);
                    break;
            }


            // orderType is unboxed with intValue(), so it must not be null for any bound order; 1
            // shows meeting-room fields and 2 shows membership fields with a fixed label and a
            // local VIP drawable.
            if (orderInfo.orderType.intValue() == 1) {//for 会议室
                vh.mTvDuration.setVisibility(View.GONE);
                vh.mTvShopName.setVisibility(View.VISIBLE);
                vh.mTvArea.setText(orderInfo.workshopName);
                vh.mTvShopName.setText(orderInfo.businessName);
                vh.mTvTime.setText(orderInfo.formatTime);
                ImageLoader.get(context, vh.mImgImage, orderInfo.pictureUrl);
            } else if (orderInfo.orderType.intValue() == 2) {//for 会员卡
                vh.mTvDuration.setVisibility(View.VISIBLE);
                vh.mTvShopName.setVisibility(View.GONE);
                vh.mTvArea.setText("在线会员");
                vh.mTvDuration.setText("时长： " + orderInfo.totalTimeDesc);
                vh.mTvTime.setText("有效期：" + orderInfo.formatTime);
                ImageLoader.get(context, vh.mImgImage, null, R.drawable.module_biz_my_line_vip);
            }

            // Applied after the status switch, so when the flag is set it overrides the visibility
            // of the action text chosen above.
            if (refundsFlag) {
                vh.line.setVisibility(View.GONE);
                vh.mTvPayType.setVisibility(View.GONE);
            } else {
                vh.line.setVisibility(View.VISIBLE);
                vh.mTvPayType.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("order_details", "查看订单详情"));
                    // The detail URL is the configured base plus the orderId; the page's result
                    // data is treated as the id of an order to mark cancelled.
                    CommonWebActivity.open(v.getContext(), "订单详情", Config.WEB_ORDER_COMMUNITY_DETAIL + orderInfo.orderId, true,
                            new CommonWebActivity.Callback() {
                                @Override
                                public void onResult(boolean flag, String data) {
                                    updateCancel(data, position);
                                }
                            });
                }
            });

        }

    }

    /**
     * Compares each orderId, turned into a string, with the returned id ignoring case; the first
     * match becomes status 5 and triggers a refresh at the position captured at bind time, not at
     * the matching index i. Null or empty data does nothing.
     */
    private void updateCancel(String orderId, int position) {
        if (!TextUtils.isEmpty(orderId)) {
            for (int i = 0; i < mList.size(); i++) {
                if (orderId.equalsIgnoreCase(mList.get(i).orderId + "")) {
                    mList.get(i).orderStatus = 5;
                    handler.sendEmptyMessage(position);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void bindData(List<OrderInfoNew> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; the flag takes effect the next time rows are bound.
     */
    public void setVisible(boolean b) {
        this.refundsFlag = b;
    }

    /**
     * Caches one row's views so onBindViewHolder does not look them up again on every bind.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mine_order_community_item_panel;
        TextView mTvRoomType;
        TextView mTvType;
        ImageView mImgImage;
        TextView mTvArea;
        TextView mTvShopName;
        TextView mTvTime;
        TextView mTvPayType;
        TextView mTvCancelPayType;
        TextView mTvMoney;
        View line;
        TextView mTvDuration;

        public MyViewHolder(View view) {
            super(view);
            mine_order_community_item_panel = (RelativeLayout) view.findViewById(R.id.mine_order_community_item_panel);

            mTvRoomType = (TextView) view.findViewById(R.id.module_biz_my_id_room_type);
            mTvType = (TextView) view.findViewById(R.id.module_biz_my_id_type);
            mImgImage = (ImageView) view.findViewById(R.id.module_biz_my_id_image);
            mTvArea = (TextView) view.findViewById(R.id.module_biz_my_id_area);
            mTvShopName = (TextView) view.findViewById(R.id.module_biz_my_id_shop_name);
            mTvTime = (TextView) view.findViewById(R.id.module_biz_my_id_time);
            mTvPayType = (TextView) view.findViewById(R.id.module_biz_my_id_pay_type);
            mTvCancelPayType = (TextView) view.findViewById(R.id.module_biz_my_id_cancel_pay_type);
            mTvMoney = (TextView) view.findViewById(R.id.module_biz_my_id_order_money_count);
            line = view.findViewById(R.id.module_biz_my_id_line1);
            mTvDuration = (TextView) view.findViewById(R.id.module_biz_my_id_duration);
        }
    }
}
