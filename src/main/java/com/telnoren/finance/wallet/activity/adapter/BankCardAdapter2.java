/*
 * Shows a RecyclerView list of bank cards followed by one extra trailing row that uses a separate
 * add-card layout. getItemViewType marks that trailing row as type 2, and createCardHolder picks
 * the layout from the type. bindCardHolder fills only the card rows. A click on any row goes to
 * the single OnCardClickListener set through setOnCardClickListener.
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
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.util.DisplayUtils;

import java.util.List;

public class BankCardAdapter2 extends RecyclerView.Adapter<BankCardAdapter2.CardHolder> {

    private Context context = null;
    /**
     * The list passed in is kept, not copied, and setCards later clears and refills this same
     * instance. It must be non-null before the RecyclerView asks for the item count.
     */
    private List<BankCard> cards = null;
    private final int addCardType = 1;

    public BankCardAdapter2(Context context, List<BankCard> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        bindCardHolder(holder, position);
    }

    public void setCards(List<BankCard> cards) {
        if (this.cards != null) {
            this.cards.clear();
            this.cards.addAll(cards);
        } else
            this.cards = cards;
        notifyDataSetChanged();
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    private OnCardClickListener listener = null;

    public interface OnCardClickListener {
        public void onCardClick(BankCard card);
    }

    class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView cardText = null;
        /**
         * Stays null for the trailing add row, because bindCard is never called for it, so a click
         * there passes null to onCardClick.
         */
        private BankCard card = null;

        public CardHolder(View itemView) {
            super(itemView);
            this.cardText = (TextView) itemView.findViewById(R.id.simple_card_text);
            itemView.setOnClickListener(this);
        }

        public void bindCard(BankCard card) {
            this.card = card;
            cardText.setText(card.getBankName() + " " + card.getBankAccountNumMask());
            // The ordinal of the BankType found for the card's bank code is the offset added to
            // the first icon resource id below.
            Integer icon = BankType.fromName(card.getBankCode()).ordinal();

            // Bank icons are consecutive resources starting at icon_bank_item_00, in BankType order
            Drawable draw = DisplayUtils.getDrawable(context, R.mipmap.icon_bank_item_00 + icon);
            if (draw != null) {
                // setCompoundDrawables draws nothing unless the drawable already has bounds, so
                // its minimum size is applied first; a null drawable leaves no left icon.
                draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight()); // 设置边界
            }
            cardText.setCompoundDrawables(draw, null, null, null);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCardClick(card);
            }

        }
    }

    public CardHolder createCardHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new CardHolder(
                    LayoutInflater.from(context).inflate(R.layout.wallet_add_bankcard_item, parent,
                            false));
        }
        return new CardHolder(
                LayoutInflater.from(context).inflate(R.layout.wallet_simple_bankcard_item, parent,
                        false));
    }

    // The extra last row is the "add bank card" item
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 cards, positions 0 to 2 get the default type and simple layout, and
        // position 3, the last of getItemCount's 4, gets type 2.
        if (position < cards.size())
            return super.getItemViewType(position);
        return 2;
    }

    public void bindCardHolder(CardHolder holder, int position) {
        // The add row at position cards.size() is never bound and keeps the content of its own
        // layout.
        if (position < cards.size())
            holder.bindCard(cards.get(position));
    }

    @Override
    public int getItemCount() {
        return cards.size() + 1;
    }
}
