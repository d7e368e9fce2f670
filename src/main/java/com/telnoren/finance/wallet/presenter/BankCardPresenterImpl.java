/*
 * Loads, adds and deletes the current user's bank cards and looks up card details and bank
 * branches, reporting each outcome to a BankCardView. Every operation builds a request that
 * carries the user id from UserCache and sends it through the inherited request helper. When a
 * response passes checkResponse, its data goes to the view; a failed check or a transport failure
 * goes to requestFailed with the server or exception message. The card list is held in
 * BankCardCache, and each successful add or delete updates both that list and the bank card count
 * saved in UserCache, so the two stay in step.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.cache.BankCardCache;
import com.telnoren.finance.wallet.cache.UserCache;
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
import com.telnoren.finance.wallet.view.BankCardView;

import java.util.List;

public class BankCardPresenterImpl extends BasePresenter implements BankCardPresenter {
    /**
     * View that receives every result and error; it is set once in the constructor and never
     * replaced.
     */
    private BankCardView view = null;

    public BankCardPresenterImpl(BankCardView bankCardView) {
        view = bankCardView;
    }

    @Override
    public void findMyBankCard() {

        // A non-null cached list is shown straight away with no network call; an empty but
        // non-null list also counts as cached, so only null triggers a fetch.
        List<BankCard> list = BankCardCache.getInstance().getMyBankCardList();
        if (list != null) {
            view.updateBankCardList(list);

        } else {
            UserBankCardRequest request = new UserBankCardRequest();
            request.setUserId(UserCache.getInstance().getUserInfo().getUserId());

            request(10009, request, new TinaSingleCallBack<UserBankCardResponse>() {
                @Override
                public void onSuccess(UserBankCardResponse response) {
                    if (response.checkResponse()) {
                        List<BankCard> list = response.getData();
                        // Stores the fetched list so the next call is answered from the cache, and
                        // so that the add and delete handlers have a list to update.
                        BankCardCache.getInstance().setMyBankCardList(list);
                        view.updateBankCardList(list);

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

    @Override
    public void deleteBankCard(final BankCard card, final String pass) {
        BankCardDeleteRequest request = new BankCardDeleteRequest();
        // Only the card id, pay password and user id go to the server; the card object itself is
        // captured for the success handler, which removes it from the cache and passes it to the
        // view.
        request.setBankcardId(card.getBankcardId());
        request.setPayPwd(pass);
        request.setUserId(UserCache.getInstance().getUserInfo().getUserId());

        request(10009, request, new TinaSingleCallBack<BankCardDeleteResponse>() {
            @Override
            public void onSuccess(BankCardDeleteResponse response) {
                if (response.checkResponse()) {
                    //删除我的银行卡列表信息
                    BankCardCache.getInstance().getMyBankCardList().remove(card);
                    //重新设置银行卡个数
                    UserInfo user = UserCache.getInstance().getUserInfo();
                    // Lowers the count by one for each successful delete, e.g. 3 cards become 2,
                    // and stores the user back through saveUserInfo so later reads of UserCache
                    // see the new count.
                    user.setBankCardCount(user.getBankCardCount() - 1);
                    UserCache.getInstance().saveUserInfo(user);

                    // The view learns which card went only after the cache and the count have been
                    // updated.
                    view.delBankCard(card);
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

    @Override
    public void getBankCardInfo(String userName, String cardId) {
        final UserInfo user = UserCache.getInstance().getUserInfo();
        BankInfoRequest request = new BankInfoRequest();
        request.setUserId(user.getUserId());
        request.setBankAccountNum(cardId);

        request(10009, request, new TinaSingleCallBack<BankInfoResponse>() {
            @Override
            public void onSuccess(BankInfoResponse response) {
                if (response.checkResponse()) {
                    BankInfo info = response.getData();
                    // The returned BankInfo goes to updateCardId; nothing is cached, so each call
                    // goes to the server.
                    view.updateCardId(info);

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

    @Override
    public void getBranchBankWithCity(final String bankCode, final String cityId) {
        UserInfo user = UserCache.getInstance().getUserInfo();
        BankBranchRequest request = new BankBranchRequest();
        request.setUserId(user.getUserId());
        request.setBankCode(bankCode);
        request.setCityId(cityId);
        // Branch results go to the view without caching, so each bank code and city pair is
        // fetched again on every call.
        request(10009, request, new TinaSingleCallBack<BankBranchResponse>() {
            @Override
            public void onSuccess(BankBranchResponse response) {
                if (response.checkResponse()) {
                    List<BankBranch> datas = response.getData();
                    view.updateBankBranchList(datas);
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

    @Override
    public void addBankCard(BankAndCard info, final BankBranch branch, final String province, final String city) {
        final UserInfo user = UserCache.getInstance().getUserInfo();
        final BankInfo bank = info.getBank();

        final BankCard card = info.getCard();
        String cardId = card.getBankcardId();
        // Keeps the last four characters of the card number as the mask, e.g. 6222021234567890
        // gives 7890. The id must have at least four characters, or substring throws before any
        // request is sent.
        card.setBankAccountNumMask(cardId.substring(cardId.length() - 4, cardId.length()));
        // The card is filled with the bank code and name before sending, so the object added to
        // the cache on success already carries them.
        card.setBankCode(bank.getBankCode());
        card.setBankName(bank.getBankName());

        UserBankCardAddRequest request = new UserBankCardAddRequest();
        request.setUserId(user.getUserId());
        request.setBankCode(bank.getBankCode());
        request.setBankAccountNum(card.getBankcardId());
        request.setBankName(bank.getBankName());
        request.setBranchCode(branch.getBranchCode());
        // The account holder name comes from the cached user's real name, not from the caller.
        request.setName(user.getRealName());
        request.setProvince(province);
        request.setCity(city);

        request(10009, request, new TinaSingleCallBack<UserBankCardAddResponse>() {

            @Override
            public void onSuccess(UserBankCardAddResponse response) {
                if (response.checkResponse()) {
                    //加入到BankCardCache的List里面
                    BankCardCache.getInstance().addMyBankCard(card);
                    //重新设置UserInfo里面的银行卡个数
                    UserInfo user = UserCache.getInstance().getUserInfo();
                    user.setBankCardCount(user.getBankCardCount() + 1);
                    UserCache.getInstance().saveUserInfo(user);

                    // finishBingBankCard is reached only after the cache and the user's card count
                    // have been updated.
                    view.finishBingBankCard();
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
