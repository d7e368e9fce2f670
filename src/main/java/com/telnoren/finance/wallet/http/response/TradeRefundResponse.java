/*
 * Wallet reply listing Trade records as its data, with a Pagination object kept in its own field
 * beside the list.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.Trade;
import com.telnoren.finance.wallet.model.Pagination;

import java.util.List;

public class TradeRefundResponse extends BaseResponse<List<Trade>> {

    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
