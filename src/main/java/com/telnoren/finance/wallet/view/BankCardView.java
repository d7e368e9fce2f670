/*
 * View contract for adding and editing bank cards. A presenter pushes branch lists, the card list
 * and a resolved card id into it. It also asks the view to delete a card, which answers with a
 * boolean, and tells it when binding has finished.
 */
package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.BankBranch;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.BankInfo;

import java.util.List;

/**
 * 需要添加/编辑的银行卡信息
 * <p>
 * 1、银行
 * 2、银行卡号
 * <p>
 * message
 * 0、添加成功
 * 1、编辑成功
 */

public interface BankCardView extends BaseView {

    /**
     * 更新支行列表
     */
    void updateBankBranchList(List<BankBranch> bankBranchs);

    /**
     * 删除银行卡
     */
    boolean delBankCard(BankCard bankCard);

    /**
     * 绑定成功
     */
    void finishBingBankCard();

    void updateBankCardList(List<BankCard> result);

    /**
     * <bankDto>
     * <bankNo>1111</bankNo>
     * <bankBranchName>农行</bankBranchName>
     * </bankDto>
     * return cardId
     *
     * @param bankinfo
     */
    void updateCardId(BankInfo bankinfo);
}
