/*
 * Drives a withdrawal form: it picks a bank card, limits and cleans the typed amount, asks for a
 * payment password and submits through WithdrawalPresenter, which answers through the
 * WithDrawalView callbacks. Construction creates the presenter, wires the views and requests the
 * card list under a progress dialog. getBankCardList then selects the first card and fills a
 * picker dialog that is built on first use. A click opens the pay password dialog, whose confirm
 * button calls toWithdraw to validate the amount and call doWithdraw. withdrawSuccess closes the
 * activity and withdrawFaild shows the message; both hide the progress dialog.
 */
package com.telnoren.finance.wallet.activity.tables;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.OneTableActivity;
import com.telnoren.finance.wallet.activity.adapter.SimpleBankCardAdapter;
import com.telnoren.finance.wallet.activity.dialog.BankCardSelectDialog;
import com.telnoren.finance.wallet.activity.dialog.PayPassDialog;
import com.telnoren.finance.wallet.activity.finter.AmountFilter;
import com.telnoren.finance.wallet.base.ZbjContainer;
import com.telnoren.finance.wallet.cache.UserCache;
import com.telnoren.finance.wallet.config.Bank;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.UserInfo;
import com.telnoren.finance.wallet.presenter.WithdrawalPresenter;
import com.telnoren.finance.wallet.utils.WAUtils;
import com.telnoren.finance.wallet.view.WithDrawalView;
import com.telnoren.toolkit.ZbjToast;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalTable extends BaseTableLayout<BankCard> implements WithDrawalView {
    private OneTableActivity mActivity = null;
    private PayPassDialog mPayDialog = null;
    private BankCardSelectDialog mBankCardDialog = null;
    private SimpleBankCardAdapter simpleBankCardadapter = null;
    private TextView mBankCardEdit;

    private EditText mAmountEdit;
    private TextView mCanAmountEdit;
    private TextView mAddBankCardEdit;
    private View mAllBtn;
    /**
     * Upper bound for the amount, parsed from the presenter's user balance in initView; it falls
     * back to 999999.00 when that balance isn't a number.
     */
    private Double myBlance = 0.00;

    /**
     * Together these keep at most two digits after the decimal point in the amount field.
     */
    private static final String DECIMAL_D = ".";
    private static final int DECIMAL_DIGITS = 2;

    private WithdrawalPresenter mPresenter = null;

    public WithdrawalTable(OneTableActivity activity) {
        super(activity);
        mActivity = activity;
        // The presenter must exist before initView, which reads the user's balance through it;
        // initData then starts the card request whose reply arrives in getBankCardList.
        if (mPresenter == null) {
            mPresenter = new WithdrawalPresenter(this);
        }
        initView();
        initData();
    }

    private void initData() {
        // The progress dialog shown here is hidden in getBankCardList once the card list arrives.
        mActivity.showProgressDialog();
        mPresenter.getMyBankCardList();
    }

    @Override
    public int getResource() {
        return R.layout.wallet_withdrawal_table;
    }

    @Override
    public void initView() {
        mCanAmountEdit = (TextView) root.findViewById(R.id.can_withdrawal_amount_edit);
        mBankCardEdit = (TextView) root.findViewById(R.id.withdrawal_bankcard_edit);
        mAddBankCardEdit = (TextView) root.findViewById(R.id.add_bankcard_edit);
        mAmountEdit = (EditText) root.findViewById(R.id.withdrawal_amount_edit);
        mAllBtn = root.findViewById(R.id.withdrawal_all_btn);

        mBankCardEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankCardListDialog();
            }
        });

        mAddBankCardEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAddBankCard();
            }
        });
        // The AmountFilter is installed only when the balance parses; on NumberFormatException the
        // field gets no such filter and the bound becomes 999999.00.
        try {
            myBlance = Double.valueOf(mPresenter.getUserInfo().getBalance());
            InputFilter[] filters = new InputFilter[]{new AmountFilter(0, myBlance)};
            mAmountEdit.setFilters(filters);
        } catch (NumberFormatException e) {
            myBlance = 999999.00;
        }

        mAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the presenter's balance string as is, which then passes
                // through the text watcher like typed input.
                mAmountEdit.setText(mPresenter.getUserInfo().getBalance());
            }
        });

        mAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims extra decimals: for "12.345" the dot is at index 2, and 6 - 1 - 2 = 3
                // exceeds 2, so the text becomes the first 2 + 2 + 1 = 5 characters, "12.34", with
                // the cursor at the end. Each setText here runs this watcher again with the
                // corrected text.
                if (s.toString().contains(DECIMAL_D)
                        && s.length() - 1 - s.toString().indexOf(DECIMAL_D) > DECIMAL_DIGITS) {
                    s = s.toString().subSequence(0, s.toString().indexOf(DECIMAL_D) + DECIMAL_DIGITS + 1);
                    mAmountEdit.setText(s);
                    mAmountEdit.setSelection(s.length());
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(DECIMAL_D)) {
                    s = "0" + s;
                    mAmountEdit.setText(s);
                    mAmountEdit.setSelection(2);
                }
                // A leading zero not followed by a dot keeps only the zero, so "05" is cut back to
                // "0" while "0.5" is left as is.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(DECIMAL_D)) {
                    mAmountEdit.setText(s.subSequence(0, 1));
                    mAmountEdit.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button only tracks whether the field holds any text; value checks
                // wait until showPayDialog and toWithdraw.
                if (s.length() > 0) {
                    mActivity.enableButton(true);
                } else {
                    mActivity.enableButton(false);
                }
            }
        });
        // The button starts disabled until the watcher sees text.
        mActivity.enableButton(false);
    }

    @Override
    public void bind() {
        // Reads the balance from UserCache and appends the yuan unit, unlike updateViewData, which
        // shows the given user's balance without a unit.
        mCanAmountEdit.setText(new StringBuilder().append(UserCache.getInstance().getUserInfo().getBalance()).append("元"));
    }

    @Override
    public void bindData(BankCard bankCard) {
        // The card argument is unused; the whole list is requested again and delivered to
        // getBankCardList.
        mPresenter.getMyBankCardList();
    }

    @Override
    public void updateViewData(UserInfo user) {
        mCanAmountEdit.setText(user.getBalance());
    }

    @Override
    public void getBankCardList(List<BankCard> list) {
        // With at least one card, the selector replaces the add-card entry and the first card
        // becomes the selection. The picker dialog is built on the first non-empty list, and its
        // adapter is refilled on every such reply.
        mActivity.hideProgressDialog();
        if (list.size() > 0) {
            mAddBankCardEdit.setVisibility(View.GONE);
            mBankCardEdit.setVisibility(View.VISIBLE);
            selectBankCardChanged(list.get(0));
            if (mBankCardDialog == null) {
                initBankCardDialog();
            }
            updateBankCardDialog(list);
        } else {
            mAddBankCardEdit.setVisibility(View.VISIBLE);
            mBankCardEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBankCardListDialog() {
        // Does nothing until a non-empty card list has created the dialog.
        if (mBankCardDialog != null && !mBankCardDialog.isShowing()) {
            mBankCardDialog.show();
        }
    }

    @Override
    public void hideBankCardDialog() {
        if (mBankCardDialog != null && mBankCardDialog.isShowing()) {
            mBankCardDialog.dismiss();
        }
    }

    @Override
    public void selectBankCardChanged(BankCard card) {
        TextView textView = (TextView) root.findViewById(R.id.withdrawal_bankcard_edit);
        // The bank icon id is icon_bank_item_00 plus the Bank constant's ordinal, so the icon
        // resources need consecutive ids in Bank order; a bank with ordinal 2 uses
        // icon_bank_item_00 + 2.
        Integer id = Bank.getBank(card.getBankCode()).ordinal();
        Drawable rightArrow = WAUtils.getDrawable(root.getContext(), R.mipmap.right_arrow);
        Drawable d = WAUtils.getDrawable(root.getContext(), R.mipmap.icon_bank_item_00 + id);

        // setCompoundDrawables draws with each drawable's own bounds, so they are set to the
        // minimum size first; a null drawable leaves that side empty.
        if (d != null) {
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        if (rightArrow != null) {
            rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());
        }

        textView.setCompoundDrawables(d, null, rightArrow, null);
        textView.setTextColor(WAUtils.getColor(root.getContext(), R.color.black_text));
        textView.setText(new StringBuilder().append(card.getBankName()).append(" ").append(card.getBankAccountNumMask()));

        // Hands the chosen card to the presenter to store.
        mPresenter.saveSelectCard(card);
    }

    @Override
    public void showPayDialog() {
        String amount = mAmountEdit.getText().toString();
        // Only the exact text "0" is rejected here; values such as "0.00" pass and are caught by
        // toWithdraw after the password is entered.
        if ("0".equals(amount)) {
            withdrawFaild(mActivity.getString(R.string.withdrawal_is_zero));
        } else {
            // The pay dialog is built once and reused; its confirm button runs toWithdraw before
            // dismissing, while the password field is still readable.
            if (mPayDialog == null) {
                mPayDialog = new PayPassDialog(root.getContext(), R.style.bankcard_dialog);
                mPayDialog.setOnSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toWithdraw();
                        mPayDialog.dismiss();
                    }
                });
            }
            mPayDialog.show();
        }
    }

    @Override
    public void toWithdraw() {
        // Reads the password from the pay dialog, so this needs showPayDialog to have created it.
        TextView mPass = (TextView) mPayDialog.findViewById(R.id.paypass_edit);
        String pass = mPass.getText().toString();
        String amount = mAmountEdit.getText().toString();
        Double amountLong;
        // The amount is parsed only to validate it: zero reports withdrawal_is_zero, unparsable
        // text such as an empty field reports please_enter_true_price, and the presenter receives
        // the original string.
        try {
            amountLong = Double.valueOf(amount);
            if (amountLong == 0) {
                withdrawFaild(mActivity.getString(R.string.withdrawal_is_zero));
                return;
            }
        } catch (NumberFormatException e) {
            withdrawFaild(mActivity.getString(R.string.please_enter_true_price));
            return;
        }
        // The progress dialog is hidden by withdrawSuccess or withdrawFaild.
        mActivity.showProgressDialog();
        mPresenter.doWithdraw(amount, pass);
    }

    @Override
    public void onClick(View v) {
        // Clicks routed here only open the pay password dialog; the withdrawal itself starts from
        // its confirm button.
        showPayDialog();
    }

    @Override
    public void requestFailed(String msg) {

    }

    @Override
    public void goAddBankCard() {
        // Opens the add-bank-card page through ZbjContainer, passing 1010 both as the bundle's
        // type and as the request code.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1010);
        ZbjContainer.getInstance().goBundle(mActivity, "wallet_add_bankcard", bundle, 1010);
    }

    @Override
    public void withdrawSuccess() {
        // On success the activity is closed after the toast.
        mActivity.hideProgressDialog();
        ZbjToast.show(root.getContext(), "提现成功");
        mActivity.finish();
    }

    @Override
    public void withdrawFaild(String msg) {
        // Failures only hide the progress and show the message; the page stays open.
        mActivity.hideProgressDialog();
        ZbjToast.show(root.getContext(), msg);
    }

    @Override
    public void closeActivity(String msg) {

    }

    /**
     * 银行卡选择单
     */
    private void initBankCardDialog() {
        // Builds the card picker once: its adapter starts with an empty list that
        // updateBankCardDialog fills later.
        mBankCardDialog = new BankCardSelectDialog(root.getContext(), R.style.bankcard_dialog);
        RecyclerView mBankListView = (RecyclerView) mBankCardDialog.findViewById(R.id.dialog_list);
        mBankListView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(root.getContext());
        mBankListView.setLayoutManager(manager);
        simpleBankCardadapter = new SimpleBankCardAdapter(root.getContext(), new ArrayList<BankCard>());
        mBankListView.setAdapter(simpleBankCardadapter);
        simpleBankCardadapter.setOnItemClickListener(new SimpleBankCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(BankCard data) {
                // A null item stands for the add-card entry and any other item becomes the
                // selection; either way the dialog closes.
                if (data == null) {
                    goAddBankCard();
                    hideBankCardDialog();
                } else {
                    selectBankCardChanged(data);
                    hideBankCardDialog();
                }
            }
        });
        mBankListView.setItemAnimator(new DefaultItemAnimator());
    }

    private void updateBankCardDialog(List<BankCard> data) {
        // simpleBankCardadapter exists only after initBankCardDialog, which getBankCardList runs
        // first.
        simpleBankCardadapter.updateData(data);
    }
}
