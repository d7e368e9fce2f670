/*
 * Contract for the payment history screen, which keeps three lists: all trades, withdrawals and
 * refunds. Each list has an init method for the first page and an add method for later pages, and
 * every call carries the Pagination for that page. Withdrawals use TradeWithdraw items, while the
 * other two lists use Trade.
 */
package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.Pagination;
import com.telnoren.finance.wallet.model.Trade;
import com.telnoren.finance.wallet.model.TradeWithdraw;

import java.util.List;

public interface PaymentDetailView extends BaseView{

    /**
     * 初始化全部列表
     * @param trades
     */
    void initAllDetailList(List<Trade> trades,Pagination pagination);

    /**
     * 初始化提现列表
     * @param tradeWithdraws
     */
    void initWithdrawDetailList(List<TradeWithdraw> tradeWithdraws,Pagination pagination);

    /**
     * 初始化退款列表
     * @param trades
     */
    void initRefundDetailList(List<Trade> trades,Pagination pagination);

    /**
     * 添加全部列表
     * @param trades
     */
    void addAllDetailList(List<Trade> trades,Pagination pagination);

    /**
     * 添加提现列表
     * @param tradeWithdraws
     */
    void addWithdrawDetailList(List<TradeWithdraw> tradeWithdraws,Pagination pagination);

    /**
     * 添加退款列表
     * @param trades
     */
    void addRefundDetailList(List<Trade> trades,Pagination pagination);
}
