/*
 * Backs the withdrawal screen: getMyBankCardList supplies the cards to pick from, saveSelectCard
 * remembers the pick, and doWithdraw validates the amount and sends the request with that card.
 * The card list is served from BankCardCache when present, and fetched and cached otherwise. The
 * user's balance, id and phone come from UserBiz, while a successful withdrawal flags the
 * UserCache copy. Failures from local validation, the network or the server are all reported
 * through withdrawFaild.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.biz.BankBiz;
import com.telnoren.finance.wallet.biz.UserBiz;
import com.telnoren.finance.wallet.cache.BankCardCache;
import com.telnoren.finance.wallet.cache.UserCache;
import com.telnoren.finance.wallet.http.request.UserBankCardRequest;
import com.telnoren.finance.wallet.http.request.WithdrawRequest;
import com.telnoren.finance.wallet.http.response.UserBankCardResponse;
import com.telnoren.finance.wallet.http.response.WithdrawResponse;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.UserInfo;
import com.telnoren.finance.wallet.view.WithDrawalView;

import java.util.LinkedList;
import java.util.List;

public class WithdrawalPresenter extends BasePresenter {

    WithDrawalView view = null;
    UserBiz mUserBiz = null;
    BankBiz mBankBiz = null;
    /**
     * Card chosen through saveSelectCard; stays null until then, in which case doWithdraw sends a
     * null bankcard id.
     */
    private BankCard mSelectCard = null;

    public WithdrawalPresenter(WithDrawalView view) {
        this.view = view;
        mUserBiz = UserBiz.getInstance();
        mBankBiz = BankBiz.getInstance();
    }

    public UserInfo getUserInfo() {
        // Reads from UserBiz, the same store doWithdraw uses for balance and phone.
        return mUserBiz.getUserInfo();
    }

    public void saveSelectCard(BankCard bankcard) {
        mSelectCard = bankcard;
    }

    public void getMyBankCardList() {
        UserInfo user = UserCache.getInstance().getUserInfo();
        String userId = user.getUserId();
        // Called with the user id before the cache is read; its result, if any, is not used here.
        mBankBiz.getMyBankCardList(userId);
        List<BankCard> list = BankCardCache.getInstance().getMyBankCardList();
        // Any non-null cached list, even an empty one, is shown without a request.
        if (list != null) {
            view.getBankCardList(list);
        } else {
            UserBankCardRequest request = new UserBankCardRequest();
            request.setUserId(userId);
            request(10009, request,
                    new TinaSingleCallBack<UserBankCardResponse>() {
                        @Override
                        public void onSuccess(UserBankCardResponse response) {
                            List<BankCard> list;
                            // A missing list is stored as an empty LinkedList, so the cache is set
                            // and later calls skip the request.
                            if (response.getData() == null) {
                                list = new LinkedList<>();
                            } else {
                                list = response.getData();
                            }
                            BankCardCache.getInstance().setMyBankCardList(list);
                            view.getBankCardList(list);
                        }

                        @Override
                        public void onFail(TinaException e) {
                            view.withdrawFaild(e.getErrorMsg());
                        }
                    }
            );
        }
    }

    public void doWithdraw(String moneyNum, String passwd){
        UserInfo user = mUserBiz.getUserInfo();
        //提现信息检查
        String msg = mBankBiz.checkWithdrawData(moneyNum, user.getBalance());
        if(msg == null){
            WithdrawRequest request = new WithdrawRequest();
            request.setPasswd(passwd);
            request.setUserId(user.getUserId());
            request.setBankcardId(mSelectCard==null ? null : mSelectCard.getBankcardId());
            request.setMoneyNum(moneyNum);
            request.setPhone(mUserBiz.getUserInfo().getPhone());
            request(10009, request, new TinaSingleCallBack<WithdrawResponse>() {
                @Override
                public void onSuccess(WithdrawResponse response) {
                    if(response.checkResponse()) {
                        UserInfo user = UserCache.getInstance().getUserInfo();
                        // The UserCache copy is marked updated and saved again so later readers of
                        // the cache see the flag.
                        user.setUpdate(true);
                        UserCache.getInstance().saveUserInfo(user);
                        view.withdrawSuccess();
                    }
                    else view.withdrawFaild(response.getErrMsg());
                }

                @Override
                public void onFail(TinaException e) {
                    view.withdrawFaild(e.getErrorMsg());
                }
            });
        }else view.withdrawFaild(msg);
    }
}
