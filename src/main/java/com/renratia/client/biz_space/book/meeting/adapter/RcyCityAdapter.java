/*
 * Lists cities for selection, with a fixed 全部 (all) entry at position 0 ahead of the cities, so
 * adapter position p shows listData entry p - 1. The row at selectedItem gets the highlight color
 * and a visible line view, the others the plain color. Each row's text reports clicks with its
 * adapter position to a CityItemClickListener.
 */
package com.renratia.client.biz_space.book.meeting.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratia.client.biz_space.R;
import com.alvatia.witkey.space.workshopAndCityList.AssembleList;

import java.util.List;

public class RcyCityAdapter extends RecyclerView.Adapter<RcyCityAdapter.RcyCityViewHolder> {

    private Context context;

    private List<AssembleList> listData;

    /**
     * An adapter position, not a list index; the default 0 highlights 全部. setSelectedItem does not
     * refresh rows, so callers must notify the adapter to move the highlight.
     */
    private int selectedItem = 0;

    private CityItemClickListener listener;

    public RcyCityAdapter(Context context, List<AssembleList> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public RcyCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RcyCityViewHolder viewHolder = new RcyCityViewHolder(LayoutInflater.from(context).inflate(R.layout.module_space_book_item_city, parent, false), listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RcyCityViewHolder holder, int position) {
        if (position == 0)
            holder.tvCity.setText("全部");
        else holder.tvCity.setText(listData.get(position -1).cityName);
        // Color and line visibility are both set on every bind because holders are reused for
        // other positions.
        if (position == selectedItem) {
            holder.tvCity.setTextColor(ContextCompat.getColor(context, R.color.module_biz_space_52a3ff));
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvCity.setTextColor(ContextCompat.getColor(context, R.color.module_biz_space_333333));
            holder.viewLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The 全部 row always remains, so the count is never below 1; three cities give a count of
        // 4.
        if (listData == null) return 1;
        else {
            return listData.size()+1;
        }
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public interface CityItemClickListener {
        void itemClick(int position);
    }

    /**
     * Read when each holder is created, so set it before rows are first created or they keep the
     * old listener.
     */
    public void setCityItemClickListener(CityItemClickListener listener) {
        this.listener = listener;
    }


    class RcyCityViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        View viewLine;

        public RcyCityViewHolder(View itemView) {
            super(itemView);
        }

        public RcyCityViewHolder(View itemView, final CityItemClickListener listener) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.module_space_book_item_city_tv);
            viewLine = itemView.findViewById(R.id.module_space_book_item_city_view);
            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter position: 0 means 全部 and city i arrives as i + 1, so
                    // listeners subtract one to index listData.
                    if (listener != null)
                        listener.itemClick(getAdapterPosition());
                }
            });
        }
    }
}
