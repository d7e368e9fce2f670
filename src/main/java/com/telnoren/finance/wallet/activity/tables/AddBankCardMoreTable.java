/*
 * Second step of adding a bank card, where the user picks the bank, a province-city pair and a
 * branch, then submits. bindData receives the bank and card from the previous step and requests
 * the address list, which returns through updateAddressDialog and updateCityDialog into the
 * province-city dialog. Tapping the branch field asks the bank-card presenter for the current
 * bank's branches in the chosen city, and updateBankBranchList shows them. Changing the bank or
 * the city clears the branch and disables the submit button, and only picking a branch enables it
 * again. finishBingBankCard sets the activity result to OK and moves to the next step.
 */
package com.telnoren.finance.wallet.activity.tables;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.StepTableActivity;
import com.telnoren.finance.wallet.activity.adapter.BankInfoAdapter;
import com.telnoren.finance.wallet.activity.adapter.BranchAdapter;
import com.telnoren.finance.wallet.activity.dialog.BankBranchSelectDialog;
import com.telnoren.finance.wallet.activity.dialog.BankSelectDialog;
import com.telnoren.finance.wallet.activity.dialog.ProvinceCityDialog;
import com.telnoren.finance.wallet.config.Bank;
import com.telnoren.finance.wallet.model.Address;
import com.telnoren.finance.wallet.model.BankAndCard;
import com.telnoren.finance.wallet.model.BankBranch;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.BankInfo;
import com.telnoren.finance.wallet.model.City;
import com.telnoren.finance.wallet.model.Province;
import com.telnoren.finance.wallet.presenter.BankCardPresenter;
import com.telnoren.finance.wallet.presenter.BankCardPresenterImpl;
import com.telnoren.finance.wallet.presenter.LocationPresenter;
import com.telnoren.finance.wallet.presenter.LocationPresenterImpl;
import com.telnoren.finance.wallet.utils.WAUtils;
import com.telnoren.finance.wallet.view.AddBankCardMoreView;
import com.telnoren.finance.wallet.view.BankCardView;
import com.telnoren.toolkit.ZbjToast;

import java.util.List;

/**
 * 添加银行卡界面用于输入银行卡信息
 */

public class AddBankCardMoreTable extends BaseStepTableLayout<BankAndCard, Object> implements BankCardView, AddBankCardMoreView {
    /**
     * Number of trailing card digits shown after the bank name.
     */
    private static final int SHOW_CARD_SIZE = 4;
    private TextView mBankNameEdit = null;
    private TextView mProvinceEdit = null;
    private TextView mBranchNameEdit = null;

    private StepTable tables = null;

    private BankSelectDialog mBankDialog = null;
    private ProvinceCityDialog mProvinceCityDialog = null;
    private BankBranchSelectDialog mBranchDialog = null;
    private Button mSubBtn = null;

    private Activity mActivity = null;
    private BankCardPresenter bankCardPresenter = null;
    private LocationPresenter locationPresenter = null;

    /**
     * Bank and card from the previous step, set by bindData; its bank part is replaced when the
     * user picks another bank.
     */
    private BankAndCard mInfo = null;
    /**
     * Chosen branch. It is reset to null whenever the bank or city changes, which keeps submission
     * blocked until a new branch is picked.
     */
    private BankBranch mBranch = null;

    public AddBankCardMoreTable(StepTableActivity ac, StepTable table, Button subBtn) {
        super(ac);
        tables = table;
        mActivity = ac;
        mSubBtn = subBtn;
        bankCardPresenter = new BankCardPresenterImpl(this);
        locationPresenter = new LocationPresenterImpl(this);
        initView();
    }

    @Override
    public int getResource() {
        return R.layout.wallet_addcard_more_table;
    }

    @Override
    public void initView() {
        mBankNameEdit = (TextView) root.findViewById(R.id.select_bank_text);
        mProvinceEdit = (TextView) root.findViewById(R.id.select_province_text);
        mBranchNameEdit = (TextView) root.findViewById(R.id.select_subbranch_name_text);

        mProvinceCityDialog = new ProvinceCityDialog(mActivity, R.style.bankcard_dialog);

        mProvinceCityDialog.setSelectedListener(new ProvinceCityDialog.OnSelectedListener() {
            @Override
            public void onClick(String provName, String cityName) {
                mProvinceEdit.setText(new StringBuilder().append(provName).append("-").append(cityName));
                // A branch belongs to one city, so a new city drops the earlier branch and
                // disables submitting until another branch is chosen.
                mBranch = null;
                mBranchNameEdit.setText("");
                mSubBtn.setEnabled(false);
            }
        });

        mBankDialog = new BankSelectDialog(root.getContext(), R.style.bankcard_dialog);
        RecyclerView mBankListView = (RecyclerView) mBankDialog.findViewById(R.id.dialog_list);
        mBankListView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(root.getContext());
        mBankListView.setLayoutManager(manager);
        BankInfoAdapter adapter = new BankInfoAdapter(root.getContext());
        mBankListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BankInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(Bank data) {
                mBankDialog.dismiss();
                // The Bank constant's name becomes the bank code and bankName() becomes the
                // display name. setBankEditText later maps the code back to the same constant to
                // choose the icon.
                BankInfo bank = new BankInfo();
                bank.setBankName(data.bankName());
                bank.setBankCode(data.name());
                mInfo.setBank(bank);
                setBankEditText();
                // A different bank has different branches, so the branch choice is cleared here as
                // it is on a city change.
                mBranch = null;
                mBranchNameEdit.setText("");
                mSubBtn.setEnabled(false);
            }
        });
        mBankListView.setItemAnimator(new DefaultItemAnimator());

        mBranchDialog = new BankBranchSelectDialog(mActivity, R.style.bankcard_dialog);
        mBranchDialog.setOnBranchClickListener(new BranchAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(BankBranch data) {
                mBranch = data;
                mBranchNameEdit.setText(data.getBranchName());
                mSubBtn.setEnabled(true);
                mBranchDialog.dismiss();
            }
        });

        mBankNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mBankDialog.isShowing()) {
                    mBankDialog.show();
                }
            }
        });
        mProvinceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the addresses have not arrived yet, or the dialog is already open, the dialog
                // is not opened; it is only marked with setCanShow(true).
                if (!mProvinceCityDialog.isShowing() && mProvinceCityDialog.hasData()) {
                    mProvinceCityDialog.show();
                } else {
                    mProvinceCityDialog.setCanShow(true);
                }
            }
        });
        mBranchNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Address address = mProvinceCityDialog.getAddress();
                City city = mProvinceCityDialog.getCity();
                // A branch lookup needs both an address and a city from the dialog. It sends the
                // current bank's code and the city's id, and the progress dialog stays up until
                // updateBankBranchList or requestFailed hides it.
                if (address != null && city != null) {
                    String cityId = city.getCityId();
                    tables.showProgressDialog();
                    bankCardPresenter.getBranchBankWithCity(mInfo.getBank().getBankCode(), cityId);
                } else {
                    ZbjToast.show(mActivity, "请先选择城市后再选择支行");
                }

            }
        });
    }

    /**
     * Starts the address request, whose result comes back through updateAddressDialog.
     */
    private void initData() {
        locationPresenter.doGetAllAddress();
    }

    @Override
    public void bind() {
        //初始化情况下不允许提交数据
        mSubBtn.setEnabled(false);
    }

    @Override
    public Object resultData() {
        return super.resultData();
    }

    @Override
    public void updateProvinceDialog(List<Province> list) {

    }

    @Override
    public void updateCityDialog(List<City> list) {
        mProvinceCityDialog.updateCity(list);
    }

    @Override
    public void updateAddressDialog(List<Address> list) {
        tables.hideProgressDialog();
        mProvinceCityDialog.updateAddress(list);
    }

    @Override
    public void finishBingBankCard() {
        // RESULT_OK tells the calling activity that a card was bound before the step table moves
        // on.
        mActivity.setResult(Activity.RESULT_OK);
        tables.nextStep();
    }

    @Override
    public void bindData(BankAndCard info) {
        // The card data must be stored before setBankEditText reads it. Clearing the province and
        // branch text removes values left from an earlier bind, and the addresses are requested
        // again each time.
        mInfo = info;
        setBankEditText();
        mBranchNameEdit.setText("");
        mProvinceEdit.setText("");
        initData();
    }

    @Override
    public void onClick(View v) {
        // The province and city names come from the dialog's current selection, not from the text
        // shown in the province field.
        Address address = mProvinceCityDialog.getAddress();
        City city = mProvinceCityDialog.getCity();
        bankCardPresenter.addBankCard(mInfo, mBranch, address.getProvName(), city.getCityName());
    }

    @Override
    public void requestFailed(String msg) {
        tables.hideProgressDialog();
        ZbjToast.show(mActivity, msg);
    }

    @Override
    public void closeActivity(String msg) {

    }

    @Override
    public void updateCardId(BankInfo info) {

    }

    @Override
    public void updateBankCardList(List<BankCard> datas) {

    }

    @Override
    public void updateBankBranchList(List<BankBranch> datas) {
        // Hides the progress shown when the branch field was tapped, fills the branch dialog and
        // opens it if it is not already open.
        tables.hideProgressDialog();
        mBranchDialog.updateData(datas);
        if (!mBranchDialog.isShowing()) {
            mBranchDialog.show();
        }
    }

    @Override
    public boolean delBankCard(BankCard bankCard) {
        return false;
    }

    private void setBankEditText() {
        if (mInfo != null) {
            String cardNo4 = mInfo.getCard().getBankcardId();
            // Only numbers longer than 4 characters are cut down to their last SHOW_CARD_SIZE
            // digits. For example, 1234567890123456 shows as 3456, while a null number or one of 4
            // or fewer digits shows nothing.
            if (cardNo4 != null && cardNo4.length() > 4) {
                cardNo4 = cardNo4.substring(cardNo4.length() - SHOW_CARD_SIZE, cardNo4.length());
            } else {
                cardNo4 = "";
            }
            mBankNameEdit.setText(new StringBuilder(mInfo.getBank().getBankName()).append(" ").append(cardNo4));
            // The icon resource is the first bank icon id plus the Bank constant's ordinal, so the
            // icon resources must be consecutive and in the same order as the constants. For
            // example, ordinal 3 selects icon_bank_item_00 + 3.
            Integer id = Bank.getBank(mInfo.getBank().getBankCode()).ordinal();
            Drawable d = WAUtils.getDrawable(mActivity, R.mipmap.icon_bank_item_00 + id);
            if (d != null) {
                // setCompoundDrawables draws nothing without bounds, so each drawable is given its
                // minimum size.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            }
            Drawable arrawRightD = WAUtils.getDrawable(mActivity, R.mipmap.right_arrow);
            if(arrawRightD != null) {
                arrawRightD.setBounds(0, 0, arrawRightD.getMinimumWidth(), arrawRightD.getMinimumHeight());
            }
            mBankNameEdit.setCompoundDrawables(d, null, arrawRightD, null);
        }
    }
}
