/*
 * Loads one page of balance records for the user held by UserBiz and hands it to the WalletView.
 * The page number decides whether the view starts a new list or extends the current one.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.biz.UserBiz;
import com.telnoren.finance.wallet.http.request.BalanceRequest;
import com.telnoren.finance.wallet.http.response.BalanceResponse;
import com.telnoren.finance.wallet.model.Balance;
import com.telnoren.finance.wallet.model.Pagination;
import com.telnoren.finance.wallet.model.UserInfo;
import com.telnoren.finance.wallet.view.WalletView;

import java.util.List;

/**
 * 我的钱包调用的Presenter的实现类
 */
public class WalletPresenterImpl  extends BasePresenter implements WalletPresenter {

    private WalletView view = null;
    private UserBiz biz = null;

    public WalletPresenterImpl(WalletView walletView) {
        view = walletView;
        biz = UserBiz.getInstance();
    }

    /**
     * 获取流水列表
     */
    @Override
    public void getBalanceList(final int page) {

        // The user comes from UserBiz, not UserCache, and must be present.
        final UserInfo user = biz.getUserInfo();
        BalanceRequest request = new BalanceRequest();
        request.setUserId(user.getUserId());
        request.setPage(page);
        request(10009, request, new TinaSingleCallBack<BalanceResponse>() {
            @Override
            public void onSuccess(BalanceResponse response) {
                // The response is used without checkResponse; a missing pagination becomes an
                // empty Pagination so the view never receives null for it.
                List<Balance> datas = response.getData();
                Pagination pagination = response.getPagination();
                if(pagination == null) pagination = new Pagination();
                // Page 1 goes to initBalanceList and any other page, e.g. 2, to addBalanceList.
                if(page==1) view.initBalanceList(datas,pagination);
                else view.addBalanceList(datas,pagination);
            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }
        });
    }
}
