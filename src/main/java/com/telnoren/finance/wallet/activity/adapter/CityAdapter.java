/*
 * Lists city names as text rows and keeps one city picked. Rows come either from an Address's city
 * list, which is appended, or from a list that replaces them. The holder and adapter share
 * selectCity and selectItem. A tap greys and disables the tapped row, reports the city, and sets
 * the previously picked row back to white, while bind draws a row grey whenever its city equals
 * selectCity so recycled views keep the right look.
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
import com.telnoren.finance.wallet.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private Context context = null;
    private Address address = null;
    private List<City> datas = null;

    private OnItemClickListener mItemClick = null;
    private City selectCity = null;
    private View selectItem = null;

    public CityAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Appends the address's cities. If datas were null, the address's own list would be used
     * directly rather than copied.
     */
    public void addData(Address data) {
        List<City> citys = data.getCityInfos();
        if (datas != null) {
            datas.addAll(citys);
        } else {
            datas = citys;
        }
        notifyDataSetChanged();
    }

    /**
     * Replacing the cities also clears the selection, so no new row starts greyed and the next tap
     * has no earlier row to restore.
     */
    public void updateData(List<City> cities) {
        if (datas != null) {
            datas.clear();
            datas.addAll(cities);
            selectCity = null;
            selectItem = null;
        } else {
            datas = cities;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener click) {
        this.mItemClick = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context)
                                                         .inflate(R.layout.wallet_default_text_item,
                                                                  parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        City city = datas.get(position);
        holder.bind(city);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private City city;
        private TextView mText;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mText = (TextView) itemView.findViewById(R.id.msg_text);
        }

        public void bind(City city) {
            mText.setText(city.getCityName());
            this.city = city;
            // A recycled view may show a different city than before, so the enabled state and
            // background are set in both cases.
            if (city.equals(selectCity)) {
                itemView.setEnabled(false);
                itemView.setBackgroundResource(R.color.default_gray_bg);
            } else {
                itemView.setEnabled(true);
                itemView.setBackgroundResource(R.color.white_bg);
            }

        }

        @Override
        public void onClick(View v) {
            // Disabling the tapped row keeps a second tap from reporting the same city again.
            itemView.setEnabled(false);
            itemView.setBackgroundResource(R.color.default_gray_bg);
            if (mItemClick != null) {
                mItemClick.onItemClickListener(city);
            }
            // Restores the row picked before. The identity check skips it when it is this same
            // view, which would undo the greying above.
            if (selectItem != null && selectItem != itemView) {
                selectItem.setEnabled(true);
                selectItem.setBackgroundResource(R.color.white_bg);
            }
            // Kept so bind redraws this city as picked after scrolling, and so the next tap can
            // restore this view.
            selectCity = city;
            selectItem = itemView;
        }
    }

    /**
     * Receives the city of a tapped row, after that row has been greyed.
     */
    public interface OnItemClickListener {

        void onItemClickListener(City city);
    }
}
