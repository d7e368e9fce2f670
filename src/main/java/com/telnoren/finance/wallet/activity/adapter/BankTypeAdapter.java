/*
 * Shows every BankType, in declaration order, as a selectable row with its label and icon, and
 * keeps one row selected. Tapping a row greys and disables it, tells the select listener, and
 * re-enables the previously selected view. selectedType survives view recycling, so bindType
 * restores the greyed state for whichever holder later shows that type.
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

import java.util.Arrays;
import java.util.List;

public class BankTypeAdapter extends RecyclerView.Adapter {

  public interface OnBankTypeSelectListener {
    void onItemSelected(BankType type);
  }

  private Context context = null;
  private List<BankType> bankTypes = null;
  private BankType selectedType = null;
  private View selectedView = null;

  private OnBankTypeSelectListener selectListener = null;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((BankTypeViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public BankTypeAdapter(Context context) {
    super();
    this.context = context;
    this.bankTypes = Arrays.asList(BankType.values());
  }

  public BankTypeViewHolder createHolder(ViewGroup parent, int viewType) {
    BankTypeViewHolder viewHolder = new BankTypeViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.wallet_simple_bankcard_item, parent, false));
    // The holder itself is the click listener, so a tap reports the bank type it is currently
    // showing.
    viewHolder.itemView.setOnClickListener(viewHolder);
    return viewHolder;
  }

  @Override public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  public void bindHolder(BankTypeViewHolder bankCardVH, int position) {
    BankType bankType = bankTypes.get(position);
    bankCardVH.bindType(bankType);
  }

  @Override public int getItemCount() {
    return bankTypes.size();
  }

  public void setOnSelectListener(OnBankTypeSelectListener selectListener) {
    this.selectListener = selectListener;
  }

  class BankTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView cardText = null;
    private BankType bankType = null;

    public BankTypeViewHolder(View itemView) {
      super(itemView);
      this.cardText = (TextView) itemView.findViewById(R.id.simple_card_text);
    }

    public void bindType(BankType type) {
      bankType = type;
      cardText.setText(bankType.getLabel() + "");
      // Each icon id is the first item icon id plus the type's ordinal, so the item icons must be
      // declared consecutively in BankType order. Bounds are set because setCompoundDrawables
      // draws a drawable at its current bounds. A missing drawable just leaves the text without an
      // icon.
      Drawable drawable = ResourceUtil.getDrawable(context, R.mipmap.icon_bank_item_00 + type.ordinal());
      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      }
      cardText.setCompoundDrawables(drawable, null, null, null);
      // A disabled row ignores clicks, so tapping the type that is already selected does nothing.
      if(bankType.equals(selectedType)) {
        itemView.setEnabled(false);
        itemView.setBackgroundResource(R.color.default_gray_bg);
      } else {
        itemView.setEnabled(true);
        itemView.setBackgroundResource(R.color.white_bg);
      }
    }

    @Override public void onClick(View v) {
      itemView.setEnabled(false);
      itemView.setBackgroundResource(R.color.default_gray_bg);
      if (selectListener != null) {
        selectListener.onItemSelected(bankType);
      }

      // Only a different previous view is restored, so the newly selected row stays grey even when
      // its view is the one already remembered.
      if(selectedView != null && selectedView != itemView) {
        selectedView.setEnabled(true);
        selectedView.setBackgroundResource(R.color.white_bg);
      }

      selectedType = bankType;
      selectedView = itemView;
    }
  }
}
