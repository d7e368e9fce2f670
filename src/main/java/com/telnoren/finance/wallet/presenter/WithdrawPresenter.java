/*
 * Prepares and submits a withdrawal to a bank card for a BankCardListView. loadBankCards shows the
 * user's cards from BankCardCache when it holds a list; otherwise it fetches them from the server
 * and fills that cache. The card passed to setSelectedCard supplies the id that withdraw sends.
 * Before sending, withdraw validates the amount against the session balance using WalletHelper.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.session.UserSession;
import com.telnoren.finance.wallet.session.WalletHelper;
import com.telnoren.finance.wallet.cache.BankCardCache;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.view.BankCardListView;
import com.telnoren.finance.wallet.http.request.UserBankCardRequest;
import com.telnoren.finance.wallet.http.request.WithdrawRequest;
import com.telnoren.finance.wallet.http.response.UserBankCardResponse;
import com.telnoren.finance.wallet.http.response.WithdrawResponse;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.UserInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * 提现的预处理.
 */
public class WithdrawPresenter extends BasePresenter {

    BankCardListView view = null;
    UserSession userStore = null;
    WalletHelper withdrawChecker = null;

    /**
     * Stays null until setSelectedCard is called; withdraw then sends a null card id.
     */
    private BankCard selectedCard = null;

    public WithdrawPresenter(BankCardListView view) {
        this.view = view;
        userStore = UserSession.getInstance();
        withdrawChecker = WalletHelper.getInstance();
    }

    public UserInfo getUserInfo() {
        return userStore.getUserInfo();
    }

    public void setSelectedCard(BankCard selectedCard) {
        this.selectedCard = selectedCard;
    }

    public void loadBankCards() {
        String userId = UserInfoCache.getInstance().getUserInfo().getUserId();
        // findBankCards runs before the cache is read, and its result is not used here.
        withdrawChecker.findBankCards(userId);

        List<BankCard> bankCards = BankCardCache.getInstance().getBankCards();

        // A non-null cached list, even an empty one, skips the server request.
        if (bankCards != null) {
            view.showBankCards(bankCards);
        } else {
            UserBankCardRequest request = new UserBankCardRequest();
            request.setUserId(userId);

            sendRequest(10009, request, new TinaSingleCallBack() {
                @Override
                public void onSuccess(Object rsp) {
                    handleBankCards((UserBankCardResponse)rsp);
                }

                public void handleBankCards(UserBankCardResponse rsp) {
                    List<BankCard> bankCards;
                    // A null data field becomes an empty list, so the cache ends up holding a list
                    // and later calls take the cached branch instead of requesting again.
                    if (rsp.getData() == null) {
                        bankCards = new LinkedList<>();
                    } else {
                        bankCards = rsp.getData();
                    }

                    BankCardCache.getInstance().setBankCards(bankCards);
                    view.showBankCards(bankCards);
                }

                @Override
                public void onFail(TinaException e) {
                    view.showMessage(e.getErrorMsg());
                }
            });
        }
    }

    public void withdraw(String amount, String password) {
        UserInfo userInfo = userStore.getUserInfo();
        // checkAmount returns a message to show when the amount is rejected, and null when the
        // withdrawal may proceed.
        String message = withdrawChecker.checkAmount(amount, userInfo.getBalance());

        if (null != message) {
            view.showMessage(message);
        } else {
            WithdrawRequest request = new WithdrawRequest();
            request.setPasswd(password);
            request.setUserId(userInfo.getUserId());
            request.setBankcardId(selectedCard != null?selectedCard.getBankcardId():null);
            request.setMoneyNum(amount);
            // The phone is read from the session again rather than from the userInfo captured
            // above.
            request.setPhone(userStore.getUserInfo().getPhone());

            sendRequest(10009, request, new TinaSingleCallBack() {
                @Override
                public void onSuccess(Object rsp) {
                    handleWithdraw((WithdrawResponse)rsp);
                }

                public void handleWithdraw(WithdrawResponse rsp) {
                    // On success, the cached user info is flagged with setUpdate(true) and written
                    // back, and the view's showEmpty is called. A rejected response shows the
                    // server's error message instead.
                    if (rsp.checkResponse()) {
                        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
                        userInfo.setUpdate(true);
                        UserInfoCache.getInstance().setUserInfo(userInfo);

                        view.showEmpty();
                    } else {
                        view.showMessage(rsp.getErrMsg());
                    }
                }

                @Override
                public void onFail(TinaException e) {
                    view.showMessage(e.getErrorMsg());
                }
            });
        }
    }
}
