/*
 * Fetches the user's trade history for a date range as three separate lists (all trades,
 * withdrawals and refunds), ten records per page, and feeds them to a PaymentDetailView. Each
 * loader builds its own request from the cached user id, the dates and the page, then sends it
 * with a callback. A response that fails checkResponse, or a call that ends in onFail, goes to
 * requestFailed. Otherwise page 1 initialises the matching list and any other page number extends
 * it.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.view.PaymentDetailView;
import com.telnoren.finance.wallet.http.request.TradeAllRequest;
import com.telnoren.finance.wallet.http.request.TradeRefundRequest;
import com.telnoren.finance.wallet.http.request.TradeWithdrawRequest;
import com.telnoren.finance.wallet.http.response.TradeAllResponse;
import com.telnoren.finance.wallet.http.response.TradeRefundResponse;
import com.telnoren.finance.wallet.http.response.TradeWithdrawResponse;
import com.telnoren.finance.wallet.model.Pagination;
import com.telnoren.finance.wallet.model.Trade;
import com.telnoren.finance.wallet.model.TradeWithdraw;

import java.util.List;

public class TradeRecordPresenter extends BasePresenter {

    private PaymentDetailView view = null;

    public TradeRecordPresenter(PaymentDetailView view) {
        this.view = view;
    }

    public void loadAllTrades(String beginDate, String endDate, int page) {
        TradeAllRequest request = new TradeAllRequest();
        // The user id comes from UserInfoCache, so that cache must hold user info before any
        // loader runs.
        request.setUserId(UserInfoCache.getInstance().getUserInfo().getUserId());
        request.setBeginDate(beginDate);
        request.setEndDate(endDate);
        // The page size is fixed at 10 here and in the other two loaders, so changing it means
        // changing all three.
        request.setLimit(10);
        request.setPage(page);

        // The anonymous callback reads the page parameter; this compiles because page is never
        // reassigned and is therefore effectively final.
        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object rsp) {
                handleAllTrades((TradeAllResponse)rsp);
            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }

            public void handleAllTrades(TradeAllResponse rsp) {
                // A response that arrives but fails checkResponse reports its own error message,
                // separate from the exception message used in onFail.
                if (!rsp.checkResponse()) {
                    view.requestFailed(rsp.getErrMsg());
                } else {
                    List<Trade> data = rsp.getData();
                    Pagination pagination = rsp.getPagination();
                    // the first page replaces the list, later pages are appended
                    if (page == 1) {
                        view.initAllDetailList(data, pagination);
                    } else {
                        view.addAllDetailList(data, pagination);
                    }
                }
            }
        });
    }

    public void loadWithdrawTrades(String beginDate, String endDate, int page) {
        TradeWithdrawRequest request = new TradeWithdrawRequest();
        request.setUserId(UserInfoCache.getInstance().getUserInfo().getUserId());
        request.setBeginDate(beginDate);
        request.setEndDate(endDate);
        request.setLimit(10);
        request.setPage(page);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object rsp) {
                handleWithdrawTrades((TradeWithdrawResponse)rsp);
            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }

            public void handleWithdrawTrades(TradeWithdrawResponse rsp) {
                if (!rsp.checkResponse()) {
                    view.requestFailed(rsp.getErrMsg());
                } else {
                    // Withdrawal records use the TradeWithdraw model, unlike the all-trade and
                    // refund lists, which both use Trade.
                    List<TradeWithdraw> data = rsp.getData();
                    Pagination pagination = rsp.getPagination();
                    // Page 1 resets the withdrawal list; any other page, including 0 or a negative
                    // number, takes the append branch.
                    if (page == 1) {
                        view.initWithdrawDetailList(data, pagination);
                    } else {
                        view.addWithdrawDetailList(data, pagination);
                    }
                }
            }
        });
    }

    public void loadRefundTrades(String beginDate, String endDate, int page) {
        TradeRefundRequest request = new TradeRefundRequest();
        request.setUserId(UserInfoCache.getInstance().getUserInfo().getUserId());
        request.setBeginDate(beginDate);
        request.setEndDate(endDate);
        request.setLimit(10);
        request.setPage(page);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object rsp) {
                handleRefundTrades((TradeRefundResponse)rsp);
            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }

            public void handleRefundTrades(TradeRefundResponse rsp) {
                if (!rsp.checkResponse()) {
                    view.requestFailed(rsp.getErrMsg());
                    // The early return gives the same outcome as the if/else used by the other two
                    // loaders.
                    return;
                }
                List<Trade> data = rsp.getData();
                Pagination pagination = rsp.getPagination();
                // As with the other lists, only page 1 replaces the refund list.
                if (page == 1) {
                    view.initRefundDetailList(data, pagination);
                } else {
                    view.addRefundDetailList(data, pagination);
                }
            }
        });
    }
}
