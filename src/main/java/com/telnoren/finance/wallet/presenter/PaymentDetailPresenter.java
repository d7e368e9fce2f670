/*
 * Loads pages of the user's transaction history for a date range and passes them to a
 * PaymentDetailView, with separate queries for all trades, withdrawals and refunds. Each query
 * asks for ten records per page and uses the page number to choose the view callback: page 1
 * replaces the list, and any other page appends to it. The server's Pagination goes along with the
 * data. Errors from the server check or the transport go to requestFailed.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.cache.UserCache;
import com.telnoren.finance.wallet.http.request.TradeAllRequest;
import com.telnoren.finance.wallet.http.request.TradeRefundRequest;
import com.telnoren.finance.wallet.http.request.TradeWithdrawRequest;
import com.telnoren.finance.wallet.http.response.TradeAllResponse;
import com.telnoren.finance.wallet.http.response.TradeRefundResponse;
import com.telnoren.finance.wallet.http.response.TradeWithdrawResponse;
import com.telnoren.finance.wallet.model.Pagination;
import com.telnoren.finance.wallet.model.Trade;
import com.telnoren.finance.wallet.model.TradeWithdraw;
import com.telnoren.finance.wallet.view.PaymentDetailView;

import java.util.List;

public class PaymentDetailPresenter extends BasePresenter {
    private PaymentDetailView view = null;

    public PaymentDetailPresenter(PaymentDetailView paymentDetailView) {
        view = paymentDetailView;
    }

    //查看所有类型详情
    public void searchAllDetail(String beginDate, String endDate, final int page) {
        // beginDate and endDate are passed through unchanged; page is final so that the callback
        // can read it to choose between init and append.
        TradeAllRequest request = new TradeAllRequest();
        request.setUserId(UserCache.getInstance().getUserInfo().getUserId());
        request.setBeginDate(beginDate);
        request.setEndDate(endDate);

        // Fixed page size of ten; if the server numbers pages from 1, as the page == 1 check
        // implies, page 3 asks for records 21 to 30.
        request.setLimit(10);
        request.setPage(page);
        request(10009, request, new TinaSingleCallBack<TradeAllResponse>() {

            @Override
            public void onSuccess(TradeAllResponse response) {
                if (response.checkResponse()) {
                    List<Trade> datas = response.getData();
                    Pagination pagination = response.getPagination();
                    // Page 1 starts a new list, so asking for page 1 again, e.g. after changing
                    // the date range, resets what the view shows; every later page is appended to
                    // it.
                    if (page == 1) {
                        view.initAllDetailList(datas, pagination);
                    } else {
                        view.addAllDetailList(datas, pagination);
                    }

                } else {
                    view.requestFailed(response.getErrMsg());
                }

            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }
        });

    }

    //查看提现类型详情
    public void searchWithdrawDetail(String beginDate, String endDate, final int page) {
        // Same flow as searchAllDetail, but for withdrawals, whose records come back as
        // TradeWithdraw rather than Trade.
        TradeWithdrawRequest request = new TradeWithdrawRequest();
        request.setUserId(UserCache.getInstance().getUserInfo().getUserId());
        request.setBeginDate(beginDate);
        request.setEndDate(endDate);

        request.setLimit(10);
        request.setPage(page);
        request(10009, request, new TinaSingleCallBack<TradeWithdrawResponse>() {

            @Override
            public void onSuccess(TradeWithdrawResponse response) {
                if (response.checkResponse()) {
                    List<TradeWithdraw> datas = response.getData();
                    Pagination pagination = response.getPagination();
                    if (page == 1) {
                        view.initWithdrawDetailList(datas, pagination);
                    } else {
                        view.addWithdrawDetailList(datas, pagination);
                    }

                } else {
                    view.requestFailed(response.getErrMsg());
                }

            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }
        });

    }

    //查看退款类型详情
    public void searchRefundDetail(String beginDate, String endDate, final int page) {
        // Refund query; its records are plain Trade objects, as in the all-trades list, but they
        // go to the refund callbacks.
        TradeRefundRequest request = new TradeRefundRequest();
        request.setUserId(UserCache.getInstance().getUserInfo().getUserId());
        request.setBeginDate(beginDate);
        request.setEndDate(endDate);

        request.setLimit(10);
        request.setPage(page);
        request(10009, request, new TinaSingleCallBack<TradeRefundResponse>() {

            @Override
            public void onSuccess(TradeRefundResponse response) {
                if (response.checkResponse()) {
                    List<Trade> datas = response.getData();
                    Pagination pagination = response.getPagination();
                    if (page == 1) {
                        view.initRefundDetailList(datas, pagination);
                    } else {
                        view.addRefundDetailList(datas, pagination);
                    }
                } else {
                    view.requestFailed(response.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }
        });

    }

}
