/*
 * Lists a user's bank cards, each shown as the bank name plus the masked account number with a
 * bank icon, and ends the list with one extra row inflated from the add-card layout.
 * getItemViewType sends every position at or past the card count to FOOTER_ITEM, and
 * onCreateViewHolder picks the layout from that. onBindViewHolder binds only card rows. Both row
 * kinds use the same ViewHolder, whose click hands its card to the registered listener; the footer
 * row never gets bind, so its click reports null.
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
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.utils.WAUtils;

import java.util.List;

public class SimpleBankCardAdapter extends RecyclerView.Adapter<SimpleBankCardAdapter.ViewHolder>{
    public static final int HEADER_ITEM = 1;
    public static final int FOOTER_ITEM = 2;
    private Context context = null;
    private List<BankCard> datas = null;
    private OnItemClickListener mItemClick = null;
    private final int footerViewSize = 1;

    /**
     * Keeps the caller's list itself, not a copy, so addData and updateData change that list too.
     * It must not be null, since the counts read its size.
     */
    public SimpleBankCardAdapter(Context context, List<BankCard> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void addData(List<BankCard> e) {
        if(datas != null) {
            datas.addAll(e);
        }else {
            datas = e;
        }
        notifyDataSetChanged();
    }
    public void updateData(List<BankCard> e) {
        if(datas != null) {
            datas.clear();
            datas.addAll(e);
        }else {
            datas = e;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClick = listener;
    }

    @Override
    public SimpleBankCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == FOOTER_ITEM) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_add_bankcard_item, parent, false));
        }else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_simple_bankcard_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with two cards: positions 0 and 1 are card rows and position 2 is the footer.
        if(position < datas.size()) {
            return super.getItemViewType(position);
        }
        return FOOTER_ITEM;
    }

    @Override
    public void onBindViewHolder(SimpleBankCardAdapter.ViewHolder holder, int position) {
        // The footer position gets no bind call and keeps its inflated layout as it is.
        if(position < datas.size()) {
            holder.bind(datas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add-card footer, so an empty list still shows it.
        return datas.size() + footerViewSize;
    }

    public interface OnItemClickListener {
        void onItemClickListener(BankCard item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView contentView = null;
        private BankCard bankCard = null;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.simple_card_text);
            itemView.setOnClickListener(this);
        }

        public void bind(BankCard data) {
            bankCard = data;
            contentView.setText(data.getBankName() + " " + data.getBankAccountNumMask());

            // The icon is chosen by adding the bank's enum ordinal to the id of the first icon, so
            // this depends on the icon resource ids being consecutive and in the same order as
            // Bank.
            Integer id = Bank.getBank(data.getBankCode()).ordinal();
            Drawable d = WAUtils.getDrawable(context, R.mipmap.icon_bank_item_00 + id);
            // A missing drawable leaves the text without an icon. Bounds must be set because
            // setCompoundDrawables draws with the drawable's own bounds rather than its intrinsic
            // size.
            if(d != null) {
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            }
            contentView.setCompoundDrawables(d, null, null, null);
        }

        TextView getContentView() {
            return contentView;
        }

        public void setContentView(TextView contentView) {
            this.contentView = contentView;
        }

        @Override
        public void onClick(View v) {
            // Footer rows report null, since bind never ran for them.
            if(mItemClick != null) {
                mItemClick.onItemClickListener(bankCard);
            }
        }
    }
}
