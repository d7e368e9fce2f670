package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.UserInfo;

import java.util.List;

/**
 * 更新余额信息和银行卡信息
 * <p>
 * 1、密码框
 * <p>
 * message
 * 0、提现成功
 * 1、密码错误
 */

public interface WithDrawalView extends BaseView {

    /**
     * 更新视图数据
     *
     * @param userInfo userInfo
     */
    void updateViewData(UserInfo userInfo);

    /**
     * 提现成功
     */
    void withdrawSuccess();

    /**
     * 选择银行卡发生了改变的时候
     */
    void selectBankCardChanged(BankCard bankCard);

    /**
     * 提现
     */
    void toWithdraw();

    /**
     * 显示密码输入框
     */
    void showPayDialog();

    /**
     * 提现失败
     */
    void withdrawFaild(String msg);


    /**
     * 前往添加银行卡
     */
    void goAddBankCard();

    /**
     * 银行卡选择列表
     */
    void showBankCardListDialog();

    /**
     * 隐藏银行卡信息
     */
    void hideBankCardDialog();

    /**
     * 获取银行卡列表
     */
    void getBankCardList(List<BankCard> bankCards);
}
