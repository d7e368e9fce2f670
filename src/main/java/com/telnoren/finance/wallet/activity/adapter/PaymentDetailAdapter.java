/*
 * Shows a paged list of trade records for one of three listing kinds, fixed at construction: all
 * trades, withdrawals or refunds. Because the header size is zero, the rows are the data rows
 * (type 2) followed by one footer (type 3). onCreateViewHolder picks the data holder by tradeType,
 * and onBindViewHolder feeds it the matching list element. When the list is empty the footer
 * receives an empty string, which PaymentFooterHolder swaps for the kind-specific no-data message
 * read from resources in the constructor. addData appends a page, updateData replaces the list and
 * clearData empties it, and each of them redraws the whole list.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.holder.BaseViewHolder;
import com.telnoren.finance.wallet.model.Trade;
import com.telnoren.finance.wallet.model.TradeWithdraw;
import com.telnoren.finance.wallet.utils.FormatUtils;
import com.telnoren.finance.wallet.utils.WAUtils;

import java.util.LinkedList;
import java.util.List;

public class PaymentDetailAdapter<P> extends BaseRecyclerAdapter<BaseViewHolder> {
    public static final int TRADE_ALL = 1;
    public static final int TRADE_WITHDRAW = 2;
    public static final int TRADE_REFUND = 3;
    /**
     * These are static, so every construction overwrites the messages from the newest Context, and
     * all instances share them.
     */
    private static String TRADE_ALL_NO_DATA = null;
    private static String TRADE_WITHDRAW_NO_DATA = null;
    private static String TRADE_REFUND_NO_DATA = null;

    /**
     * With zero header rows, list positions and data indexes coincide; onBindViewHolder relies on
     * this when it calls datas.get(position).
     */
    private int headerViewSize = 0;
    private int footerViewSize = 1;
    private Context context = null;
    private List<P> datas = null;
    private LayoutInflater mInflater;
    private int tradeType = 0;
    /**
     * Resolved once here: green for money coming in and the other color for money going out,
     * applied by setPriceText.
     */
    private int incomePlusColor = 0;
    private int incomeLessColor = 0;

    public PaymentDetailAdapter(Context context, OnLoadMoreListener listener, int tradeType) {
        super(context, listener);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

        datas = new LinkedList<>();
        this.tradeType = tradeType;

        incomePlusColor = WAUtils.getColor(context, R.color.plus_green_text);
        incomeLessColor = WAUtils.getColor(context, R.color.light_black_text);

        TRADE_ALL_NO_DATA = context.getString(R.string.no_any_data_all);
        TRADE_WITHDRAW_NO_DATA = context.getString(R.string.no_any_data_withdrawal);
        TRADE_REFUND_NO_DATA = context.getString(R.string.no_any_data_refund);
    }

    /**
     * Appends a page of records after those already shown, for load-more; updateData replaces the
     * rows instead.
     */
    public void addData(List<P> trades) {
        if(datas != null) {
            datas.addAll(trades);
        }else {
            datas = trades;
        }
        notifyDataSetChanged();
    }

    public void updateData(List<P> trades) {
        if(datas != null) {
            datas.clear();
            datas.addAll(trades);
        }else {
            datas = trades;
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the rows so that only the footer remains, and the footer then shows the no-data
     * message.
     */
    public void clearData() {
        datas.clear();
        super.isInit(false);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if(viewType == 1) {
            holder = new HanderHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
        }else if(viewType == 3) {
            holder = new PaymentFooterHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
        }else if(viewType == 2){
            // All three kinds use the same trade item layout; only the holder, and so the fields
            // it reads, differ.
            if(tradeType == TRADE_ALL) {
                return new TradeAllHolder(LayoutInflater.from(context).inflate(R.layout.wallet_trade_item, parent, false));
            }else if(tradeType == TRADE_WITHDRAW) {
                return new TradeWithdrawHolder(LayoutInflater.from(context).inflate(R.layout.wallet_trade_item, parent, false));
            }else if(tradeType == TRADE_REFUND) {
                return new TradeRefundHolder(LayoutInflater.from(context).inflate(R.layout.wallet_trade_item, parent, false));
            }
            // A tradeType matching none of the three kinds falls back to a footer holder for data
            // rows.
            holder = new PaymentFooterHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
        }else {
            holder = new PaymentFooterHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if(position < headerViewSize) {
            return 1;
        }else if(position - headerViewSize < datas.size()) {
            // Example with five records: positions 0 to 4 are type 2, and position 5, being below
            // 5 + 1, is the footer.
            return 2;
        }else if(position < datas.size() + footerViewSize) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Records plus one footer, so an empty list still has one row to show the no-data message.
        int count = datas.size() + headerViewSize + footerViewSize;
        return count;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder.getItemViewType() == 2){
            holder.bind(datas.get(position));
        }else if(holder.getItemViewType() == 3){
            // An empty string marks the empty case. PaymentFooterHolder replaces any non-null
            // value with the message for the current kind, while null is passed through unchanged.
            if(datas.size() == 0) {
                holder.bind("");
            }else {
                holder.bind(null);
            }
        }
    }

    /**
     * A direction of 0 means an outgoing amount, shown in dark text with the less-price string;
     * any other value is shown in green with the plus-price string. The Integer is unboxed, so it
     * must not be null.
     */
    private void setPriceText(TextView tv, String priceStr, Integer direction) {
        if(direction == 0) {
            tv.setTextColor(incomeLessColor);
            tv.setText(context.getString(R.string.less_price_yuan, priceStr));
        }else {
            tv.setTextColor(incomePlusColor);
            tv.setText(context.getString(R.string.plus_price_yuan, priceStr));
        }
    }

    /**
     * Looks up the six text views of the trade item layout once per holder, so bind only has to
     * set text.
     */
    abstract class BaseBindDataHolder <T>extends BaseViewHolder<T> {
        TextView mTitleText = null;
        TextView mTradeNumberText = null;
        TextView mDateTimeText = null;
        TextView mPriceText = null;
        TextView mStatusText = null;
        TextView mUsernameText = null;

        private BaseBindDataHolder(View itemView) {
            super(itemView);
            mTitleText = (TextView) itemView.findViewById(R.id.trade_title_text);
            mTradeNumberText = (TextView) itemView.findViewById(R.id.trade_tradenumber_text);
            mDateTimeText = (TextView) itemView.findViewById(R.id.trade_datetime_text);
            mPriceText = (TextView) itemView.findViewById(R.id.trade_price_text);
            mStatusText = (TextView) itemView.findViewById(R.id.trade_status_text);
            mUsernameText = (TextView) itemView.findViewById(R.id.trade_username_text);
        }
    }

    class TradeAllHolder extends BaseBindDataHolder <Trade> {

        TradeAllHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Trade data) {
            mTitleText.setText(data.getTradeName());
            // The trade number view is hidden in every kind of row.
            mTradeNumberText.setVisibility(View.GONE);
            mDateTimeText.setText(FormatUtils.dateTimeFormat(data.getCreateDate()));
            setPriceText(mPriceText, data.getTradeAmt(), data.getDirection());
            mStatusText.setText(data.getTradeStatus());
            mUsernameText.setText(data.getName());
        }
    }

    class TradeWithdrawHolder extends BaseBindDataHolder <TradeWithdraw> {

        TradeWithdrawHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TradeWithdraw data) {
            // For withdrawals the title shows the bank name and the username slot shows the card
            // number.
            mTitleText.setText(data.getBankName());
            mUsernameText.setText(data.getCardNo());
            mTradeNumberText.setVisibility(View.GONE);
            mDateTimeText.setText(FormatUtils.dateTimeFormat(data.getCreateDate()));
            // Withdrawals always pass 0, so their amounts appear as outgoing.
            setPriceText(mPriceText, data.getAmount(), 0);
            mStatusText.setText(data.getStatus());
        }
    }

    /**
     * Binds exactly like TradeAllHolder; only the tradeType that creates it differs.
     */
    class TradeRefundHolder extends BaseBindDataHolder <Trade> {

        TradeRefundHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Trade data) {
            mTitleText.setText(data.getTradeName());
            mTradeNumberText.setVisibility(View.GONE);
            mDateTimeText.setText(FormatUtils.dateTimeFormat(data.getCreateDate()));
            setPriceText(mPriceText, data.getTradeAmt(), data.getDirection());
            mStatusText.setText(data.getTradeStatus());
            mUsernameText.setText(data.getName());
        }
    }

    class PaymentFooterHolder extends FooterHolder {

        PaymentFooterHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(String type) {
            if(type != null) {
                if(tradeType == TRADE_ALL) {
                    type = TRADE_ALL_NO_DATA;
                }else if(tradeType == TRADE_WITHDRAW) {
                    type = TRADE_WITHDRAW_NO_DATA;
                }else if(tradeType == TRADE_REFUND) {
                    type = TRADE_REFUND_NO_DATA;
                }
            }
            super.bind(type);
        }
    }
}
