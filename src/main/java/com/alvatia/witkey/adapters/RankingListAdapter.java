/*
 * Shows a ranked list in which each row holds a 1-based rank, a brand name and a number whose
 * format depends on the current category. updateListItems refills the list given to the
 * constructor and records that category; getView then reuses rows through a ViewHolder stored in
 * the view tag.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.ranking.RankingData;

import java.util.List;

public class RankingListAdapter extends BaseAdapter {

    private List<RankingData> mList;
    private LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Category from the last updateListItems call. The value 2 shows the number as is; any other
     * value, including the initial 0, formats it with the reward_money string.
     */
    private int mCurrentCat;

    public RankingListAdapter(Context context, List<RankingData> list) {
        super();
        this.mContext = context;
        this.mList = list;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears the caller's own list in place, so the caller sees it emptied too.
     */
    public void removeAllListData() {
        mList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * The list is cleared before copying, so items must not be the same object as the adapter's
     * list, or it would end up empty.
     */
    public void updateListItems(List<RankingData> items, int currentCat) {
        mCurrentCat = currentCat;
        mList.clear();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            mList.add(items.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RankingData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ranking_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.seq = (TextView) convertView.findViewById(R.id.seq_tv);
            holder.amount = (TextView) convertView.findViewById(R.id.amount_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RankingData t = mList.get(position);
        holder.name.setText(t.getBrandname());
        // Positions start at 0, so position 0 shows "1." and position 9 shows "10.".
        holder.seq.setText(String.valueOf((position + 1)) + ".");
        // Positions 0 to 2 get the orange colour and the rest get dark grey. Both branches set a
        // colour because a reused row would otherwise keep the colour of the rank it showed
        // before.
        if (position < 3) {
            holder.seq.setTextColor(mContext.getResources().getColor(
                    R.color.orange));
        } else {
            holder.seq.setTextColor(mContext.getResources().getColor(
                    R.color.graydk));
        }
        if (mCurrentCat == 2) {
            // 成交人次
            holder.amount.setText(t.getNum());
        } else {
            holder.amount.setText(mContext.getString(R.string.reward_money,
                    t.getNum()));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView seq;
        TextView amount;
    }

}
