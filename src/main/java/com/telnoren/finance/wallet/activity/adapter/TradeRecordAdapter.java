/*
 * Shows a paged list of trade, withdrawal or refund records, chosen by recordType, followed by one
 * footer row. Callers fill the list with setRecords, append pages with addRecords and empty it
 * with clearRecords; each of these refreshes the whole view. getItemViewType maps positions to
 * header (1), record (2) or footer (3), and createHolder builds the holder for that type and, for
 * records, the holder class matching recordType. When the list is empty, the footer shows a
 * no-data message specific to the record type. Colors and footer texts are read from resources in
 * the constructor.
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
import com.telnoren.finance.wallet.model.Trade;
import com.telnoren.finance.wallet.model.TradeWithdraw;

import java.util.LinkedList;
import java.util.List;

/**
 * P must match the holder chosen by recordType: Trade for types 1 and 3, TradeWithdraw for type 2.
 * Otherwise binding fails with a ClassCastException.
 */
public class TradeRecordAdapter<P> extends LoadMoreAdapter {

    private LayoutInflater mInflater = null;

    //头部附加项数
    private int headerCount = 0;
    //尾部附加项数
    private int footerCount = 1;

    private Context context = null;

    //交易数据列表
    private List<P> records = null;

    //获取交易记录的类型
    private int recordType = 0;
    //正数颜色
    private int plusColor = 0;
    //负数颜色
    private int minusColor = 0;

    /**
     * 交易记录尾部显示
     */
    private static String noDataAllText = null;
    private static String noDataWithdrawText = null;
    private static String noDataRefundText = null;

    public TradeRecordAdapter(Context context, OnLoadMoreListener loadMoreListener, int recordType) {
        super(context, loadMoreListener);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Starts with an empty list, so records is non-null from construction and getItemCount
        // works before any data arrives.
        records = new LinkedList<>();
        this.recordType = recordType;

        plusColor = ResourceUtil.getColor(context, R.color.plus_green_text);
        minusColor = ResourceUtil.getColor(context, R.color.light_black_text);

        noDataAllText = context.getString(R.string.no_any_data_all);
        noDataWithdrawText = context.getString(R.string.no_any_data_withdrawal);
        noDataRefundText = context.getString(R.string.no_any_data_refund);
    }

    /**
     * Appends a page to the list the adapter keeps; the passed list's elements are copied in, and
     * the passed list itself is not kept.
     */
    public void addRecords(List<P> records) {
        if (this.records != null) {
            this.records.addAll(records);
        } else {
            this.records = records;
        }
        notifyDataSetChanged();
    }

    public void setRecords(List<P> records) {
        if(this.records != null){
            this.records.clear();
            this.records.addAll(records);
        }else{
            this.records = records;
        }
        notifyDataSetChanged();
    }

    /**
     * Besides emptying the list, this also calls the base class's setLoading(false) before the
     * refresh.
     */
    public void clearRecords() {
        records.clear();
        super.setLoading(false);
        notifyDataSetChanged();
    }

    //根据类型创建ViewHolder
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Type 1 is never produced while headerCount is 0.
        if (viewType == 1) {
            //创建ViewHolder
            holder = new EmptyViewHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
        } else if (viewType == 3) {
            holder = new TextRecordHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
        } else if (viewType == 2) {
            if(recordType == 1){  //1交易记录 2 提现记录 3退款记录
                return new TradeItemHolder(LayoutInflater.from(context).inflate(R.layout.wallet_trade_item, parent, false));
            }else if(recordType == 2){
                return new WithdrawItemHolder(LayoutInflater.from(context).inflate(R.layout.wallet_trade_item, parent, false));
            }else if(recordType == 3){
                return new RefundItemHolder(LayoutInflater.from(context).inflate(R.layout.wallet_trade_item, parent, false));
            }else{
                // An unknown recordType shows a text row instead of a record.
                holder = new TextRecordHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
            }
        } else {
            holder = new TextRecordHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
        }
        return holder;
    }

    //1 头部 2 记录项 3 尾部
    @Override
    public int getItemViewType(int position) {
        // With no header, 5 records and one footer, positions 0 to 4 give type 2, and position 5
        // gives 3 because 5 < 5 + 1. Positions beyond that fall to the base class's type.
        return position < headerCount ? 1 :
                position - headerCount < records.size() ? 2 :
                        position < records.size() + footerCount ? 3 : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // With 5 records the count is 6: the records plus one footer row.
        return records.size() + headerCount + footerCount;
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(BaseViewHolder holder, int position) {
        // The list index is taken straight from position, which matches only while headerCount is
        // 0.
        if (holder.getItemViewType() == 2) {
            //绑定ViewHolder显示数据
            holder.bind(records.get(position));
        } else if(holder.getItemViewType() == 3){
            // Only an empty list sends a non-null string to the footer.
            // TextRecordHolder.showFooterText treats any non-null text as the cue to show the
            // record type's no-data message, and passes null through unchanged.
            if(records.size() == 0){
                holder.bind("");
            }else {
                holder.bind(null);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 设置金额之前的符号 ＋＝正数 － 负数
     * @param direction  0 --     其他 ++
     */
    private void setAmountText(TextView view, String amount, Integer direction){
        // direction is unboxed here, so a null value throws NullPointerException. A value of 0
        // selects the minus color and the less_price_yuan format; any other value selects the plus
        // color and the plus_price_yuan format, and in both cases amount is filled into the string
        // resource.
        if(direction == 0){
            view.setTextColor(minusColor);
            view.setText(context.getString(R.string.less_price_yuan, amount));
        }else{
            view.setTextColor(plusColor);
            view.setText(context.getString(R.string.plus_price_yuan, amount));
        }
    }

    /**
     * Shared base for record rows: it looks up the six text views of wallet_trade_item once per
     * holder, so subclasses only fill them in bind.
     */
    abstract class BaseRecordHolder<T> extends BaseViewHolder<T> {

        TextView titleText = null;
        TextView tradeNumberText = null;
        TextView dateTimeText = null;
        TextView priceText = null;
        TextView statusText = null;
        TextView userNameText = null;

        private  BaseRecordHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.trade_title_text);
            tradeNumberText = (TextView) view.findViewById(R.id.trade_tradenumber_text);
            dateTimeText = (TextView) view.findViewById(R.id.trade_datetime_text);
            priceText = (TextView) view.findViewById(R.id.trade_price_text);
            statusText = (TextView) view.findViewById(R.id.trade_status_text);
            userNameText = (TextView) view.findViewById(R.id.trade_username_text);
        }

    }

    class TextRecordHolder extends FooterViewHolder{

        TextRecordHolder(View view){
            super(view);
        }

        @Override
        public void showFooterText(String text){
            // For example, recordType 2 with no records shows noDataWithdrawText; a recordType
            // outside 1 to 3 leaves the text as passed.
            if(text != null){
                //1 全部 2 提现记录 3退款记录
                if(recordType == 1){
                    text = noDataAllText;
                }else if(recordType == 2 ){
                    text = noDataWithdrawText;
                }else if(recordType == 3 ){
                    text = noDataRefundText;
                }
            }
            super.showFooterText(text);
        }

    }

    class WithdrawItemHolder extends BaseRecordHolder<TradeWithdraw> {

        WithdrawItemHolder(View view) {
            super(view);
        }

        @Override
        public void bind(TradeWithdraw trade) {
            // Withdrawals show the card number in the user name slot and use the date-and-time
            // format.
            titleText.setText(trade.getBankName());
            userNameText.setText(trade.getCardNo());
            tradeNumberText.setVisibility(View.GONE);
            dateTimeText.setText(DateUtils.formatDateTime(trade.getCreateDate()));

            // Direction is fixed at 0, so withdrawal amounts always appear with the minus sign and
            // color.
            setAmountText(priceText,trade.getAmount(),0);

            statusText.setText(trade.getStatus());
        }

    }

    class TradeItemHolder extends BaseRecordHolder<Trade> {
        TradeItemHolder(View view) {
            super(view);
        }
        @Override
        public void bind(Trade trade) {
            titleText.setText(trade.getTradeName());
            // The trade number view is hidden for every record type.
            tradeNumberText.setVisibility(View.GONE);

            // Trades show the date only, and the amount sign follows the trade's own direction.
            dateTimeText.setText(DateUtils.formatDate(trade.getCreateDate()));
            setAmountText(priceText,trade.getTradeAmt(),trade.getDirection());

            statusText.setText(trade.getTradeStatus());
            userNameText.setText(trade.getName());
        }
    }

    class RefundItemHolder extends BaseRecordHolder<Trade> {
        RefundItemHolder(View view) {
            super(view);
        }
        @Override
        public void bind(Trade trade) {
            // Refund rows are filled the same way as trade rows.
            titleText.setText(trade.getTradeName());
            tradeNumberText.setVisibility(View.GONE);
            dateTimeText.setText(DateUtils.formatDate(trade.getCreateDate()));
            setAmountText(priceText,trade.getTradeAmt(),trade.getDirection());
            statusText.setText(trade.getTradeStatus());
            userNameText.setText(trade.getName());
        }
    }


}
