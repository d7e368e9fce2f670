/*
 * List adapter for UserOrderTaskItem rows shown by UserOrderActivity, which supplies data through
 * the constructor and addListItems and clears it with removeAllListData. getView binds the title,
 * HTML content, a fixed mode label, the price or negotiable label and a hosting badge. Row taps
 * are handled by the list's own click listener, not here.
 */
package com.alvatia.app.market.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.bundle_userinfo.model.UserOrderTaskItem;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class UserOrderAdapter extends BaseAdapter {

    protected Context context;
    /**
     * The empty default is replaced by whatever list the constructor receives, including null;
     * getCount treats null as empty.
     */
    protected List<UserOrderTaskItem> mList = new ArrayList<UserOrderTaskItem>(0);

    public UserOrderAdapter(Context context, List<UserOrderTaskItem> list) {
        this.context = context;
        mList = list;
    }

    public void removeAllListData() {
        if (this.mList == null) {
            this.mList = new ArrayList<UserOrderTaskItem>();
        } else {
            this.mList.clear();
        }
        this.notifyDataSetChanged();
    }

    public void addListItems(List<UserOrderTaskItem> list) {
        if (list != null) {
            this.mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public void removeItem(String id) {
        int i = 0;
        for (UserOrderTaskItem t : this.mList) {
            // Task ids are compared as ints parsed from the string. Only the first match is
            // removed, and the break avoids a ConcurrentModificationException from continuing the
            // for-each.
            if (t.getTaskid() == StringUtils.parseInt(id)) {
                this.mList.remove(i);
                break;
            }
            i++;
        }
        this.notifyDataSetChanged();
    }

    public UserOrderTaskItem getItem(int position) {
        // Returns null past the end; UserOrderActivity relies on this when a tap lands beyond the
        // rows.
        return position < mList.size() ? mList.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvMode;
        TextView tvPrice;
        TextView tvTuoguan;
        TextView tvPubTime;
        TextView tvNoMoney;
        TextView tvDescription;
    }


    /**
     * Overwritten on every getView call, so it only holds the holder of the row bound last.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(this.context, R.layout.item_userorder_layout, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.description_text_view);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.money_text_view);
            holder.tvTuoguan = (TextView) convertView.findViewById(R.id.state_ico_view_txt);
            holder.tvMode = (TextView) convertView.findViewById(R.id.textState);
            holder.tvNoMoney = (TextView) convertView.findViewById(R.id.tvNoMoney);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserOrderTaskItem searchTask = this.mList.get(position);
        holder.tvTitle.setText(searchTask.getTitle());
        // Content is rendered as HTML, so markup in it becomes styled text instead of being shown
        // literally.
        holder.tvDescription.setText(Html.fromHtml(searchTask.getContent()));
        holder.tvMode.setText("招标：");
        //物化情况处理
        double price=searchTask.getAmount();
        // The cast truncates, so any amount below 1, such as 0.5, counts as zero and shows the
        // negotiable label.
        if ((int)price==0) {
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvTuoguan.setVisibility(View.GONE);
            holder.tvNoMoney.setVisibility(View.VISIBLE);
            holder.tvNoMoney.setText("可议价");
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvTuoguan.setVisibility(View.VISIBLE);
            holder.tvNoMoney.setVisibility(View.GONE);
            // The default-locale NumberFormat groups digits and keeps up to three decimals; for
            // example, 1234.5 becomes 1,234.5 in an English locale.
            holder.tvPrice.setText("¥" + NumberFormat.getInstance().format(price));
        }

        // A hosted value of 0 gives the unhosted style; any other value shows the hosted label
        // without an amount.
        if(searchTask.getHosted()==0) {
            holder.tvTuoguan.setText("未托管");
            holder.tvTuoguan.setBackgroundResource(R.drawable.weituoguan);
            holder.tvTuoguan.setTextColor(this.context.getResources().getColor(R.color.red_bg01));
            holder.tvTuoguan.setPadding(ConvertUtils.dip2px(context,8), 0, ConvertUtils.dip2px(context,8), 0);
        } else {
            holder.tvTuoguan.setBackgroundResource(R.drawable.yituoguan);
            holder.tvTuoguan.setTextColor(this.context.getResources().getColor(R.color.text_bg03));
            holder.tvTuoguan.setPadding(ConvertUtils.dip2px(context,8), 0, ConvertUtils.dip2px(context,8), 0);
            holder.tvTuoguan.setText("已托管");
        }

        return convertView;
    }

}
