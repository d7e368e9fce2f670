/*
 * Runs the bank card flows for one view. Each method builds a request with the current user id
 * from UserInfoCache, sends it, and on reply either passes data to the view or passes the error
 * message. Listing writes the result into BankCardCache, deleting removes the card from that cache
 * and lowers the user's card count, and adding reloads the whole list on success. Failures from
 * checkResponse and from the transport both end in view.onError.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.cache.BankCardCache;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.view.BankCallback;
import com.telnoren.finance.wallet.http.request.BankBranchRequest;
import com.telnoren.finance.wallet.http.request.BankCardDeleteRequest;
import com.telnoren.finance.wallet.http.request.BankInfoRequest;
import com.telnoren.finance.wallet.http.request.UserBankCardAddRequest;
import com.telnoren.finance.wallet.http.request.UserBankCardRequest;
import com.telnoren.finance.wallet.http.response.BankBranchResponse;
import com.telnoren.finance.wallet.http.response.BankCardDeleteResponse;
import com.telnoren.finance.wallet.http.response.BankInfoResponse;
import com.telnoren.finance.wallet.http.response.UserBankCardAddResponse;
import com.telnoren.finance.wallet.http.response.UserBankCardResponse;
import com.telnoren.finance.wallet.model.BankAndCard;
import com.telnoren.finance.wallet.model.BankBranch;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.BankInfo;
import com.telnoren.finance.wallet.model.UserInfo;

import java.util.List;

public class BankCardPresenter extends BasePresenter implements BankCardContract {

    /**
     * Receives every result and error; the presenter holds it for its whole life.
     */
    private BankCallback view = null;

    public BankCardPresenter(BankCallback view) {
        this.view = view;
    }

    @Override
    public void loadBankCards () {
        UserBankCardRequest request = new UserBankCardRequest();
        request.setUserId(UserInfoCache.getInstance().getUserInfo().getUserId());

        // Every request here uses the same code 10009 with sendRequest from the base presenter,
        // and the reply object is cast to the response type that matches the request.
        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                handleBankCards((UserBankCardResponse) obj);
            }

            public void handleBankCards(UserBankCardResponse userBankCardResponse) {
                if (userBankCardResponse.checkResponse()) {
                    List<BankCard> bankCards = userBankCardResponse.getData();
                    // Replaces the cached list before telling the view, so code that reads the
                    // cache afterwards sees the same list the view got.
                    BankCardCache.getInstance().setBankCards(bankCards);
                    view.onBankCardsLoaded(bankCards);
                } else {
                    // A reply that fails checkResponse leaves the cache as it was and shows the
                    // server's message.
                    view.onError(userBankCardResponse.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.onError(e.getErrorMsg());
            }
        });
    }

    @Override
    public void deleteBankCard(final BankCard card, String password) {
        BankCardDeleteRequest request = new BankCardDeleteRequest();
        request.setBankcardId(card.getBankcardId());
        request.setPayPwd(password);
        request.setUserId(UserInfoCache.getInstance().getUserInfo().getUserId());

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleDelete((BankCardDeleteResponse) o);
            }

            public void handleDelete(BankCardDeleteResponse deleteResponse) {
                if (deleteResponse.checkResponse()) {
                    // List.remove matches by equals, so the card passed in must equal an entry of
                    // the cached list for it to be removed.
                    BankCardCache.getInstance().getBankCards().remove(card);

                    //modify bank cardcount
                    UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
                    // Keeps the count in step with the list: a user with 3 cards is left with 2
                    // after one delete.
                    userInfo.setBankCardCount(userInfo.getBankCardCount() - 1);
                    UserInfoCache.getInstance().setUserInfo(userInfo);

                    view.onBankCardDeleted(card);
                } else {
                    view.onError(deleteResponse.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.onError(e.getErrorMsg());
            }
        });
    }

    @Override
    public void loadBankInfo(String bankCode, String bankAccountNum) {
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        BankInfoRequest request = new BankInfoRequest();
        request.setUserId(userInfo.getUserId());
        request.setBankAccountNum(bankAccountNum);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleBankInfo((BankInfoResponse) o);
            }

            public void handleBankInfo(BankInfoResponse response) {
                if (response.checkResponse()) {
                    BankInfo bankInfo = response.getData();
                    view.onBankInfo(bankInfo);
                } else {
                    view.onError(response.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.onError(e.getErrorMsg());
            }
        });
    }

    @Override
    public void loadBankBranches(String bankCode, String cityId) {
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        BankBranchRequest request = new BankBranchRequest();
        request.setUserId(userInfo.getUserId());
        request.setBankCode(bankCode);
        request.setCityId(cityId);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleBranches((BankBranchResponse) o);
            }

            public void handleBranches(BankBranchResponse response) {
                if (response.checkResponse()) {
                    List<BankBranch> branches = response.getData();
                    view.onBankBranchesLoaded(branches);
                } else {
                    view.onError(response.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.onError(e.getErrorMsg());
            }
        });
    }

    @Override
    public void addBankCard(BankAndCard bankAndCard, BankBranch branch, String province, String city) {
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();

        BankInfo bankInfo = bankAndCard.getBank();
        BankCard bankCard = bankAndCard.getCard();
        String bankNumber = bankCard.getBankcardId();
        // The mask is the last four characters of the card id, so "6222020200112233" gives "2233";
        // an id shorter than four characters throws StringIndexOutOfBoundsException.
        bankCard.setBankAccountNumMask(bankNumber.substring(bankNumber.length() - 4, bankNumber.length()));
        bankCard.setBankCode(bankInfo.getBankCode());
        bankCard.setBankName(bankInfo.getBankName());

        UserBankCardAddRequest request = new UserBankCardAddRequest();
        request.setUserId(userInfo.getUserId());
        request.setBankCode(bankInfo.getBankCode());
        request.setBankAccountNum(bankCard.getBankcardId());
        request.setBankName(bankInfo.getBankName());
        request.setBranchCode(branch.getBranchCode());
        // The account holder name comes from the cached user's real name, not from the form.
        request.setName(userInfo.getRealName());
        request.setProvince(province);
        request.setCity(city);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleAddResult((UserBankCardAddResponse) o);
            }

            public void handleAddResult(UserBankCardAddResponse response) {
                if (response.checkResponse()) {
                    // 添加成功后重新加载银行卡列表
                    loadBankCards();
                } else {
                    view.onError(response.getErrMsg());
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.onError(e.getErrorMsg());
            }
        });
    }
}
