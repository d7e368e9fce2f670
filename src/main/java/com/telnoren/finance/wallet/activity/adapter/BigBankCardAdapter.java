/*
 * Shows the user's bank cards as full rows, with optional header and footer slots around them. The
 * footer slot holds an add-card row whose clicks go to the listener given to the constructor.
 * Positions run header slots first, then one row per card, then footer slots, and getItemViewType,
 * onBindViewHolder and getItemCount all use headerViewSize to map between a list position and a
 * card index. Once attached to a RecyclerView, the adapter installs an ItemSlideHelper and answers
 * its callbacks. These tell it which row lies under a touch and how far a row may slide to reveal
 * its delete button.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.widget.ItemSlideHelper;
import com.telnoren.finance.wallet.config.Bank;
import com.telnoren.finance.wallet.model.BankCard;

import java.util.ArrayList;
import java.util.List;

public class BigBankCardAdapter extends RecyclerView.Adapter
        implements ItemSlideHelper.Callback {

    /**
     * View type codes for the header and footer slots. Card rows use the default type from super,
     * which is 0, so the three codes differ.
     */
    private static final int HEADER_ITEM = 1;//headerView
    private static final int FOOTER_ITEM = 2;//footView

    private List<BankCard> datas = new ArrayList<>();

    /**
     * Counts of header and footer slots. Each useHeaderView or useFooterView call raises one by
     * one, and each slot takes one position in the list.
     */
    private int headerViewSize = 0;
    private int footerViewSize = 0;
    private Context context = null;

    private RecyclerView mRecyclerView = null;
    private View.OnClickListener mListener = null;
    private View.OnClickListener mDelListener = null;

    public BigBankCardAdapter(Context context, View.OnClickListener onClickListener,
                              View.OnClickListener mDelListener) {
        this.context = context;
        this.mListener = onClickListener;
        this.mDelListener = mDelListener;
    }

    /**
     * Replaces the cards with the given list by clearing the current ones and then appending
     * through updateDatas.
     */
    public void addDatas(List<BankCard> list) {
        if (datas != null) {
            datas.clear();
        }
        updateDatas(list);
    }

    /**
     * Appends the given cards and redraws every row. datas starts as an empty list, so the append
     * branch is the one taken.
     */
    public void updateDatas(List<BankCard> list) {
        if (datas == null) {
            datas = list;
        } else {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the card at this index when one exists and animates the row at the same position
     * out.
     */
    public void removeData(int position) {
        if (datas.size() > position) {
            datas.remove(position);
        }
        notifyItemRemoved(position);
    }

    /**
     * Returns null for an index past the end instead of throwing.
     */
    public BankCard getData(int position) {
        if (datas != null && datas.size() > position) {
            return datas.get(position);
        }
        return null;
    }

    public void useHeaderView() {
        headerViewSize += 1;
    }

    public void useFooterView() {
        footerViewSize += 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == HEADER_ITEM ? null :
               viewType == FOOTER_ITEM ?  new AddBankCardHolder(LayoutInflater.from(context)
                                                                              .inflate(R.layout.wallet_bankcardadd_item, parent, false)) :
               new BankCardHolder(LayoutInflater.from(context)
                                                .inflate(R.layout.wallet_bankcard_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Example with one header slot and three cards: position 0 is a header, positions 1 to 3
        // are cards, and position 4 and beyond are footers.
        return position < headerViewSize ? HEADER_ITEM :
               headerViewSize <= position && position < headerViewSize+datas.size() ?
               super.getItemViewType(position) : FOOTER_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only card rows take data, while header and footer holders show fixed layouts. The card
        // index is the position less the header count.
        if (position >= headerViewSize && position < datas.size() + headerViewSize) {
            BankCardHolder mHolder = (BankCardHolder) holder;
            mHolder.bindViewData(datas.get(position - headerViewSize));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size() + headerViewSize + footerViewSize;
    }

    /**
     * Used by ItemSlideHelper to turn a touched child view into its holder. It works only after
     * onAttachedToRecyclerView has stored the list.
     */
    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        // A new slide helper is added on each attach, with this adapter as its callback.
        this.mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(mRecyclerView.getContext(), this));
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // The slide distance is the declared width of the row's second child, the delete area,
        // when the row is a LinearLayout with exactly two children. Any other row gets a range of
        // 0 and cannot slide.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup parentView = (ViewGroup) holder.itemView;
            return parentView.getChildCount() == 2 ? parentView.getChildAt(1).getLayoutParams().width : 0;
        }
        return 0;
    }

    @Override
    public View findTargetView(float x, float y) {
        // Coordinates are in the RecyclerView's own space. It returns null where no row lies.
        return mRecyclerView.findChildViewUnder(x, y);
    }

    class BankCardHolder extends RecyclerView.ViewHolder {

        private ImageView mIconImg = null;
        private TextView mBankNameText = null;
        private TextView mCardTypeText = null;
        private TextView mCardIdText = null;
        private TextView mDeleteCardText = null;

        BankCardHolder(View itemView) {
            super(itemView);
            mDeleteCardText = (TextView)itemView.findViewById(R.id.delcard_btn);
            mIconImg = (ImageView) itemView.findViewById(R.id.bank_icon);
            mBankNameText = (TextView) itemView.findViewById(R.id.bankname_text);
            mCardTypeText = (TextView) itemView.findViewById(R.id.cardtype_text);
            mCardIdText = (TextView) itemView.findViewById(R.id.cardid_text);
            mDeleteCardText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows below a removed card are not bound again, so the tag is set to the
                    // current position here. A row still fading out has none and deletes nothing.
                    v.setTag(getAdapterPosition());
                    if (mDelListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mDelListener.onClick(v);
                    }
                }
            });
        }

        void bindViewData(BankCard card) {
            // The card's bank code is mapped to a Bank constant, and that constant's ordinal
            // offsets the first icon id. For example, the bank with ordinal 4 uses the id four
            // past icon_bank_00.
            Integer iconId = Bank.getBank(card.getBankCode()).ordinal();
            mIconImg.setImageResource(R.mipmap.icon_bank_00 + iconId);
            mBankNameText.setText(card.getBankName());
            // Every card is labelled as a debit card, and only the masked account number is shown.
            mCardTypeText.setText(context.getString(R.string.debit_card));
            mCardIdText.setText(context.getString(R.string.format_bankcard_id,
                                                  card.getBankAccountNumMask()));
            // The delete button carries the row position as its tag, so the shared delete listener
            // can tell which card was tapped; a tap sets it again to the current position.
            mDeleteCardText.setTag(getLayoutPosition());
        }
    }

    class AddBankCardHolder extends RecyclerView.ViewHolder {

        AddBankCardHolder(View itemView) {
            super(itemView);
            // The add-card row hands its clicks straight to the listener from the constructor.
            itemView.setOnClickListener(mListener);
        }
    }
}
