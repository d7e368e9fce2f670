/*
 * Backs a list of choices, each a label plus an amount formatted to two decimals, and marks which
 * one is selected. addData replaces the rows and the selected index together and refreshes the
 * list. getView builds each row, hides the amount on row 0 and draws the selected or unselected
 * skin icon. A tap reports the row index to the listener set through setOnClickListener.
 */
package com.telnoren.finance.counter.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.finance.counter.R;
import com.telnoren.finance.counter.skinloader.load.SkinManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActionDialogAdapter extends BaseAdapter {
    private List<DialogItem> mItems = new ArrayList<>();
    /**
     * Shared by all items; the "0.00" pattern always gives two decimals, so 3.5 becomes "3.50" and
     * 12 becomes "12.00".
     */
    private static final DecimalFormat DF = new DecimalFormat("0.00");

    public static class DialogItem {
        public String money;
        public String content;

        /**
         * The amount is formatted once here, and the row later shows this text as it is.
         */
        public DialogItem(String countent, double money) {
            this.content = countent;
            this.money = DF.format(money);
        }
    }

    /**
     * The rows are cleared before copying, so a null list leaves no rows. The selected index is
     * not range-checked, and one that matches no row leaves every icon unselected.
     */
    public void addData(List<DialogItem> strings, int currentPosition) {
        mItems.clear();
        if (strings != null) {
            mItems.addAll(strings);
        }
        mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    private RecyclerItemClickListener mListener;
    private int mCurrentPosition = 0;

    public void setOnClickListener(final RecyclerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems == null ? "" : mItems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.common_action_sheet_item, parent, false);
        TextView mTextView = (TextView) view.findViewById(R.id.item_tv);
        mTextView.setText(mItems.get(position).content);
        // Row 0 never shows an amount, whatever its item holds.
        if(position != 0){
            view.findViewById(R.id.money_layout).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.money)).setText(mItems.get(position).money);
        }else{
            view.findViewById(R.id.money_layout).setVisibility(View.GONE);
        }
        // Compares against the index last passed to addData, so the mark only moves when addData
        // is called again.
        final Drawable bg = SkinManager.getInstance().getMipmap(position == mCurrentPosition ? R.mipmap.selected : R.mipmap.unselect);
        ((ImageView) view.findViewById(R.id.item_image)).setImageDrawable(bg);
        // The listener is read at tap time, so one set after the rows were built still gets the
        // clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRecyclerItemClick(position);
                }
            }
        });
        return view;
    }
}
