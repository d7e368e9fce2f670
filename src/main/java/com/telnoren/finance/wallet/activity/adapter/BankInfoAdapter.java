/*
 * Lists every Bank constant, or a list given later, as a text row with a bank icon, and keeps one
 * row picked. The adapter and its inner ViewHolder share selectBank and selectItem. A tap greys
 * out and disables the tapped row, tells the registered listener, and then restores the row picked
 * before. bind repeats the greyed look for whichever row holds selectBank, so a recycled view
 * shows the right state after scrolling.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.config.Bank;
import com.telnoren.finance.wallet.utils.WAUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BankInfoAdapter extends RecyclerView.Adapter<BankInfoAdapter.ViewHolder> {


    private Context context = null;
    private List<Bank> datas = null;
    private Bank selectBank = null;
    private View selectItem = null;

    private OnItemClickListener mItemClick = null;

    public BankInfoAdapter(Context context) {
        this.context = context;
        // mutable copy so updateData can clear and refill it
        datas = new ArrayList<>(Arrays.asList(Bank.values()));
    }

    /**
     * Replaces the whole list and redraws every row. The constructor always sets datas, so the
     * first branch runs and the given list's items are copied in rather than the list itself being
     * kept. The selected bank is not cleared, so it stays greyed if it is still in the new list.
     */
    public void updateData(List<Bank> data) {
        if (datas != null) {
            datas.clear();
            datas.addAll(data);
        } else {
            datas = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder itself is the row's click listener, so a tap is handled with the bank that
        // this holder last bound.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_simple_bankcard_item,
                                                                               parent, false));
        holder.itemView.setOnClickListener(holder);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Bank bank = datas.get(position);
        holder.bind(bank);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClick = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView contentView = null;
        private Bank bankinfo = null;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.simple_card_text);
        }

        public void bind(Bank bankInfo) {
            this.bankinfo = bankInfo;
            contentView.setText(new StringBuilder().append(bankInfo.bankName()));
            Integer id = bankInfo.ordinal();
            // The icon id is icon_bank_item_00 plus the bank's ordinal, so the bank with ordinal 2
            // uses the id two past it. This needs the icon ids to run in the same order as the
            // enum.
            Drawable d = WAUtils.getDrawable(context, R.mipmap.icon_bank_item_00 + id);
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its own
            // minimum. A missing drawable is passed on as null and the row shows no icon.
            if (d != null) {
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            }
            contentView.setCompoundDrawables(d, null, null, null);
            // A recycled view may last have shown the selected bank, so the enabled state and
            // background are set in both cases.
            if (bankinfo.equals(selectBank)) {
                itemView.setEnabled(false);
                itemView.setBackgroundResource(R.color.default_gray_bg);
            } else {
                itemView.setEnabled(true);
                itemView.setBackgroundResource(R.color.white_bg);
            }
        }

        public Bank getBankInfo() {
            return bankinfo;
        }

        public void setContentView(TextView contentView) {
            this.contentView = contentView;
        }

        public View getParentView() {
            return itemView;
        }

        @Override
        public void onClick(View v) {
            // Disabling the chosen row keeps it from being tapped again until another row is
            // chosen.
            itemView.setEnabled(false);
            itemView.setBackgroundResource(R.color.default_gray_bg);
            if (mItemClick != null) {
                mItemClick.onItemClickListener(bankinfo);
            }
            // Sets the row picked before back to white and enabled. The identity check skips it
            // when it is this same view, which would undo the greying above.
            if (selectItem != null && selectItem != itemView) {
                selectItem.setEnabled(true);
                selectItem.setBackgroundResource(R.color.white_bg);
            }
            // Remembered so that bind keeps this bank greyed when its row is rebound or recycled,
            // and so the next tap can restore this view.
            selectBank = bankinfo;
            selectItem = itemView;
        }
    }

    /**
     * Receives the bank of a tapped row, after that row has been greyed.
     */
    public interface OnItemClickListener {

        void onItemClickListener(Bank bankinfo);
    }
}
