/*
 * First step of adding a bank card: the account holder's real name is filled in from the user
 * cache and the user types a card number. Submitting checks that both are non-empty and then asks
 * the bank-card presenter to identify the card. updateCardId builds a BankAndCard from the
 * returned bank info and the typed number, then moves the step table on. requestFailed enables the
 * button again and shows the error.
 */
package com.telnoren.finance.wallet.activity.tables;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.StepTableActivity;
import com.telnoren.finance.wallet.cache.UserCache;
import com.telnoren.finance.wallet.config.Bank;
import com.telnoren.finance.wallet.model.BankAndCard;
import com.telnoren.finance.wallet.model.BankBranch;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.BankInfo;
import com.telnoren.finance.wallet.presenter.BankCardPresenter;
import com.telnoren.finance.wallet.presenter.BankCardPresenterImpl;
import com.telnoren.finance.wallet.utils.ToastUtils;
import com.telnoren.finance.wallet.utils.WAUtils;
import com.telnoren.finance.wallet.view.BankCardView;
import com.telnoren.toolkit.ZbjToast;

import java.util.List;

/**
 * 添加用户卡号
 */

public class AddBankCardUserTable extends BaseStepTableLayout<Object, BankAndCard> implements BankCardView {

    private TextView mTypeEdit = null;
    private TextView mUserNameEdit = null;
    private TextView mNumberEdit = null;
    private StepTable tables = null;
    private StepTableActivity mActivity = null;
    private BankCardPresenter presenter = null;
    private BankAndCard data = null;

    /**
     * Keeps the submit button enabled exactly while the card number field has text.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                mSubBtn.setEnabled(true);
            } else {
                mSubBtn.setEnabled(false);
            }
        }
    };

    private Button mSubBtn;

    public AddBankCardUserTable(StepTableActivity ac, StepTable table, Button subBtn) {
        super(ac);
        this.tables = table;
        this.mActivity = ac;
        mSubBtn = subBtn;

        presenter = new BankCardPresenterImpl(this);
        initView();
    }

    @Override
    public int getResource() {
        return R.layout.wallet_addcard_user_table;
    }

    @Override
    public void initView() {
        mTypeEdit = (TextView) root.findViewById(R.id.bankcard_type_edit);
        mUserNameEdit = (TextView) root.findViewById(R.id.bankcard_username_edit);
        mNumberEdit = (TextView) root.findViewById(R.id.bankcard_number_edit);

        // The name comes from the cached user profile rather than from input; if it is empty,
        // doCheckNameAndCardId stops with a message.
        mUserNameEdit.setText(UserCache.getInstance().getUserInfo().getRealName());
        // The button stays disabled until a card number is typed.
        mSubBtn.setEnabled(false);

        mNumberEdit.addTextChangedListener(watcher);
    }

    @Override
    public void bind() {
        // Calls the watcher directly so the button matches any number already in the field when
        // the table is shown.
        watcher.afterTextChanged(mNumberEdit.getEditableText());
    }

    @Override
    public void onClick(View v) {
        doCheckNameAndCardId();
    }

    private void doCheckNameAndCardId() {
        String userName = mUserNameEdit.getText().toString();
        String cardId = mNumberEdit.getText().toString();

        // The name is checked first, so an empty name is the one reported even when the card
        // number is also empty.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(root.getContext(), "没有获取到开户人姓名, 请联系客服人员处理");
        } else if (TextUtils.isEmpty(cardId)) {
            ToastUtils.show(root.getContext(), "请输入需要绑定的卡号");
        } else {
            tables.showProgressDialog();
            // Disabling the button during the lookup stops repeat requests; updateCardId and
            // requestFailed turn it back on.
            mSubBtn.setEnabled(false);
            presenter.getBankCardInfo(userName, cardId);
        }
    }

    @Override
    public void requestFailed(String msg) {
        tables.hideProgressDialog();
        mSubBtn.setEnabled(true);
        ZbjToast.show(mActivity, msg);
    }

    @Override
    public void closeActivity(String msg) {
    }

    @Override
    public void updateCardId(BankInfo info) {
        // When the service returns no bank name, the name is taken from the Bank constant that
        // matches the returned code.
        if (WAUtils.isEmptyString(info.getBankName())) {
            info.setBankName(Bank.getBank(info.getBankCode()).bankName());
        }

        data = new BankAndCard();
        data.setBank(info);

        BankCard mCard = new BankCard();
        // The number is read from the field again here, so it is the field's text when the
        // response arrives, not when the request was sent.
        mCard.setBankcardId(mNumberEdit.getText().toString());
        data.setCard(mCard);

        tables.hideProgressDialog();
        mSubBtn.setEnabled(true);
        tables.nextStep();
    }

    @Override
    public void updateBankCardList(List<BankCard> datas) {
    }

    @Override
    public void updateBankBranchList(List<BankBranch> datas) {

    }

    @Override
    public void finishBingBankCard() {

    }

    @Override
    public BankAndCard resultData() {
        return data;
    }

    @Override
    public boolean delBankCard(BankCard bankCard) {
        return false;
    }
}
