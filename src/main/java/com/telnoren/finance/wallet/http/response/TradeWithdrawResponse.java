/*
 * Wallet reply listing TradeWithdraw records as its data, with a Pagination object kept in its own
 * field beside that list.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.TradeWithdraw;
import com.telnoren.finance.wallet.model.Pagination;

import java.util.List;

public class TradeWithdrawResponse extends BaseResponse<List<TradeWithdraw>> {

    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
