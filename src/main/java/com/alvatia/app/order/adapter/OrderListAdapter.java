/*
 * Feeds a list of OrderListData rows into one item layout, filling each row with avatar, name,
 * state, title, a mode label, price, a hosting badge and two tag images. Rows come only from the
 * addList overloads and leave only through clear. Each of these calls notifyDataSetChanged so the
 * attached list redraws. A tap on a row hands that row's data to the SelectListener given at
 * construction.
 */
package com.alvatia.app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.cache.ImageUtils;
import com.alvatia.model.order.OrderListData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.CircleImageView;

import io.rong.imkit.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    public static final int TYPE_ITEM = 0;
    /**
     * Starts empty, so getCount is 0 until addList runs. getItem and getView index this list
     * directly, so positions must be below getCount.
     */
    private List<OrderListData> mList = new ArrayList<OrderListData>(0);
    private Context mContext;
    /**
     * The pattern always gives two decimals and no grouping, so 1234.5 formats as 1234.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###0.00");

    public interface SelectListener {
        public void select(int position, OrderListData data);
    }

    /**
     * May be null, because the click handler checks it before each call.
     */
    SelectListener mListener;

    public OrderListAdapter(Context mContext, SelectListener selectListener) {
        this.mContext = mContext;
        this.mListener = selectListener;
    }

    public void addList(OrderListData data) {
        if (data != null) {
            mList.add(data);
            // Null input is ignored. Adding notifies observers with changed, as clear() does.
            this.notifyDataSetChanged();
        }
    }


    /**
     * Appends the entries in order without de-duplication, and a null list is ignored.
     */
    public void addList(List<OrderListData> list) {
        if (list != null) {
            mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }


    public void clear() {
        mList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public OrderListData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows shift after clear or addList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String priceStr;
        // The view lookups run once per inflated row and are cached in the tag, and a recycled row
        // reuses them. Every field below is therefore set on each call, or the previous item's
        // values would show.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, null);
            holder.faceImg = (CircleImageView) convertView.findViewById(R.id.detail_baseinfo_face_imageview);
            holder.nameText = (TextView) convertView.findViewById(R.id.detail_baseinfo_username_textview);
            holder.stateText = (TextView) convertView.findViewById(R.id.detail_baseinfo_right_mode_textview);
            holder.titleText = (TextView) convertView.findViewById(R.id.detail_baseinfo_title_textview);
            holder.modeText = (TextView) convertView.findViewById(R.id.detail_baseinfo_price_mode_textview);
            holder.priceText = (TextView) convertView.findViewById(R.id.detail_baseinfo_price_textview);
            holder.modePriceText = (TextView) convertView.findViewById(R.id.detail_baseinfo_host_textview);
            holder.tianpengImg = (ImageView) convertView.findViewById(R.id.tianpeng_mode_img);
            holder.qianfangImg = (ImageView) convertView.findViewById(R.id.description_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener created below captures this row's data.
        final OrderListData data = mList.get(position);
        ImageUtils.displayImage(holder.faceImg, data.getFace(), R.drawable.default_face);
        holder.nameText.setText(data.getNickName());
        holder.stateText.setText(data.getState());
        holder.titleText.setText(data.getTitle());
        // Mode codes 101, 102, 111, 121 and 131 each pick a fixed label. Any other code sets an
        // empty label, so a recycled row never keeps the previous one.
        switch (data.getTaskDetailMode()) {
            case 101:
                holder.modeText.setText("计件:");
                break;
            case 102:
                holder.modeText.setText("比稿:");
                break;
            case 111:
                holder.modeText.setText("服务:");
                break;
            case 121:
                holder.modeText.setText("雇佣:");
                break;
            case	131:
            	holder.modeText.setText("招标:");
            	break;
            default:
                holder.modeText.setText("");
                break;
        }
        
        // Zero or negative amounts show a fixed text instead of a number. Otherwise the yen sign
        // is prefixed, so 1234.5 shows as ¥1234.50.
        if(data.getAmount() <= 0){
        	priceStr = "可议价";
        }else{
        	priceStr = "¥" + decimalFormat.format(data.getAmount());
        }
        holder.priceText.setText(priceStr);

        // 金额不小于托管额且已托管时显示托管状态
        if (data.getAmount() >= data.getHostedAmount() && data.getHosted().equals("1")) {
            // Reached only when hosted is "1" and the amount is at least the hosted amount. With
            // amount 500, a hosted amount of 500 or 0 gives the plain hosted badge, and 200
            // appends 200.00 to it. Amount 100 with hosted 200 falls through to the red not-hosted
            // badge.
            if (data.getHostedAmount() > 0) {
                if (data.getAmount() == data.getHostedAmount()) {
                    holder.modePriceText.setText("已托管");
                    holder.modePriceText.setTextColor(mContext.getResources().getColor(R.color.text_bg03));
                    holder.modePriceText.setBackgroundResource(R.drawable.yituoguan);
                } else {
                    holder.modePriceText.setText("已托管:" + decimalFormat.format(data.getHostedAmount()));
                    holder.modePriceText.setTextColor(mContext.getResources().getColor(R.color.text_bg03));
                    holder.modePriceText.setBackgroundResource(R.drawable.yituoguan);
                }
            } else {
                holder.modePriceText.setText("已托管");
                holder.modePriceText.setTextColor(mContext.getResources().getColor(R.color.text_bg03));
                holder.modePriceText.setBackgroundResource(R.drawable.yituoguan);
            }
        } else {
            holder.modePriceText.setText("未托管");
            holder.modePriceText.setTextColor(mContext.getResources().getColor(R.color.red_bg01));
            holder.modePriceText.setBackgroundResource(R.drawable.weituoguan);
        }
        // Set after the background, since setBackgroundResource can replace the padding with the
        // drawable's own.
        holder.modePriceText.setPadding(ConvertUtils.dip2px(mContext, 8), 0, ConvertUtils.dip2px(mContext, 8), 0);
        // Task types 1 and 2 choose between two tag images, and the view is set on every bind so
        // recycled rows are reset.
        if (data.getTaskType() == 1) {
            holder.tianpengImg.setImageResource(R.drawable.tianpeng_tag);
        } else if (data.getTaskType() == 2) {
            holder.tianpengImg.setImageResource(R.drawable.industrial_park_tag);
        } else {
            holder.tianpengImg.setImageResource(-1);
        }
        // Only special type 4 shows this view. GONE otherwise, so it takes no layout space.
        if (data.getSpecialType() == 4) {
            holder.qianfangImg.setVisibility(View.VISIBLE);
        } else {
        	holder.qianfangImg.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind, replacing the one from the row's previous item.
        // It passes the captured data with a position argument of 0.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.select(0, data);
                }

            }
        });
        return convertView;
    }

    /**
     * Holds the views found once per inflated row, stored as the row's tag.
     */
    private class ViewHolder {
        public CircleImageView faceImg;
        public TextView nameText;
        public TextView stateText;
        public TextView titleText;
        public TextView modeText;
        public TextView priceText;
        public TextView modePriceText;
        public ImageView tianpengImg;
        public ImageView qianfangImg;
    }

}
