/*
 * Second step of binding a bank card: the user confirms or changes the bank, picks a province and
 * city, then a branch, and submits to add the card. setData receives the BankAndCard from the
 * previous step, refreshes the bank row, clears the other fields and asks the AddressPresenter for
 * the addresses that fill the city picker. A branch list can load only after a city is chosen, and
 * picking a new bank or city drops the branch and turns submit off, so only choosing a branch
 * enables submit. The click sends bank, branch, province and city to the BankCardPresenter;
 * onBankCardsAdded updates the card cache and the user's card count, then ends the flow with
 * RESULT_OK.
 */
package com.telnoren.finance.wallet.activity.pay;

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
import com.telnoren.finance.wallet.activity.adapter.BankTypeAdapter;
import com.telnoren.finance.wallet.activity.adapter.BranchAdapter;
import com.telnoren.finance.wallet.activity.dialog.AddressPickerDialog;
import com.telnoren.finance.wallet.activity.dialog.BankListDialog;
import com.telnoren.finance.wallet.activity.dialog.BranchDialog;
import com.telnoren.finance.wallet.cache.BankCardCache;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.common.BankType;
import com.telnoren.finance.wallet.util.ResourceUtil;
import com.telnoren.finance.wallet.view.AddressView;
import com.telnoren.finance.wallet.view.BankCallback;
import com.telnoren.finance.wallet.model.Address;
import com.telnoren.finance.wallet.model.BankAndCard;
import com.telnoren.finance.wallet.model.BankBranch;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.BankInfo;
import com.telnoren.finance.wallet.model.City;
import com.telnoren.finance.wallet.model.UserInfo;
import com.telnoren.finance.wallet.presenter.AddressContract;
import com.telnoren.finance.wallet.presenter.AddressPresenter;
import com.telnoren.finance.wallet.presenter.BankCardContract;
import com.telnoren.finance.wallet.presenter.BankCardPresenter;
import com.telnoren.toolkit.ZbjToast;

import java.util.List;

public class BankCardSelectStep extends BaseStep implements AddressView, BankCallback {
    private TextView bankNameText = null;
    private TextView provinceText = null;
    private TextView branchText = null;
    private PayFlowListener host = null;
    private BankListDialog bankListDialog = null;
    private AddressPickerDialog cityDialog = null;
    private BranchDialog branchDialog = null;
    private Button submitButton = null;
    private Activity mActivity = null;
    private BankCardContract presenter = null;
    /**
     * Loads the address list; results arrive in showAddresses.
     */
    private AddressContract cardNumberPresenter = null;
    /**
     * Bank and card handed over by setData; its bank part is replaced when the user picks another
     * bank.
     */
    private BankAndCard bankCard = null;
    /**
     * Chosen branch; set to null whenever the bank or city changes, so submit never goes out with
     * a branch from an earlier choice.
     */
    private BankBranch branch = null;

    @Override
    public void setData(Object data) {
        // The previous step's result is expected to be a BankAndCard; setBankCard does the rest.
        setBankCard((BankAndCard) data);
    }

    public BankCardSelectStep(StepTableActivity activity, PayFlowListener host, Button submitButton) {
        super(activity);
        this.host = host;
        this.mActivity = activity;
        this.submitButton = submitButton;
        presenter = new BankCardPresenter(this);
        cardNumberPresenter = new AddressPresenter(this);
        initViews();
    }

    @Override
    public int getResource() {
        return R.layout.wallet_addcard_more_table;
    }

    public void initViews() {
        bankNameText = (TextView) rootView.findViewById(R.id.select_bank_text);
        provinceText = (TextView) rootView.findViewById(R.id.select_province_text);
        branchText = (TextView) rootView.findViewById(R.id.select_subbranch_name_text);
        cityDialog = new AddressPickerDialog(mActivity, R.style.bankcard_dialog);
        cityDialog.setOnAddressSelectListener(new AddressPickerDialog.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(String province, String city) {
                // A branch belongs to a city, so a new city clears the branch and turns submit off
                // until a branch is picked again.
                provinceText.setText(province +"-"+ city);
                branch = null;
                branchText.setText("");
                submitButton.setEnabled(false);
            }
        });

        bankListDialog = new BankListDialog(rootView.getContext(), R.style.bankcard_dialog);
        RecyclerView list = (RecyclerView) bankListDialog.findViewById(R.id.dialog_list);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        BankTypeAdapter adapter = new BankTypeAdapter(rootView.getContext());
        list.setAdapter(adapter);
        adapter.setOnSelectListener(new BankTypeAdapter.OnBankTypeSelectListener() {
            @Override
            public void onItemSelected(BankType type) {
                bankListDialog.dismiss();
                // Only name and code are set; the code is the enum constant's name, which
                // refreshBankView maps back to a BankType for the icon.
                BankInfo info = new BankInfo();
                info.setBankName(type.getLabel());
                info.setBankCode(type.name());
                // Relies on bankCard having been set by setData before the list is used.
                bankCard.setBank(info);
                branch = null;
                branchText.setText("");
                submitButton.setEnabled(false);
                refreshBankView();
            }
        });

        list.setItemAnimator(new DefaultItemAnimator());

        branchDialog = new BranchDialog(mActivity, R.style.bankcard_dialog);
        branchDialog.setOnBranchSelectListener(new BranchAdapter.OnBranchSelectListener() {
            @Override
            public void onBranchSelected(BankBranch branch) {
                // Qualified to store into the field, since the parameter shares its name.
                BankCardSelectStep.this.branch = branch;
                branchText.setText(branch.getBranchName());
                submitButton.setEnabled(true);
                branchDialog.dismiss();
            }
        });

        bankNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bankListDialog.isShowing()){
                    bankListDialog.show();
                }
            }
        });

        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when its own isSelectionValid check passes; otherwise
                // setFixedSize(true) is called on it and it stays closed on this click.
                if (!cityDialog.isShowing() && cityDialog.isSelectionValid()){
                    cityDialog.show();
                }else{
                    cityDialog.setFixedSize(true);
                }
            }
        });

        branchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Address address = cityDialog.getSelectedAddress();
                City city = cityDialog.getSelectedCity();
                // Both stay null until the user has chosen in the city picker.
                if (address == null || city == null) {
                    ZbjToast.show(mActivity, "请先选择城市后再选择支行");
                }else{
                    // Branches are looked up by the current bank's code and the chosen city's id.
                    String cityCode = city.getCityId();
                    host.showLoading();
                    // The loading indicator shown above is hidden in onBankBranchesLoaded or onError.
                    presenter.loadBankBranches(bankCard.getBank().getBankCode(), cityCode);
                }
            }
        });
    }

    private void requestAddresses(){
        cardNumberPresenter.loadAddresses();
    }
    @Override
    public void disableButton() {
        submitButton.setEnabled(false);
    }

    @Override
    public Object getResult() {
        // Returns the base default of null, so this step hands nothing on.
        return super.getResult();
    }

    public void setBankCard(BankAndCard bankCard){
        // Each new card clears the province and branch text and reloads addresses, so the step
        // starts over whenever it gets data.
        this.bankCard = bankCard;
        refreshBankView();
        branchText.setText("");
        provinceText.setText("");
        requestAddresses();
    }

    @Override
    public void onClick(View v) {
        // Submit is enabled only by a branch pick, which the branch click allows only once a city
        // and address are chosen.
        Address address = cityDialog.getSelectedAddress();
        City city = cityDialog.getSelectedCity();
        host.showLoading();
        presenter.addBankCard(bankCard, branch, address.getProvName(), city.getCityName());
    }

    @Override
    public void showAddresses(List<Address> addressList) {
        host.hideLoading();
        cityDialog.setAddresses(addressList);
    }

    public void finishSuccess(){
        host.hideLoading();
        // RESULT_OK is set before finishFlow so the activity's caller learns the card was added.
        mActivity.setResult(Activity.RESULT_OK);
        host.finishFlow();
    }

    private void refreshBankView() {
        if (bankCard != null){
            // Example: card id 6222020012345678 gives linkCode 5678, shown after the bank name and
            // a space; ids of four characters or fewer show no digits.
            String id = bankCard.getCard().getBankcardId();
            String linkCode = "";
            if (id != null && id.length() > 4){
                linkCode = id.substring(id.length() - 4, id.length());
            }
            bankNameText.setText(new StringBuilder(bankCard.getBank().getBankName()).append(" ").append(linkCode));
            // bank icons follow icon_bank_item_00 in the order of BankType
            Drawable drawable = ResourceUtil.getDrawable(mActivity, R.mipmap.icon_bank_item_00 + BankType.fromName(bankCard.getBank().getBankCode()).ordinal());
            // A null drawable just leaves that side of the text empty.
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            Drawable arrowDrawable = ResourceUtil.getDrawable(mActivity, R.mipmap.right_arrow);
            if (arrowDrawable != null){
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            }
            bankNameText.setCompoundDrawables(drawable, null,arrowDrawable, null);
        }
    }


    @Override
    public void onError(String msg) {
        host.hideLoading();
        ZbjToast.show(mActivity, msg);
    }

    @Override
    public void onBankInfoLoaded(BankInfo bankInfo) {

    }

    @Override
    public void onBankCardsAdded(List<BankCard> cards) {
        // The returned list replaces the cached cards, and the cached card count goes up by one to
        // match.
        BankCardCache.getInstance().setBankCards(cards);
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        userInfo.setBankCardCount(userInfo.getBankCardCount() + 1);
        UserInfoCache.getInstance().setUserInfo(userInfo);

        finishSuccess();
    }

    @Override
    public void onBankBranchesLoaded(List<BankBranch> branches) {
        // Hides the loading shown by the branch click, fills the dialog and shows it if it is not
        // already visible.
        host.hideLoading();
        branchDialog.setBranches(branches);
        if (!branchDialog.isShowing()) {
            branchDialog.show();
        }
    }

    @Override
    public boolean onBankCardDeleted(BankCard bankCard) {
        return false;
    }

}
