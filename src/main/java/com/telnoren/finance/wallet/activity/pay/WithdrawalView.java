/*
 * A withdrawal form that shows the balance, the selected bank card and an amount field. On click
 * it asks for the pay password in a dialog, then passes the amount and password to a
 * WithdrawPresenter. Construction builds the views, shows loading and requests bank cards.
 * showBankCards hides loading, preselects the first card and fills a card-picker dialog that is
 * built once, and onResult triggers a full reload. The amount is bounded by an AmountInputFilter
 * and normalised as it is typed, and the activity's button is enabled only while the amount field
 * has text.
 */
package com.telnoren.finance.wallet.activity.pay;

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
import com.telnoren.finance.wallet.activity.adapter.BankCardAdapter;
import com.telnoren.finance.wallet.activity.filter.AmountInputFilter;
import com.telnoren.finance.wallet.activity.dialog.BankCardDialog;
import com.telnoren.finance.wallet.activity.dialog.PayPasswordDialog;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.common.BankType;
import com.telnoren.finance.wallet.util.ResourceUtil;
import com.telnoren.finance.wallet.view.BankCardListView;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.navigation.WalletRouter;
import com.telnoren.finance.wallet.presenter.WithdrawPresenter;
import com.telnoren.toolkit.ZbjToast;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalView extends StepView2 implements BankCardListView {
    private OneTableActivity activity = null;
    private PayPasswordDialog passwordDialog = null;
    private BankCardDialog bankCardDialog = null;
    private TextView addBankCardText;
    private TextView bankCardText;
    private TextView balanceText;
    private View withdrawAllButton;
    private BankCardAdapter bankCardAdapter = null;
    /**
     * Starts at zero and is replaced in initView by the parsed balance, or by 999999 when parsing
     * fails.
     */
    private Double balance = 0D;
    private EditText amountEdit;
    private WithdrawPresenter presenter = null;

    @Override
    public void onResult(Object obj) {
        reloadBankCard((BankCard) obj);
    }


    public WithdrawalView(OneTableActivity activity) {
        super(activity);
        this.activity = activity;
        // The presenter must exist before initView, which reads presenter.getUserInfo() for the
        // balance.
        if (presenter == null) {
            presenter = new WithdrawPresenter(this);
        }
        initView();
        loadData();
    }

    private void loadData() {
        activity.showLoading();
        presenter.loadBankCards();
    }

    @Override
    public int getResource() {
        return R.layout.wallet_withdrawal_table;
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void disableButton() {
        activity.setButtonEnabled(false);
    }

    public void initView() {
        balanceText = (TextView) rootView.findViewById(R.id.can_withdrawal_amount_edit);
        bankCardText = (TextView) rootView.findViewById(R.id.withdrawal_bankcard_edit);
        addBankCardText = (TextView) rootView.findViewById(R.id.add_bankcard_edit);
        amountEdit = (EditText) rootView.findViewById(R.id.withdrawal_amount_edit);
        withdrawAllButton = rootView.findViewById(R.id.withdrawal_all_btn);
        bankCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankCardDialog();
            }
        });
        addBankCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBankCard();
            }
        });
        try {
            // The balance string from the presenter's user info is parsed; when that succeeds, the
            // filter is built with 0.0 and that balance as its bounds.
            balance = Double.valueOf(presenter.getUserInfo().getBalance());
            InputFilter[] filters = {new AmountInputFilter(0.0, balance)};
            amountEdit.setFilters(filters);
        } catch (NumberFormatException e) {
            // On a parse failure no filter is installed, so the amount field has no upper bound.
            balance = 999999D;
        }
        withdrawAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the full balance string; it goes through the same filter and watcher as
                // typed input.
                amountEdit.setText(presenter.getUserInfo().getBalance());
            }

        });
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Counts the characters after the dot. For "12.345": length 6, dot at 2,
                    // 6-1-2=3, which is more than 2, so the text becomes "12.34" with the cursor
                    // at the end. The setText call runs the watcher again, and that pass leaves
                    // the text alone.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        amountEdit.setText(s);
                        amountEdit.setSelection(s.length());
                    }
                }

                // a leading "." becomes "0."
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountEdit.setText(s);
                    amountEdit.setSelection(2);
                }

                // a leading "0" may only be followed by "."
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountEdit.setText(s.subSequence(0, 1));
                        amountEdit.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button, including a lone "0"; zero amounts are
                // rejected on click instead.
                if (s.length() > 0) {
                    activity.setButtonEnabled(true);
                } else {
                    activity.setButtonEnabled(false);
                }
            }
        });
        // The field starts empty, so the button starts disabled.
        activity.setButtonEnabled(false);
    }

    @Override
    public void refresh() {
        // Reads the balance from UserInfoCache, not from the presenter, and appends a unit suffix.
        balanceText.setText(new StringBuilder().append(UserInfoCache.getInstance().getUserInfo().getBalance()).append("元"));
    }

    @Override
    public void onClick(View v) {
        onWithdrawClick();
    }

    public void reloadBankCard(BankCard bankCard) {
        // The card passed in is ignored; the whole list is reloaded and showBankCards preselects
        // its first entry again.
        presenter.loadBankCards();
    }

    public void onWithdrawClick() {
        // Only the exact text "0" is caught here. Values such as "0.00" get through to doWithdraw,
        // which catches them after parsing.
        if ("0".equals(amountEdit.getText().toString())) {
            showMessage(activity.getString(R.string.withdrawal_is_zero));
            return;
        }
        // The dialog and its listener are created on first use and reused on later clicks.
        if (passwordDialog == null) {
            passwordDialog = new PayPasswordDialog(rootView.getContext(), R.style.bankcard_dialog);
            passwordDialog.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // doWithdraw runs before dismiss because it reads the password from the
                    // dialog's paypass_edit view.
                    doWithdraw();
                    passwordDialog.dismiss();
                }
            });
        }
        passwordDialog.show();
    }

    public void doWithdraw() {
        String payPass = ((TextView) passwordDialog.findViewById(R.id.paypass_edit)).getText().toString();
        String amount = amountEdit.getText().toString();
        try {
            // "0.00" parses to 0 and gets the zero message. Text that does not parse gets
            // please_enter_true_price, and no request is sent in either case.
            double dd = Double.valueOf(amount);
            if (dd == 0) {
                showMessage(activity.getString(R.string.withdrawal_is_zero));
                return;
            }
        } catch (NumberFormatException e) {
            showMessage(activity.getString(R.string.please_enter_true_price));
            return;
        }
        activity.showLoading();
        // The raw amount text is sent, not the parsed double, and no card is passed; the card
        // reaches the presenter only through setSelectedCard.
        presenter.withdraw(amount, payPass);
    }

    @Override
    public void onError(String e) {

    }

    private void initBankCardDialog() {
        bankCardDialog = new BankCardDialog(rootView.getContext(), R.style.bankcard_dialog);
        RecyclerView dialogRecyclerView = (RecyclerView) bankCardDialog.findViewById(R.id.dialog_list);
        dialogRecyclerView.setHasFixedSize(true);

        LinearLayoutManager lmm = new LinearLayoutManager(rootView.getContext());
        dialogRecyclerView.setLayoutManager(lmm);

        // The adapter starts empty and is filled by updateBankCardList from showBankCards.
        bankCardAdapter = new BankCardAdapter(rootView.getContext(), new ArrayList<BankCard>());
        dialogRecyclerView.setAdapter(bankCardAdapter);

        bankCardAdapter.setOnBankCardClickListener(new BankCardAdapter.OnBankCardClickListener() {
            @Override
            public void onBankCardClick(BankCard bankCard) {
                // a null card stands for the "add bank card" entry
                if (bankCard == null) {
                    addBankCard();
                    hideBankCardDialog();
                } else {
                    showBankCard(bankCard);
                    hideBankCardDialog();
                }
            }
        });

        dialogRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void addBankCard() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1010);
        // The same 1010 is used both as the bundle's type and as the navigation request code.
        WalletRouter.getInstance().navigate(activity, "wallet_add_bankcard", bundle, 1010);
    }

    private void updateBankCardList(List<BankCard> bankCards) {
        bankCardAdapter.setCards(bankCards);
    }

    @Override
    public void showBankCards(List<BankCard> bankCards) {
        activity.hideLoading();
        // With at least one card, the add-card text is hidden and the first card becomes the
        // selection. With none, only the add-card text shows and no dialog is built.
        if (bankCards.size() > 0) {
            addBankCardText.setVisibility(View.GONE);
            bankCardText.setVisibility(View.VISIBLE);
            showBankCard(bankCards.get(0));
            // The dialog is built only on the first non-empty load; later loads just replace the
            // adapter's cards.
            if (bankCardDialog == null) {
                initBankCardDialog();
            }
            updateBankCardList(bankCards);
        } else {
            addBankCardText.setVisibility(View.VISIBLE);
            bankCardText.setVisibility(View.GONE);
        }
    }


    public void showBankCardDialog() {
        // Does nothing until a non-empty card list has created the dialog, so tapping the card
        // text before that has no effect.
        if (bankCardDialog != null && !bankCardDialog.isShowing()) {
            bankCardDialog.show();
        }
    }

    public void hideBankCardDialog() {
        if (bankCardDialog != null && bankCardDialog.isShowing()) {
            bankCardDialog.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        activity.hideLoading();
        ZbjToast.show(rootView.getContext(), "提现成功");
        activity.finish();
    }

    @Override
    public void showMessage(String msg) {
        activity.hideLoading();
        ZbjToast.show(rootView.getContext(), msg);
    }

    public void showBankCard(BankCard bc) {
        TextView editText = (TextView) rootView.findViewById(R.id.withdrawal_bankcard_edit);
        // The bank code is mapped to its BankType, and the constant's position in that enum is
        // used as an offset.
        Integer index = BankType.fromName(bc.getBankCode()).ordinal();
        Drawable rightDrawable = ResourceUtil.getDrawable(rootView.getContext(), R.mipmap.right_arrow);
        // The code assumes the bank icon resource ids are consecutive in enum order; for example,
        // ordinal 3 picks icon_bank_item_00 + 3.
        Drawable bankDrawable = ResourceUtil.getDrawable(rootView.getContext(), R.mipmap.icon_bank_item_00 + index);
        if (bankDrawable != null) {
            bankDrawable.setBounds(0, 0, bankDrawable.getMinimumWidth(), bankDrawable.getMinimumHeight());//必须设置图片大小，否则不显示
        }
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());//必须设置图片大小，否则不显示
        }
        editText.setCompoundDrawables(bankDrawable, null, rightDrawable, null);
        editText.setTextColor(ResourceUtil.getColor(rootView.getContext(), R.color.black_text));
        editText.setText(new StringBuilder().append(bc.getBankName()).append(" ").append(bc.getBankAccountNumMask()));
        // Records the choice with the presenter; both the first-card preselection and a tap in the
        // dialog pass through here.
        presenter.setSelectedCard(bc);
    }
}
