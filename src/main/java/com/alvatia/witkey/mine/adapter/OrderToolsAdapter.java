/*
 * Shows tool market orders in a RecyclerView. bindData supplies the list. Each bind parses the
 * order's buy info JSON for its description and picks the status text, colours and pay button from
 * the cancel and state fields. Tapping a row opens a web detail page, and its result callback
 * marks the matching order completed through update, which refreshes the list via the handler.
 * Tapping the pay button hands the order to the fragment's callback.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.platform.config.Config;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.CommonWebActivity;
import com.alvatia.witkey.mine.entity.GetToolMarketOrderListEntity;
import com.alvatia.witkey.mine.fragment.OrderToolsFragment;

import java.util.List;

public class OrderToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    List<GetToolMarketOrderListEntity.MarketOrderVo> mList;
    private OrderToolsFragment.Callback callback = null;

    private boolean refundsFlag = false;


    /**
     * A Handler built without a looper is bound to the looper of the thread that creates the
     * adapter. Each message runs notifyDataSetChanged there, which is how update triggers a
     * redraw.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
        }

    };

    public OrderToolsAdapter(Context activity, OrderToolsFragment.Callback callback) {
        this.context = activity;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_index_mine_order_tools_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final GetToolMarketOrderListEntity.MarketOrderVo data = mList.get(position);
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;

            // The stored image path is relative, so the platform picture domain is put in front of
            // it.
            ImageLoader.get(context, holder.mine_order_item_img, Config.PC_PIC_DOMAIN + data.getImgUrl());
            holder.mine_order_item_name.setText(data.getServiceName());
            // buyInfo must be JSON object text. For example, {"version":"Pro","cycle":"12"} gives
            // "Pro 12", and a missing key shows as "null".
            JSONObject json = JSON.parseObject(data.getBuyInfo());
            String info = json.getString("version") + " " + json.getString("cycle");
            holder.mine_order_item_desc.setText(info);
            holder.mine_order_item_orderId.setText("" + data.getOrderId());
            holder.mine_order_item_money.setText("¥" + data.getPrice());

            holder.mine_order_item_orderTime.setText("" + data.getCreateFormatTime());
            holder.mine_order_item_timeScope.setText(data.getPayFormatTime() + " - " + data.getExpireFormatTime());

            // A cancel flag of 1 takes priority over state. The order then shows as expired and
            // its pay button is GONE.
            if (data.getCancel() == 1) {
                holder.mine_order_item_money.setTextColor(context.getResources().getColor(R.color.module_base_333333));
                holder.mine_order_status_text.setTextColor(context.getResources().getColor(R.color.module_base_666666));
                holder.mine_order_status_text.setText("已过期");
                holder.mine_order_item_toPay.setVisibility(View.GONE);
            } else {
                // State 0 is awaiting payment and shows the pay button. Every other state reads as
                // completed and hides the button with INVISIBLE, so it keeps its space.
                switch (data.getState()) {
                    case 0:
                        holder.mine_order_item_money.setTextColor(context.getResources().getColor(R.color._ff8458));
                        holder.mine_order_status_text.setTextColor(context.getResources().getColor(R.color._0077ff));
                        holder.mine_order_status_text.setText("待支付");
                        holder.mine_order_item_toPay.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.mine_order_item_money.setTextColor(context.getResources().getColor(R.color.module_base_333333));
                        holder.mine_order_status_text.setTextColor(context.getResources().getColor(R.color.module_base_666666));
                        holder.mine_order_status_text.setText("已完成");
                        holder.mine_order_item_toPay.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            holder.mine_order_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the order detail page at the detail base URL plus the order id. The
                    // string returned in the result is treated as an order id and passed to
                    // update. The callback's parameter named data hides the captured item.
                    CommonWebActivity.open(v.getContext(), "订单详情", com.alvatia.witkey.mine.config.Config.WEB_ORDER_TOOLS_DETAIL + data.getOrderId(), true, new CommonWebActivity.Callback() {

                        @Override
                        public void onResult(boolean flag, String data) {
                            update(data);
                        }

                    });

                }
            });

            // Payment is left to the fragment through its callback. The tap does nothing when no
            // callback was given.
            holder.mine_order_item_toPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onPay(data);
                    }
                }
            });


        }
    }


    /**
     * Scans the list for the first order whose id text equals the given string, ignoring case,
     * sets its state to 1 so it renders as completed, and posts a refresh. If nothing matches,
     * nothing changes. The list and the id must both be non-null.
     */
    private void update(String id) {
        for (int i = 0; i < mList.size(); i++) {
            if (id.equalsIgnoreCase("" + mList.get(i).getOrderId())) {
                mList.get(i).setState(1);
                handler.sendEmptyMessage(0);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps the given list as the same reference, so update changes the caller's items in place.
     */
    public void bindData(List<GetToolMarketOrderListEntity.MarketOrderVo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setVisible(boolean b) {
        this.refundsFlag = b;
    }

    /**
     * Caches the child views of one order row. The status field is bound to the view with id
     * mine_order_item_status_text.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mine_order_item_root;
        TextView mine_order_item_orderId;
        TextView mine_order_item_orderTime;
        TextView mine_order_status_text;
        TextView mine_order_item_name;
        TextView mine_order_item_desc;
        TextView mine_order_item_timeScope;
        TextView mine_order_item_money;
        TextView mine_order_item_toPay;
        ImageView mine_order_item_img;


        public MyViewHolder(View cv) {
            super(cv);
            mine_order_item_root = (LinearLayout) cv.findViewById(R.id.mine_order_item_root);
            mine_order_item_orderId = (TextView) cv.findViewById(R.id.mine_order_item_orderId);
            mine_order_item_orderTime = (TextView) cv.findViewById(R.id.mine_order_item_orderTime);
            mine_order_status_text = (TextView) cv.findViewById(R.id.mine_order_item_status_text);
            mine_order_item_name = (TextView) cv.findViewById(R.id.mine_order_item_name);

            mine_order_item_desc = (TextView) cv.findViewById(R.id.mine_order_item_desc);
            mine_order_item_timeScope = (TextView) cv.findViewById(R.id.mine_order_item_timeScope);
            mine_order_item_money = (TextView) cv.findViewById(R.id.mine_order_item_money);
            mine_order_item_toPay = (TextView) cv.findViewById(R.id.mine_order_item_toPay);
            mine_order_item_img = (ImageView) cv.findViewById(R.id.mine_order_item_img);

        }
    }
}
