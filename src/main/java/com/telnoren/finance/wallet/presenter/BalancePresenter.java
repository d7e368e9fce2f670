/*
 * Loads a user's balance records one page at a time and hands them to a BalanceView. loadBalances
 * builds a request from the session's current user and the requested page. It then sends the
 * request through the inherited sendRequest with a callback. On success, page 1 replaces the
 * view's list and any later page appends to it; on failure, the error message goes to the view.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.session.UserSession;
import com.telnoren.finance.wallet.view.BalanceView;
import com.telnoren.finance.wallet.http.request.BalanceRequest;
import com.telnoren.finance.wallet.http.response.BalanceResponse;
import com.telnoren.finance.wallet.model.Balance;
import com.telnoren.finance.wallet.model.Pagination;
import com.telnoren.finance.wallet.model.UserInfo;

import java.util.List;

public class BalancePresenter extends BasePresenter implements BalanceContract {

    private BalanceView view = null;

    private UserSession userStore = null;

    public BalancePresenter(BalanceView view) {
        this.view = view;
        userStore = UserSession.getInstance();
    }

    @Override
    public void loadBalances(int page) {
        // The user id comes from the UserSession singleton, so the session must already hold user
        // info before this is called.
        UserInfo userInfo = userStore.getUserInfo();
        BalanceRequest request = new BalanceRequest();
        request.setUserId(userInfo.getUserId());
        request.setPage(page);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object object) {
                handleBalances((BalanceResponse)object);
            }

            public void handleBalances(BalanceResponse rsp) {
                List<Balance> data = rsp.getData();
                Pagination pagination = rsp.getPagination();
                // A missing pagination is swapped for a default Pagination, so the view never
                // receives null for it here.
                if (pagination == null) {
                    pagination = new Pagination();
                }
                if (page == 1) {
                    view.showBalances(data, pagination);
                } else {
                    view.appendBalances(data, pagination);
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.showError(e.getErrorMsg());
            }
        });

    }
}
