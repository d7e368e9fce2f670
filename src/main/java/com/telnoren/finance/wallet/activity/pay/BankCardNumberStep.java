/*
 * First step of binding a bank card: shows the cached real name, takes a card number and looks up
 * which bank it belongs to. The submit button is on only while the number field has text; a click
 * checks name and number, shows loading and asks the BankCardPresenter for bank info. The
 * presenter answers through the BankCallback methods: onBankInfoLoaded builds a BankAndCard from
 * the bank info and the typed number and ends the flow, which is what getResult hands on, while
 * onError restores the button and shows the message.
 */
package com.telnoren.finance.wallet.activity.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.StepTableActivity;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.common.BankType;
import com.telnoren.finance.wallet.util.ResourceUtil;
import com.telnoren.finance.wallet.utils.ToastUtils;
import com.telnoren.finance.wallet.view.BankCallback;
import com.telnoren.finance.wallet.model.BankAndCard;
import com.telnoren.finance.wallet.model.BankBranch;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.BankInfo;
import com.telnoren.finance.wallet.presenter.BankCardContract;
import com.telnoren.finance.wallet.presenter.BankCardPresenter;
import com.telnoren.toolkit.ZbjToast;

import java.util.List;

public class BankCardNumberStep extends BaseStep implements BankCallback {
    private TextView cardTypeText = null;
    private TextView usernameText = null;
    private TextView cardNumberText = null;
    private Button submitButton;
    private PayFlowListener host = null;
    private StepTableActivity activity = null;
    private BankCardContract presenter = null;
    private BankAndCard bankCard = null;

    /**
     * Null until a lookup succeeds, because bankCard is only set in onBankInfoLoaded.
     */
    @Override
    public Object getResult() {
        return getBankCard();
    }

    public BankCardNumberStep(StepTableActivity activity, PayFlowListener host, Button submitButton) {
        super(activity);
        this.host = host;
        this.activity = activity;
        this.submitButton = submitButton;
        // Runs after the super constructor has inflated rootView, so initViews finds its views.
        presenter = new BankCardPresenter(this);
        initViews();
    }

    @Override
    public int getResource() {
        return R.layout.wallet_addcard_user_table;
    }

    public void initViews() {
        cardTypeText = (TextView) rootView.findViewById(R.id.bankcard_type_edit);
        usernameText = (TextView) rootView.findViewById(R.id.bankcard_username_edit);
        cardNumberText = (TextView) rootView.findViewById(R.id.bankcard_number_edit);
        // The holder name comes from the user info cache, not from typing; submitCard stops if it
        // is empty.
        usernameText.setText(UserInfoCache.getInstance().getUserInfo().getRealName());
        // Starts off; the watcher turns it on once the number field has text.
        submitButton.setEnabled(false);
        cardNumberText.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0){
                submitButton.setEnabled(true);
            }else{
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    public void disableButton() {
        // Re-runs the watcher on the current text, so the button matches the field instead of
        // being forced off.
        textWatcher.afterTextChanged(cardNumberText.getEditableText());
    }

    @Override
    public void onClick(View v) {
        submitCard();
    }

    private void submitCard() {
        String username = usernameText.getText().toString();
        String cardNumber = cardNumberText.getText().toString();
        // Checked in order, missing name first, then missing number; each shows a message and
        // sends nothing.
        if (TextUtils.isEmpty(username)){
            ToastUtils.show(rootView.getContext(), "没有获取到开户人姓名, 请联系客服人员处理");
        }else if (TextUtils.isEmpty(cardNumber)){
            ToastUtils.show(rootView.getContext(), "请输入需要绑定的卡号");
        }else{
            host.showLoading();
            // Disabled while the lookup runs so the request cannot be sent twice. It is re-enabled
            // in onBankInfoLoaded or onError.
            submitButton.setEnabled(false);
            presenter.loadBankInfo(username, cardNumber);
        }
    }

    public BankAndCard getBankCard() {
        return bankCard;
    }

    @Override
    public void onError(String msg) {
        host.hideLoading();
        submitButton.setEnabled(true);
        ZbjToast.show(activity, msg);
    }

    @Override
    public void onBankInfoLoaded(BankInfo bankInfo) {
        // When the lookup gives no bank name, the label of the BankType matching the bank code is
        // used.
        if (ResourceUtil.isBlank(bankInfo.getBankName())){
            bankInfo.setBankName(BankType.fromName(bankInfo.getBankCode()).getLabel());
        }
        bankCard = new BankAndCard();
        bankCard.setBank(bankInfo);
        BankCard card = new BankCard();
        // Only the card number goes on the new BankCard; the bank details sit in the BankInfo set
        // above.
        card.setBankcardId(cardNumberText.getText().toString());
        bankCard.setCard(card);
        host.hideLoading();
        submitButton.setEnabled(true);
        // bankCard is set before finishFlow, so getResult already returns the new card when the
        // host is told the step is done.
        host.finishFlow();
    }

    /**
     * The remaining callbacks serve other uses of the presenter and do nothing in this step.
     */
    @Override
    public void onBankCardsAdded(List<BankCard> bankCards) {

    }

    @Override
    public void onBankBranchesLoaded(List<BankBranch> branches) {

    }

    @Override
    public boolean onBankCardDeleted(BankCard card) {
        return false;
    }


}
