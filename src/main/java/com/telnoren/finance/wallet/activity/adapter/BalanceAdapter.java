/*
 * Feeds a RecyclerView with balance transactions followed by one load-more footer, and relies on
 * LoadMoreAdapter for the footer's spinner and text. getItemViewType picks the row kind,
 * createItemHolder inflates the matching holder and bindItem fills it. setBalances replaces the
 * list and appendBalances extends it; both refresh the whole view. Each transaction row shows its
 * summary, formatted time, a signed amount coloured by type, and the balance after it.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.holder.BaseViewHolder;
import com.telnoren.finance.wallet.util.DateUtils;
import com.telnoren.finance.wallet.util.ResourceUtil;
import com.telnoren.finance.wallet.model.Balance;

import java.util.LinkedList;
import java.util.List;

public class BalanceAdapter extends LoadMoreAdapter {
  /**
   * With no header and one footer, the list index equals the adapter position for transaction
   * rows, and the footer sits at balances.size().
   */
  private int headerCount = 0;
  private int footerCount = 1;
  private LayoutInflater mInflater;

  private int plusColor = 0;
  private int minusColor = 0;

  private OnLoadMoreListener listener = null;
  private List<Balance> balances = new LinkedList<Balance>();


  public BalanceAdapter(Context context, OnLoadMoreListener listener) {
    super(context, listener);
    this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.plusColor = ResourceUtil.getColor(context, R.color.plus_green_text);
    this.minusColor = ResourceUtil.getColor(context, R.color.dark_gray_text);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((BaseViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  // view types: 1 header, 2 balance item, 3 load-more footer
  @Override public int getItemViewType(int position) {
    // Example with three balances: positions 0 to 2 give type 2; position 3 fails the item test,
    // passes 3 < 3 + 1 and gives type 3.
    return position < headerCount ? 1
        : position - headerCount < balances.size() ? 2
        : position < balances.size() + footerCount ? 3
        : super.getItemViewType(position);
  }

  public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {

    if (viewType == 1) {
      return new EmptyViewHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
    } else if (viewType == 3) {
      return new FooterViewHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
    }
    return new BalanceViewHolder(mInflater.inflate(R.layout.wallet_balance_item, parent, false));
  }

  public void bindItem(BaseViewHolder holder, int position) {
    // Transaction rows index balances by position directly, which holds only while headerCount is
    // 0. The footer gets null so it shows its default text, and header rows bind nothing.
    if (holder.getItemViewType() == 2) {
      holder.bind(balances.get(position));
    } else if(holder.getItemViewType() == 3) {
      holder.bind(null);
    }
  }

  @Override
  public int getItemCount() {
    int viewCount = balances.size() + headerCount + footerCount;
    return viewCount;
  }

  public void setBalances(List<Balance> balances) {
    // A null list leaves the current rows in place but still triggers a refresh, which rebinds the
    // footer.
    if (balances != null) {
      this.balances.clear();
      this.balances.addAll(balances);
    }
    notifyDataSetChanged();
  }

  public void appendBalances(List<Balance> balances) {
    if (balances != null) {
      this.balances.addAll(balances);
    }

    notifyDataSetChanged();
  }

  class BalanceViewHolder extends BaseViewHolder<Balance> {
    private TextView descText;
    private TextView dateText;
    private TextView incomeText;
    private TextView balanceText;

    BalanceViewHolder(View itemView) {
      super(itemView);

      this.descText = (TextView)itemView.findViewById(R.id.balance_desc_text);
      this.dateText = (TextView)itemView.findViewById(R.id.balance_date_text);
      this.incomeText = (TextView)itemView.findViewById(R.id.balance_income_text);
      this.balanceText = (TextView)itemView.findViewById(R.id.balance_self_text);
    }

    @Override public void bind(Balance data) {
      this.descText.setText(data.getSummary());
      this.dateText.setText(DateUtils.format(data.getTxnTime()));

      // Type 2 is shown as an outgoing amount, in dark gray with a minus; every other type counts
      // as incoming, in green with a plus.
      if(data.getTxnType() == 2) {
        this.incomeText.setTextColor(minusColor);
        this.incomeText.setText("-"+data.getTxnAmt());
      } else {
        this.incomeText.setTextColor(plusColor);
        this.incomeText.setText("+"+data.getTxnAmt());
      }
      this.balanceText.setText("/"+data.getAfterAmt());
    }
  }
}
