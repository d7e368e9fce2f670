/*
 * Lists provinces as single text rows and lets the user pick one, marking the picked row as
 * disabled on a gray background. The selection lives in two adapter fields. selectData holds the
 * picked Address, which bind uses to restore the marking when rows are recycled. selectItem holds
 * the row view last marked, which onClick resets to white when another row is chosen. Each click
 * reports its Address through the registered listener.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.model.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份列表选择的适配器
 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> {
    private Context context = null;
    private List<Address> datas = null;
    private OnItemClickListener mItemClick = null;
    private Address selectData = null;
    private View selectItem = null;

    public ProvinceAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void addData(List<Address> district) {
        if(datas != null) {
            datas.addAll(district);
        }else {
            datas = district;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows but leaves selectData set, so a province equal to the old pick stays
     * marked.
     */
    public void updateData(List<Address> district) {
        if(datas != null) {
            datas.clear();
            datas.addAll(district);
        }else {
            datas = district;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener click) {
        mItemClick = click;
    }

    @Override
    public ProvinceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_default_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProvinceAdapter.ViewHolder holder, int position) {
        Address data = datas.get(position);
        holder.bind(data);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnItemClickListener {
        void onItemClickListener(Address item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private Address address = null;
        private TextView mText = null;

        ViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.msg_text);
            itemView.setOnClickListener(this);
        }

        public void bind(Address data) {
            address = data;
            mText.setText(address.getProvName());

            // The check compares the stored Address with equals, so the marking follows the data
            // rather than the recycled view.
            if(address.equals(selectData)) {
                itemView.setEnabled(false);
                itemView.setBackgroundResource(R.color.default_gray_bg);
            }else {
                itemView.setEnabled(true);
                itemView.setBackgroundResource(R.color.white_bg);
            }
        }

        @Override
        public void onClick(View v) {
            // Disabling the row stops further clicks on the current pick until another row is
            // chosen.
            itemView.setEnabled(false);
            itemView.setBackgroundResource(R.color.default_gray_bg);

            // The listener sees the new choice before the previous row is reset.
            if(mItemClick != null) {
                mItemClick.onItemClickListener(address);
            }

            // The previous row's view may be this one, recycled for another province.
            if(selectItem != null && selectItem != itemView) {
                selectItem.setEnabled(true);
                selectItem.setBackgroundResource(R.color.white_bg);
            }
            // Recorded after the reset, so the next click finds this row as the one to restore.
            selectData = address;
            selectItem = itemView;
        }
    }
}
