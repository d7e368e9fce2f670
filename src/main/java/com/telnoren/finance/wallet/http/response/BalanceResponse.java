/*
 * Wallet reply carrying a list of Balance entries as its data, plus a Pagination object held
 * beside that list for paged results.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.Balance;
import com.telnoren.finance.wallet.model.Pagination;

import java.util.List;

public class BalanceResponse extends BaseResponse<List<Balance>> {

    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
