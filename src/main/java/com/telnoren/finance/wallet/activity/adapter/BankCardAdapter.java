/*
 * Shows a list of bank cards in a RecyclerView followed by one trailing "add card" row. The list
 * is held in cards and replaced through setCards, which refreshes the whole view. getItemViewType
 * marks every position past the last card as type 2, and createHolder picks the add-card layout
 * for that type. Each row's holder forwards taps to the listener set with
 * setOnBankCardClickListener, passing the card it was last bound to.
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
import com.telnoren.finance.wallet.common.BankType;
import com.telnoren.finance.wallet.util.ResourceUtil;
import com.telnoren.finance.wallet.model.BankCard;

import java.util.List;

/**
 * 银行卡公用adapter类
 */
public class BankCardAdapter extends RecyclerView.Adapter {

    private Context context = null;
    private List<BankCard> cards = null;
    /**
     * The one extra row is the add-card item at the end of the list.
     */
    private final int extraItemCount = 1;
    private OnBankCardClickListener listener = null;

    public BankCardAdapter(Context context, List<BankCard> cards) {
        this.context = context;
        this.cards = cards;

    }

    /**
     * If a list is already held, its contents are replaced in place and the same list object is
     * kept; otherwise the passed list itself is adopted.
     */
    public void setCards(List<BankCard> list){
        if(cards != null){
            this.cards.clear();
            this.cards.addAll(list);
        }else{
            this.cards = list;
        }
        notifyDataSetChanged();
    }

    public void setOnBankCardClickListener(OnBankCardClickListener listener){
        this.listener = listener;
    }

    //类型2为尾部的添加银行卡项
    public BankCardHolder createHolder(ViewGroup parent, int viewType){
        if(viewType == 2){
            return  new BankCardHolder(LayoutInflater.from(context).inflate(R.layout.wallet_add_bankcard_item,parent,false));
        }
        return new BankCardHolder(LayoutInflater.from(context).inflate(R.layout.wallet_simple_bankcard_item,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        // Card rows get the base default type, which is 0; every position past the cards is the
        // add item. With 3 cards, positions 0 to 2 are cards and position 3 is type 2.
        return position < cards.size() ? super.getItemViewType(position) : 2;
    }

    public void bindHolder(BankCardHolder holder, int position){
        // The add-card row is never bound, so its holder's card stays null and a tap on it reaches
        // the listener with null.
        if(position < cards.size()){
            holder.bind(cards.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return cards.size() + extraItemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BankCardHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


    class BankCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView cardText = null;
        private BankCard card = null;

        public BankCardHolder(View view) {
            super(view);
            cardText = (TextView) view.findViewById(R.id.simple_card_text);
            view.setOnClickListener(this);
        }

        public void bind(BankCard card){
            this.card = card;
            cardText.setText(new StringBuilder().append(card.getBankName()).append(" ").append(card.getBankAccountNumMask()));
            // The icon id is the id of icon_bank_item_00 plus the BankType ordinal, so the icon
            // drawables must have consecutive ids in enum order; ordinal 3 picks the id three
            // above icon_bank_item_00.
            Integer iconIndex = BankType.fromName(card.getBankCode()).ordinal();
            Drawable drawable = ResourceUtil.getDrawable(context,iconIndex + R.mipmap.icon_bank_item_00);
            if(drawable != null){
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its natural size first.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            }
            cardText.setCompoundDrawables(drawable,null,null,null);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onBankCardClick(card);
            }
        }
    }

    public interface OnBankCardClickListener{
        void onBankCardClick(BankCard card);
    }
}
