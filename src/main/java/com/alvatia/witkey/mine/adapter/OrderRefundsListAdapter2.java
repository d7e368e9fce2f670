/*
 * Shows a RecyclerView list of orders, filling each row from an OrderInfoNew according to its
 * status code and its order type. Data arrives through bindData, and rows are bound on demand.
 * Taps on pay or cancel-pay go to the fragment callback, while a tap anywhere else on a row opens
 * the order detail web page. When that page returns an order id, updateCancel marks the matching
 * order as status 5 and posts a row refresh through a Handler. refundsFlag, set through
 * setVisible, hides the pay-action text and the divider on every row bound afterwards.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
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

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.bespeak.common.OrderInfoNew;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.CommonWebActivity;
import com.alvatia.witkey.mine.config.Config;
import com.alvatia.witkey.mine.fragment.OrderCommunityFragment;

import java.util.List;

public class OrderRefundsListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored exactly as passed to bindData, not copied, so the status change made in updateCancel
     * also appears in the caller's list; null until bindData is called.
     */
    List<OrderInfoNew> mList;


    private Context context;
    /**
     * Optional: both click handlers check it for null, so with no callback the pay and cancel-pay
     * taps do nothing.
     */
    private OrderCommunityFragment.Callback callback = null;
    /**
     * When true, each row bound afterwards hides mTvPayType and the divider, whatever the order
     * status.
     */
    private boolean refundsFlag = false;

    public OrderRefundsListAdapter2(Context activity, OrderCommunityFragment.Callback callback) {
        context = activity;
        this.callback = callback;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.module_biz_my_list_item_order_refunds_meeting_seat, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Relies on mList being set; while it is null getItemCount returns 0, so no row is bound.
        final OrderInfoNew orderInfo = mList.get(position);
        if (holder instanceof MyViewHolder) {
            final MyViewHolder vh = (MyViewHolder) holder;
            // Reset on every bind because holders are reused; only status 1 makes the cancel-pay
            // text visible again and gives it a listener.
            vh.mTvCancelPayType.setVisibility(View.GONE);
            vh.mTvRoomType.setText("订单编号 ： " + orderInfo.orderId);
            vh.mTvMoney.setText("¥" + orderInfo.amount);
            // Clears any pay listener left from a recycled row; only status 1 sets a new one.
            vh.mTvPayType.setOnClickListener(null);

            // Status 1 (awaiting payment) gets both pay and cancel-pay actions, statuses 2 and 4
            // show a grey hint, and the remaining known codes only set the label; an unknown code
            // hits default and sets no status text.
            switch (orderInfo.orderStatus) {
                case 1://待支付
                    vh.mTvCancelPayType.setVisibility(View.VISIBLE);
                    vh.mTvCancelPayType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callback != null)
                                callback.onCancelPay(orderInfo);
                        }
                    });
                    vh.mTvType.setText("待支付");
                    vh.mTvPayType.setText("去支付");
                    // White text is used only here, to sit on the go-pay button background set on
                    // the next line.
                    vh.mTvPayType.setTextColor(context.getResources().getColor(R.color.bundle_mine_ffffff));
                    vh.mTvPayType.setBackgroundResource(R.drawable.module_biz_my_drawable_order_go_pay);
                    vh.mTvPayType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null)
                                callback.onPay(orderInfo);
                        }
                    });
                    break;
                case 2://支付确认中
                    vh.mTvType.setText("支付确认中");
                    vh.mTvPayType.setText("系统处理中,请稍后。");
                    vh.mTvPayType.setTextColor(context.getResources().getColor(R.color.bundle_mine_999999));
                    vh.mTvPayType.setBackground(null);
                    vh.mTvPayType.setOnClickListener(null);
                    break;
                case 3://支付成功
                    vh.mTvType.setText("支付成功");
                    vh.mTvPayType.setText("");
                    vh.mTvPayType.setBackground(null);
                    break;
                case 4://支付失败
                    vh.mTvType.setText("支付失败");
                    vh.mTvPayType.setText("请尝试重新下单。");
                    vh.mTvPayType.setTextColor(context.getResources().getColor(R.color.bundle_mine_999999));
                    vh.mTvPayType.setBackground(null);
                    vh.mTvPayType.setOnClickListener(null);
                    break;
                case 5://已取消
                    vh.mTvType.setText("已取消");
                    vh.mTvPayType.setText("");
                    vh.mTvPayType.setBackground(null);
                    break;
                case 6://退款成功
                    vh.mTvType.setText("退款成功");
                    vh.mTvPayType.setText("");
                    vh.mTvPayType.setBackground(null);
                    break;
                case 7:
                    vh.mTvType.setText("退款失败");
                    vh.mTvPayType.setText("");
                    vh.mTvPayType.setBackground(null);
                    break;
                // Status 8 shows the same label as status 3, payment succeeded.
                case 8:
                    vh.mTvType.setText("支付成功");
                    vh.mTvPayType.setText("");
                    vh.mTvPayType.setBackground(null);
                    break;
                default:
                    break;
            }

            // Type 1 shows the workshop, business name, time and picture URL; type 2 shows a fixed
            // membership label, the duration and a local drawable; any other type leaves these
            // views as they were.
            if (orderInfo.orderType == 1) {
                vh.mTvDuration.setVisibility(View.GONE);
                vh.mTvShopName.setVisibility(View.VISIBLE);
                vh.mTvArea.setText(orderInfo.workshopName);
                vh.mTvShopName.setText(orderInfo.businessName);
                vh.mTvTime.setText(orderInfo.formatTime);
                ImageLoader.get(context, vh.mImgImage, orderInfo.pictureUrl);
            } else if (orderInfo.orderType == 2) {
                vh.mTvDuration.setVisibility(View.VISIBLE);
                vh.mTvShopName.setVisibility(View.GONE);
                vh.mTvArea.setText("在线会员");

                vh.mTvDuration.setText("时长： " + orderInfo.totalTimeDesc);
                vh.mTvTime.setText("有效期：" + orderInfo.formatTime);
                ImageLoader.get(context, vh.mImgImage, null, R.drawable.module_biz_my_line_vip);
            }

            // Runs after the status switch, so this flag overrides the visibility of the pay text
            // for every status.
            if (refundsFlag) {
                vh.line.setVisibility(View.GONE);
                vh.mTvPayType.setVisibility(View.GONE);
            } else {
                vh.line.setVisibility(View.VISIBLE);
                vh.mTvPayType.setVisibility(View.VISIBLE);
            }
            // Final copy of the bind-time position, needed so the anonymous callback can use it.
            final int position_ = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail URL is the Config base with the order id appended, e.g. order
                    // 1024 gives base + "1024"; the page's returned data string is passed on as an
                    // order id to cancel, and the flag is not used.
                    CommonWebActivity.open(v.getContext(), "订单详情", Config.WEB_ORDER_COMMUNITY_DETAIL + orderInfo.orderId, true, new CommonWebActivity.Callback() {
                        @Override
                        public void onResult(boolean flag, String data) {
                            updateCancel(data, position_);
                        }
                    });
                }
            });
        }
    }

    /**
     * Compares orderId case-insensitively with each order's id rendered as a string; the first
     * match is set to status 5, the code the bind switch shows as cancelled, and a refresh of the
     * given position is posted. Null or empty input, or no match, changes nothing. Example: "1024"
     * matches the order whose orderId is 1024.
     */
    private void updateCancel(String orderId, int position) {
        if (!TextUtils.isEmpty(orderId)) {
            for (int i = 0; i < mList.size(); i++) {
                if (orderId.equalsIgnoreCase("" + mList.get(i).orderId)) {
                    mList.get(i).orderStatus = 5;
                    handler.sendEmptyMessage(position);
                    return;
                }
            }
        }
    }

    /**
     * Each message's what field carries the adapter position to redraw.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            notifyItemChanged(msg.what);
        }
    };

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change notices.
     */
    public void bindData(List<OrderInfoNew> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }


    /**
     * Looks up the child views once per inflated row, so binding only reads the cached fields.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvRoomType;
        TextView mTvType;
        ImageView mImgImage;
        TextView mTvArea, mTvShopName, mTvTime;
        TextView mTvPayType;
        TextView mTvCancelPayType;
        TextView mTvDuration;
        TextView mTvMoney;
        View line;
        RelativeLayout mine_order_community_item_panel;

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

    /**
     * Only stores the flag; rows already on screen keep their look until they are bound again, for
     * example after bindData.
     */
    public void setVisible(boolean b) {
        refundsFlag = b;
    }
}
