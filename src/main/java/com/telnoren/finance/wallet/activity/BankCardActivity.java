/*
 * Lists the user's bank cards and lets the user add or delete one. The presenter loads and deletes
 * cards and answers through the BankCallback methods, and each answer hides the loading dialog
 * shown before the request. Deleting works in steps: an item tap stores its position and shows a
 * pay-password dialog, and confirming sends the card at that position with the password. The same
 * stored position is removed from the adapter on success. Adding opens the add page for result
 * with request code 1010, and a RESULT_OK return reloads the list.
 */
package com.telnoren.finance.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnoren.face.IFaceCallBack;
import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.BankCardListAdapter;
import com.telnoren.finance.wallet.activity.dialog.PayPasswordDialog;
import com.telnoren.finance.wallet.activity.widget.ListDividerDecoration;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.util.FaceVerifier;
import com.telnoren.finance.wallet.util.ResourceUtil;
import com.telnoren.finance.wallet.view.BankCallback;
import com.telnoren.finance.wallet.model.BankBranch;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.BankInfo;
import com.telnoren.finance.wallet.navigation.WalletBaseActivity;
import com.telnoren.finance.wallet.navigation.WalletRouter;
import com.telnoren.finance.wallet.presenter.BankCardContract;
import com.telnoren.finance.wallet.presenter.BankCardPresenter;
import com.telnoren.finance.wallet.presenter.HomeContract;
import com.telnoren.finance.wallet.presenter.HomePresenter;
import com.telnoren.statistics.click.ZbjClickManager;
import com.telnoren.toolkit.ZbjToast;

import java.util.List;

public class BankCardActivity extends WalletBaseActivity implements BankCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ZbjClickManager.getInstance().insertStarLog("icon");
        // The presenter gets this activity as its BankCallback and must exist before refreshData
        // runs at the end of onCreate.
        presenter = new BankCardPresenter(this);
        dataSource = new HomePresenter(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_bankcard_datalist_layout);
        setTitle(getString(R.string.bankcard));
        initViews();
        refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 matches the request code passed in addBankCard. Any other result, such as a
        // cancelled add page, leaves the list as it is.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            refreshData();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The loading dialog stays up until onBankCardsLoaded or onError hides it.
        showLoading();
        presenter.loadBankCards();
    }


    class BankCardLayoutManager extends LinearLayoutManager {

        BankCardLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void scrollToPositionWithOffset(int position, int offset) {
            super.scrollToPositionWithOffset(position, offset);
        }

    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        // Converts 20 dp to pixels for the current screen density and uses it as the list's top
        // and bottom padding.
        int padding = ResourceUtil.dip2px(this, 20f);
        RecyclerView dataListView = (RecyclerView)findViewById(R.id.default_data_list);
        dataListView.setPadding(0, padding, 0, padding);
        LinearLayoutManager layoutManager = new BankCardLayoutManager(this);

        dataListView.setLayoutManager(layoutManager);
        adapter = new BankCardListAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBankCard();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item view carries its position as an Integer tag. The delete flow uses it
                // both to pick the card to send and to pick the row to remove.
                selectedPosition = (Integer) view.getTag();
                showBankSelectDialog();
            }
        });
        adapter.incrementFooterCount();
        dataListView.setAdapter(adapter);
        dataListView.addItemDecoration(new ListDividerDecoration(this, 0));
    }

    /**
     * 显示支付密码对话框
     */
    private void showBankSelectDialog() {
        // The dialog is built once and reused, so its sure listener is attached only once and
        // reads selectedPosition at click time.
        if (bankSelectDialog == null) {
            createBankSelectDialog();
        }
        if (!bankSelectDialog.isShowing()) {
            bankSelectDialog.show();
        }
    }

    /**
     * 隐藏支付密码对话框
     */
    private void dismissBankSelectDialog() {
        if (bankSelectDialog != null && bankSelectDialog.isShowing()) {
            bankSelectDialog.dismiss();
        }
    }

    /**
     * 创建支付密码对话框，确认后删除所选银行卡
     */
    private void createBankSelectDialog() {
        bankSelectDialog = new PayPasswordDialog(this,
                R.style.bankcard_dialog);
        bankSelectDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is read before the dialog is dismissed and the delete request is
                // sent.
                String password = bankSelectDialog.getPassword();
                dismissBankSelectDialog();
                showLoading();
                // selectedPosition must stay the same until onBankCardDeleted, which removes the
                // row at that same position.
                presenter.deleteBankCard(adapter.getCard(selectedPosition), password);
            }
        });
    }

    /**
     * 支付密码对话框
     */
    private PayPasswordDialog bankSelectDialog = null;

    private BankCardContract presenter;
    private BankCardListAdapter adapter = null;
    private Integer selectedPosition = null;
    private HomeContract dataSource;


    @Override
    public void onBankInfo(BankInfo info) {

    }

    @Override
    public void onBankCardsLoaded(List<BankCard> bankCards) {
        hideLoading();
        adapter.setCards(bankCards);
    }

    @Override
    public void onBankBranchesLoaded(List<BankBranch> bankBranches) {

    }

    @Override
    public boolean onBankCardDeleted(BankCard bankCard) {
        hideLoading();
        // The removed row is chosen by the stored tap position, not looked up from the returned
        // bankCard.
        adapter.removeCard(selectedPosition);
        return true;
    }

    @Override
    public void onError(String error) {
        hideLoading();
        // Uses this activity as the toast context, where the base class onError uses
        // getBaseContext.
        ZbjToast.show(this, error);
    }


    public void addBankCard() {
        // Adding a card requires StrongVerifyFace to equal 1. Otherwise verification starts with a
        // callback that writes 1 to the cache on success, and the user taps add again afterwards.
        if (UserInfoCache.getInstance().getUserInfo().getStrongVerifyFace() != 1) {
            ZbjToast.show(this, "请增强实名后再进行绑卡");
            // onSuccess only updates the cached flag and does not open the add page, so the user
            // taps add again.
            FaceVerifier.startVerify(this, new IFaceCallBack() {
                @Override
                public void onSuccess() {
                    UserInfoCache.getInstance().getUserInfo().setStrongVerifyFace(1);
                }

                @Override
                public void onFailed(int errorCode) {

                }

                @Override
                public boolean onSubmitBindPhone() {
                    return false;
                }

                @Override
                public boolean onSubmitIdCard() {
                    return false;
                }

                @Override
                public boolean onSubmitIdDetail() {
                    return false;
                }

                @Override
                public boolean onSubmitLive() {
                    return false;
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onSessionIDInvalid() {

                }
            });
        } else {
            Bundle bundle = new Bundle();
            // The "type" extra and the request code are both 1010; the request code routes the
            // result back to onActivityResult.
            bundle.putInt("type", 1010);
            WalletRouter.getInstance().navigate(this, "wallet_add_bankcard", bundle, 1010);
        }
    }
}
