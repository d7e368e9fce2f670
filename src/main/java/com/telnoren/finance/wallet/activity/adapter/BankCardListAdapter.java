/*
 * Lists a user's bank cards, each row with a swipe-revealed delete button, and can end the list
 * with an add-card row. Card rows get the default view type 0 and the trailing row gets type 2.
 * That trailing row exists only after incrementFooterCount, since footerCount starts at 0. Once
 * attached, the adapter registers a RecyclerItemTouchListener and serves as its swipe callback,
 * answering which holder lies under a touch and how far a row may slide. Delete and add taps go to
 * the listeners passed to the constructor.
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
import com.telnoren.finance.wallet.activity.widget.RecyclerItemTouchListener;
import com.telnoren.finance.wallet.common.BankType;
import com.telnoren.finance.wallet.model.BankCard;

import java.util.ArrayList;
import java.util.List;

public class BankCardListAdapter extends RecyclerView.Adapter implements RecyclerItemTouchListener.SwipeCallback {

  private Context context = null;
  private RecyclerView mRecyclerView = null;

  private List<BankCard> cards = new ArrayList<BankCard>();

  private View.OnClickListener addClickListener = null;
  private View.OnClickListener deleteClickListener = null;

  private int headerCount = 0;
  private int footerCount = 0;

  /**
   * listener1 handles taps on the add-card row and listener2 handles taps on a delete button.
   */
  public BankCardListAdapter(Context context, View.OnClickListener listener1, View.OnClickListener listener2) {
    super();
    this.context = context;
    this.addClickListener = listener1;
    this.deleteClickListener = listener2;
  }

  public void setCards(List<BankCard> cards) {
    if (this.cards != null) {
      this.cards.clear();
    }
    addCards(cards);
  }

  /**
   * The argument must not be null, because it is handed to addAll; every change refreshes the
   * whole list.
   */
  public void addCards(List<BankCard> cards) {
    if (this.cards == null) {
      this.cards = cards;
    } else {
      this.cards.addAll(cards);
    }
    notifyDataSetChanged();
  }

  /**
   * Out-of-range positions are ignored; a valid removal uses notifyItemRemoved so the row animates
   * out instead of redrawing the whole list.
   */
  public void removeCard(int position) {
    if (this.cards.size() > position) {
      this.cards.remove(position);
      notifyItemRemoved(position);
    }
  }

  public BankCard getCard(int position) {
    if (this.cards == null || this.cards.size() <= position) {
      return null;
    }
    return cards.get(position);
  }

  public void incrementFooterCount() {
    footerCount++;
  }

  // view types: 1 header (no holder), 2 add-card footer, any other a bank card
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    switch (viewType) {
      case 1:
        break;
      case 2:
        viewHolder = new AddCardViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_bankcardadd_item, parent, false));
        break;
      default:
        viewHolder = new BankCardViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_bankcard_item, parent, false));
        break;
    }
    return viewHolder;
  }

  @Override public int getItemViewType(int position) {
    // Example with two cards and one footer: positions 0 and 1 fall in the card range and take the
    // base class's type 0, and position 2 falls through to type 2.
    int viewType = 2;
    if(position < headerCount) {
      viewType = 1;
    } else if(headerCount <= position && position < headerCount + cards.size()) {
      viewType = super.getItemViewType(position);
    }

    return viewType;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(headerCount <= position && position < headerCount + cards.size()) {
      BankCardViewHolder cardViewHolder = (BankCardViewHolder)holder;
      // cards is indexed by adapter position directly, which matches only while headerCount is 0.
      BankCard card = cards.get(position);
      cardViewHolder.bind(card);
    }

  }

  @Override public int getItemCount() {
    return cards.size() + headerCount + footerCount;
  }

  class BankCardViewHolder extends RecyclerView.ViewHolder {

    private ImageView bankIcon = null;
    private TextView bankNameText = null;
    private TextView cardTypeText = null;
    private TextView cardIdText= null;
    private TextView deleteButton = null;

    BankCardViewHolder(View itemView) {
      super(itemView);
      deleteButton = (TextView)itemView.findViewById(R.id.delcard_btn);
      bankIcon = (ImageView)itemView.findViewById(R.id.bank_icon);
      bankNameText = (TextView)itemView.findViewById(R.id.bankname_text);
      cardTypeText = (TextView)itemView.findViewById(R.id.cardtype_text);
      cardIdText = (TextView)itemView.findViewById(R.id.cardid_text);
      deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The delete listener reads the row's current adapter position from the clicked view's
          // tag.
          v.setTag(getAdapterPosition());
          // A row already removed, still fading out, has no position and deletes nothing.
          if (deleteClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            deleteClickListener.onClick(v);
          }
        }
      });
    }

    void bind(BankCard card) {
      // Each icon id is the first bank icon id plus the bank type's ordinal, so those icon
      // resources must be declared consecutively in BankType order.
      bankIcon.setImageResource(R.mipmap.icon_bank_00 + BankType.fromName(card.getBankCode()).ordinal());
      bankNameText.setText(card.getBankName());
      cardTypeText.setText(context.getString(R.string.debit_card));
      cardIdText.setText(context.getString(R.string.format_bankcard_id, card.getBankAccountNumMask()));
      deleteButton.setTag(getLayoutPosition());
    }
  }

  class AddCardViewHolder extends RecyclerView.ViewHolder {

    AddCardViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(addClickListener);
    }

  }

  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);

    this.mRecyclerView = recyclerView;
    // getChildViewHolder and findViewUnder use the stored RecyclerView, so they work only after
    // this attachment.
    this.mRecyclerView.addOnItemTouchListener(
        new RecyclerItemTouchListener(this.mRecyclerView.getContext(), this));
  }

  @Override public RecyclerView.ViewHolder getChildViewHolder(View child) {
    return mRecyclerView.getChildViewHolder(child);
  }

  @Override public int getSwipeWidth(RecyclerView.ViewHolder viewHolder) {
    // A row may slide as far as the width of its second child, but only when the row is a
    // LinearLayout with exactly two children; any other row reports 0. The width comes from the
    // layout params, so it must be a fixed size: MATCH_PARENT and WRAP_CONTENT are negative
    // constants.
    if(viewHolder.itemView instanceof LinearLayout) {
      ViewGroup itemView = (ViewGroup)viewHolder.itemView;
      if(itemView.getChildCount() == 2) {
        View child = itemView.getChildAt(1);
        return child.getLayoutParams().width;
      }
    }

    return 0;
  }

  @Override public View findViewUnder(float x, float y) {
    return mRecyclerView.findChildViewUnder(x, y);
  }
}
