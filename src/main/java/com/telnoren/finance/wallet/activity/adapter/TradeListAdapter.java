/*
 * Lists trade records of one kind, chosen by tradeType, with a single trailing message row.
 * getItemViewType marks item rows as 2 and the last row as 3. createItemHolder picks the item
 * holder class from tradeType and uses a MessageHolder for the message row. bindItemHolder binds
 * items by position and tells the message row whether the list is empty. Items can be appended,
 * replaced or cleared, and each change redraws the whole list.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.holder.BaseViewHolder2;
import com.telnoren.finance.wallet.model.Trade;
import com.telnoren.finance.wallet.model.TradeWithdraw;
import com.telnoren.finance.wallet.util.DateFormatUtil;
import com.telnoren.finance.wallet.util.DisplayUtils;

import java.util.LinkedList;
import java.util.List;

public class TradeListAdapter<P> extends HeaderFooterAdapter {
    private LayoutInflater mInflater = null;
    /**
     * These messages are static, so every instance uses the strings loaded by the most recently
     * constructed adapter.
     */
    private static String noAnyDataAll = null;
    private static String noWithdrawalData = null;
    private static String noRefundData = null;

    /**
     * No header rows are added, and bindItemHolder indexes items by raw position, so the two agree
     * only while this stays 0.
     */
    private int headerCount = 0;
    private int footerCount = 1;
    private Context context = null;
    /**
     * The element type must match the holder chosen by tradeType: Trade for types 1 and 3,
     * TradeWithdraw for type 2.
     */
    private List<P> items = null;
    private int tradeType = 0;
    private int plusColor = 0;
    private int minusColor = 0;

    public TradeListAdapter(Context context, ItemListener listener, int tradeType) {
        super(context, listener);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        items = new LinkedList<P>();

        this.tradeType = tradeType;
        plusColor = DisplayUtils.getColor(context, R.color.plus_green_text);
        minusColor = DisplayUtils.getColor(context, R.color.light_black_text);
        noAnyDataAll = context.getString(R.string.no_any_data_all);
        noWithdrawalData = context.getString(R.string.no_any_data_withdrawal);
        noRefundData = context.getString(R.string.no_any_data_refund);
    }

    /**
     * Appends to the current list instead of replacing it.
     */
    public void addItems(List<P> items) {
        if (this.items != null)
            this.items.addAll(items);
        else
            this.items = items;
        notifyDataSetChanged();
    }

    public void setItems(List<P> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else
            this.items = items;
        notifyDataSetChanged();
    }

    /**
     * After clearing, the trailing message row is the only row left, and it is bound with an empty
     * string instead of null.
     */
    public void clearItems() {
        items.clear();
        super.setLoading(false);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        bindItemHolder(holder, position);
    }

    class TradeHolder extends TradeBaseHolder<Trade> {

        TradeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Trade item) {
            titleText.setText(item.getTradeName());
            // Every holder in this adapter hides the trade number.
            tradeNumberText.setVisibility(View.GONE);
            dateTimeText.setText(DateFormatUtil.formatMillisString(item.getCreateDate()));
            setAmountText(priceText, item.getTradeAmt(), item.getDirection());
            statusText.setText(item.getTradeStatus());
            userNameText.setText(item.getName());
        }
    }

    class WithdrawHolder extends TradeBaseHolder<TradeWithdraw> {

        WithdrawHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TradeWithdraw item) {
            titleText.setText(item.getBankName());
            // Withdrawal rows reuse the user-name field for the card number.
            userNameText.setText(item.getCardNo());
            tradeNumberText.setVisibility(View.GONE);
            dateTimeText.setText(DateFormatUtil.formatDateTime(item.getCreateDate()));
            // A withdrawal always uses direction 0, so its amount uses the minus color and the
            // less_price_yuan format.
            setAmountText(priceText, item.getAmount(), Integer.valueOf(0));
            statusText.setText(item.getStatus());
        }
    }

    class TradeDetailHolder extends TradeBaseHolder<Trade> {

        TradeDetailHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Trade item) {
            titleText.setText(item.getTradeName());
            tradeNumberText.setVisibility(View.GONE);
            dateTimeText.setText(DateFormatUtil.formatMillisString(item.getCreateDate()));
            setAmountText(priceText, item.getTradeAmt(), item.getDirection());
            statusText.setText(item.getTradeStatus());
            userNameText.setText(item.getName());
        }
    }

    class MessageHolder extends FooterViewHolder {
        MessageHolder(View itemView) {
            super(itemView);
        }

        // A non-null text is replaced by the empty-list message for the current trade type
        @Override
        public void setTitleText(String txt) {
            // Null text passes through unchanged, and for a tradeType other than 1, 2 or 3 the
            // given text is kept.
            if (txt != null) {
                if (tradeType == 1)
                    txt = noAnyDataAll;
                else if (tradeType == 2)
                    txt = noWithdrawalData;
                else if (tradeType == 3)
                    txt = noRefundData;
            }

            super.setTitleText(txt);
        }
    }

    public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MessageViewHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent,
                    false));
        }
        else if(viewType == 3){
            return new MessageHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent,
                    false));
        }
        else if (viewType == 2) {
            // A tradeType other than 1, 2 or 3 gets no item holder, so item rows fall through to a
            // MessageHolder.
            if (tradeType == 1) {
                return new TradeHolder(LayoutInflater.from(context).inflate(
                        R.layout.wallet_trade_item, parent, false));
            } else if (tradeType == 2) {
                return new WithdrawHolder(LayoutInflater.from(context).inflate(
                        R.layout.wallet_trade_item, parent, false));
            } else if (tradeType == 3) {
                return new TradeDetailHolder(LayoutInflater.from(context).inflate(
                        R.layout.wallet_trade_item, parent, false));
            }
        }
        return new MessageHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
    }

    // 1 = header, 2 = trade item, 3 = footer message
    @Override
    public int getItemViewType(int position) {
        // Example with 3 items: positions 0 to 2 return 2, position 3 returns 3, and getItemCount
        // is 4, so the super call is not reached.
        if (position < headerCount)
            return 1;
        if (position - headerCount < items.size())
            return 2;
        if (position < items.size() + footerCount)
            return 3;
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size() + headerCount + footerCount;
    }

    public void bindItemHolder(BaseViewHolder2 holder, int position) {
        if (holder.getItemViewType() == 2) {
            holder.bind(items.get(position));
        }else if(holder.getItemViewType()==3){
            // An empty list binds an empty string and a non-empty list binds null.
            // MessageHolder.setTitleText replaces only non-null text with the empty-data message
            // for the trade type.
            if(items.size()==0)
                holder.bind("");
            else
                holder.bind(null);
        }
    }

    /**
     * Looks up the six text views of wallet_trade_item once per holder, so each subclass only
     * fills them in bind.
     */
    abstract class TradeBaseHolder<T> extends BaseViewHolder2<T> {
        TextView titleText = null;
        TextView tradeNumberText = null;
        TextView dateTimeText = null;
        TextView priceText = null;
        TextView statusText = null;
        TextView userNameText = null;

        private TradeBaseHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.trade_title_text);
            tradeNumberText = (TextView) itemView.findViewById(R.id.trade_tradenumber_text);
            dateTimeText = (TextView) itemView.findViewById(R.id.trade_datetime_text);
            priceText = (TextView) itemView.findViewById(R.id.trade_price_text);
            statusText = (TextView) itemView.findViewById(R.id.trade_status_text);
            userNameText = (TextView) itemView.findViewById(R.id.trade_username_text);
        }

    }

    private void setAmountText(TextView textView, String price, Integer direction) {
        // Unboxes direction, so a null direction throws. A value of 0 uses minusColor and
        // less_price_yuan, and any other value uses plusColor and plus_price_yuan. Example:
        // direction 1 and price "20.00" format "20.00" through plus_price_yuan in plusColor.
        if (direction == 0) {
            textView.setTextColor(minusColor);
            textView.setText(context.getString(R.string.less_price_yuan, price));
        } else {
            textView.setTextColor(plusColor);
            textView.setText(context.getString(R.string.plus_price_yuan, price));
        }
    }
}
