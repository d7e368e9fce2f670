/*
 * Shows the account home as a scrolling list: a RecyclerView whose MenuAdapter gets its menus and
 * balance from a HomePresenter, which reports back through the AccountView and HomeView methods
 * below. onCreate logs two click events, builds the presenter and the list, then asks the
 * presenter for user info, the real-name check and the menus. onResume requests fresh user info
 * when the cache marks it as updated. The userInfo field set in onUserInfoLoaded is what
 * withdraw() checks: face verification first, then a bound bank card, and only then the withdrawal
 * page. Destroying the page clears the shared user, bank card, action bar and menu caches.
 */
package com.telnoren.finance.wallet.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnoren.face.IFaceCallBack;
import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.MenuAdapter;
import com.telnoren.finance.wallet.activity.widget.ListDividerDecoration;
import com.telnoren.finance.wallet.activity.widget.WalletActionBar;
import com.telnoren.finance.wallet.cache.BankCardCache;
import com.telnoren.finance.wallet.cache.MainMenuCache;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.common.ClickEvent;
import com.telnoren.finance.wallet.http.response.BaseResponse;
import com.telnoren.finance.wallet.util.FaceVerifier;
import com.telnoren.finance.wallet.view.AccountView;
import com.telnoren.finance.wallet.view.HomeView;
import com.telnoren.finance.wallet.model.MainMenu;
import com.telnoren.finance.wallet.model.UserInfo;
import com.telnoren.finance.wallet.navigation.WalletBaseActivity;
import com.telnoren.finance.wallet.navigation.WalletRouter;
import com.telnoren.finance.wallet.presenter.HomeContract;
import com.telnoren.finance.wallet.presenter.HomePresenter;
import com.telnoren.statistics.click.ZbjClickManager;

import java.util.List;

public class LoadMainActivity extends WalletBaseActivity implements AccountView, HomeView {

    /**
     * Created in onCreate before the base class's onCreate runs; every data request and the face
     * flag update go through it.
     */
    private HomeContract presenter;

    private RecyclerView recyclerView;
    private MenuAdapter adapter;

    /**
     * Null until the presenter first calls onUserInfoLoaded; withdraw() reads the face flag and
     * the bank card count from it.
     */
    private UserInfo userInfo;

    /**
     * Built once by showMessageDialog and reused; the delayed runnables in withdraw() are what
     * dismiss it.
     */
    private AlertDialog dialog;
    private TextView messageText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Two events are logged before any setup, so they are recorded on every creation of the
        // page.
        ZbjClickManager.getInstance().insertStarLog("icon");

        ZbjClickManager.getInstance().insertNormalLog(new ClickEvent("interest",null));

        presenter = new HomePresenter(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_base_recyclerview_layout);

        setTitle(getString(R.string.my_account));
        // The action bar's text button leads to the account page.
        actionBar.setTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccount();
            }
        });

        initRecyclerView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the cached info is flagged as updated, new info is requested with the cached token
        // and userId; otherwise nothing is reloaded here.
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        if (userInfo.isUpdate()) {
            String userId = userInfo.getUserId();
            String token = userInfo.getToken();
            presenter.loadUserInfo(token, userId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These caches are shared singletons, so clearing them here means the next wallet page
        // starts without this session's user, card, action bar or menu data.
        UserInfoCache.clear();
        BankCardCache.clear();
        WalletActionBar.clear();
        MainMenuCache.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code openAddBankCard uses; when the add-card page returns RESULT_OK,
        // withdraw() runs all its checks again instead of going straight to the withdrawal page.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            withdraw();
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.content_recyclerview);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        adapter = new MenuAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 0));
    }

    private void loadData() {
        // Order of requests: show the user info the presenter has, check real-name status, then
        // load the menus, passing this activity.
        presenter.displayUserInfo();
        presenter.checkRealName();
        presenter.loadMenus(this);
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        // The info is kept for withdraw(); only the balance is handed to the adapter for display
        // in the list.
        this.userInfo = info;
        adapter.setBalance(info.getBalance());
    }

    @Override
    public void onVerifyResult(String resultCode, String message) {
        // Only a successful result sets the face flag to 1, so a later withdraw can pass the first
        // check. The user info is shown again either way.
        if (BaseResponse.CODE_SUCCESS.equals(resultCode)) {
            presenter.setStrongVerifyFace(1);
        }
        presenter.displayUserInfo();
    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void onLoadError() {
        // Both error callbacks only hide the loading indicator, leaving the list as it was.
        hideLoading();
    }

    @Override
    public void onRefreshError() {
        hideLoading();
    }

    @Override
    public void showMenus(List<MainMenu> menus) {
        adapter.setMenus(menus);
    }

    @Override
    public void withdraw() {
        // The face flag must be exactly 1, then at least one card is needed. Example: flag 0 with
        // two cards shows the verification message, then after 2000 ms dismisses it and starts
        // face verification; flag 1 with zero cards shows the bind-card message and then opens the
        // add-card page; flag 1 with one card goes straight to startWithdrawal.
        if (userInfo.getStrongVerifyFace() != 1) {
            showMessageDialog("请增强实名认证后再提现");
            // The delay is posted on the withdraw_menu view, so the non-cancellable dialog stays
            // up for two seconds before the next step.
            findViewById(R.id.withdraw_menu).postDelayed(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    startFaceVerify();
                }
            }, 2000);
        } else if (userInfo.getBankCardCount() == 0) {
            showMessageDialog("请绑卡后再提现");
            findViewById(R.id.withdraw_menu).postDelayed(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    openAddBankCard();
                }
            }, 2000);
        } else {
            startWithdrawal();
        }
    }

    private void startWithdrawal() {
        Bundle bundle = new Bundle();
        // 1004 is the type value that OneTableActivity maps to its withdrawal flow.
        bundle.putInt("type", 1004);
        WalletRouter.getInstance().navigate(LoadMainActivity.this, "wallet_withdrawal", bundle);
    }

    public void startFaceVerify() {
        // The outcome arrives through faceCallBack.
        FaceVerifier.startVerify(LoadMainActivity.this, faceCallBack);
    }

    @Override
    public void openPaymentDetail() {
        WalletRouter.getInstance().navigate(LoadMainActivity.this, "wallet_payment_detail");
    }

    public void openAccount() {
        WalletRouter.getInstance().navigate(LoadMainActivity.this, "wallet_account");
    }

    @Override
    public void openBalanceList() {
        WalletRouter.getInstance().navigate(LoadMainActivity.this, "wallet_balance_list");
    }

    @Override
    public void closePage(String message) {
    }

    private void openAddBankCard() {
        Bundle bundle = new Bundle();
        // 1010 is both the type extra and the request code, matching the check in
        // onActivityResult.
        bundle.putInt("type", 1010);
        WalletRouter.getInstance().navigate(LoadMainActivity.this, "wallet_add_bankcard", bundle, 1010);
    }

    private void showMessageDialog(String message) {
        // The dialog and its message view are made on first use only; later calls just replace the
        // text. Because it cannot be cancelled, it closes only when code dismisses it.
        if (dialog == null) {
            View dialogLayout = getLayoutInflater().inflate(R.layout.wallet_message_dialog, null);
            messageText = (TextView) dialogLayout.findViewById(R.id.message);
            dialog = new AlertDialog.Builder(LoadMainActivity.this, R.style.messageDialog)
                    .setView(dialogLayout)
                    .setCancelable(false).create();
        }
        messageText.setText(message);
        dialog.show();
    }

    /**
     * Only onSuccess acts: cancel, failure and an invalid session change nothing, and every submit
     * hook returns false.
     */
    private IFaceCallBack faceCallBack = new IFaceCallBack() {
        @Override
        public void onSuccess() {
            // Sets the face flag through the presenter, then simulates a tap on the withdraw_menu
            // view so that its click handler runs again.
            presenter.setStrongVerifyFace(1);
            findViewById(R.id.withdraw_menu).callOnClick();
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFailed(int code) {

        }

        @Override
        public void onSessionIDInvalid() {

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
    };
}
