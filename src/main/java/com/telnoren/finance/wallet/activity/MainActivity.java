/*
 * Shows the account page from a fixed layout: text views for the real name and balance plus four
 * menu rows, fed by a HomePresenter that answers through the AccountView and HomeView methods.
 * onCreate logs two click events, builds the presenter, wires the menu rows and asks for user info
 * and the real-name check; menus are never requested and showMenus ignores them. Tapping withdraw
 * checks the userInfo field set in onUserInfoLoaded for face verification and a bank card before
 * routing to the withdrawal page. A successful face check or a bound card brings the flow back to
 * those same checks. Destroying the page clears the shared user, bank card and action bar caches.
 */
package com.telnoren.finance.wallet.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnoren.face.IFaceCallBack;
import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.widget.WalletActionBar;
import com.telnoren.finance.wallet.cache.BankCardCache;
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

/**
 * 我的账户页面
 */
public class MainActivity extends WalletBaseActivity implements AccountView, HomeView {

    /**
     * Created in onCreate before the base class's onCreate runs; all loading and the face flag
     * update go through it.
     */
    private HomeContract presenter;

    /**
     * Null until onUserInfoLoaded runs; both the withdraw_menu handler and withdraw() read it.
     */
    private UserInfo userInfo;

    private TextView realNameText;
    private TextView balanceText;

    /**
     * Built lazily by showMessageDialog and dismissed by the delayed runnables of the withdraw
     * checks.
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
        setContentView(R.layout.wallet_account_layout);
        setTitle(getString(R.string.my_account));

        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only cached info flagged as updated triggers a reload, which uses the cached token and
        // userId.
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
        // Clears the shared singletons so the next wallet page starts without this session's user,
        // card or action bar data; unlike the list-based home page, no menu cache is cleared here.
        UserInfoCache.clear();
        BankCardCache.clear();
        WalletActionBar.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 matches the request code of openAddBankCard; a RESULT_OK return reruns the withdraw
        // checks rather than opening withdrawal directly.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            withdraw();
        }
    }

    private void initViews() {
        realNameText = (TextView) findViewById(R.id.realname_text);
        balanceText = (TextView) findViewById(R.id.balance_text);

        // Repeats the checks of withdraw(): face flag exactly 1, then a card count above zero.
        // When both pass, withdraw() is called and runs the same checks again before reaching
        // startWithdrawal.
        findViewById(R.id.withdraw_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo.getStrongVerifyFace() != 1) {
                    showMessageDialog("请增强实名认证后再提现");
                    // Posting on the view keeps the non-cancellable message visible for 2000 ms
                    // before it is dismissed and the next step starts.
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
                    withdraw();
                }
            }
        });
        // The other three rows only navigate, each through its own router route.
        findViewById(R.id.detail_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPaymentDetail();
            }
        });
        findViewById(R.id.account_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccount();
            }
        });
        findViewById(R.id.balance_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBalanceList();
            }
        });
    }

    private void loadData() {
        // Only user info and the real-name check are requested; this layout has no menu list.
        presenter.displayUserInfo();
        presenter.checkRealName();
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        // The info is kept for the withdraw checks; the real name and balance go straight into
        // their text views.
        this.userInfo = info;
        realNameText.setText(info.getRealName());
        balanceText.setText(info.getBalance());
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
        // Both error callbacks only hide the loading indicator; the shown values stay unchanged.
        hideLoading();
    }

    @Override
    public void onRefreshError() {
        hideLoading();
    }

    @Override
    public void showMenus(List<MainMenu> menuList) {
    }

    @Override
    public void withdraw() {
        // Example: flag 1 and zero cards shows the bind-card message, and two seconds later opens
        // the add-card page under request 1010; flag 0 starts face verification after the same
        // delay whatever the card count.
        if (userInfo.getStrongVerifyFace() != 1) {
            showMessageDialog("请增强实名认证后再提现");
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
        WalletRouter.getInstance().navigate(MainActivity.this, "wallet_withdrawal", bundle);
    }

    public void startFaceVerify() {
        // The result comes back through faceCallBack.
        FaceVerifier.startVerify(MainActivity.this, faceCallBack);
    }

    @Override
    public void openPaymentDetail() {
        WalletRouter.getInstance().navigate(MainActivity.this, "wallet_payment_detail");
    }

    public void openAccount() {
        WalletRouter.getInstance().navigate(MainActivity.this, "wallet_account");
    }

    @Override
    public void openBalanceList() {
        WalletRouter.getInstance().navigate(MainActivity.this, "wallet_balance_list");
    }

    @Override
    public void closePage(String message) {
    }

    private void openAddBankCard() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1010);
        // The type extra and the request code are both 1010, matching onActivityResult.
        WalletRouter.getInstance().navigate(MainActivity.this, "wallet_add_bankcard", bundle, 1010);
    }

    private void showMessageDialog(String message) {
        // One dialog and message view are created on first use; later calls only replace the text.
        // The user cannot cancel it, so it closes only when code dismisses it.
        if (dialog == null) {
            View dialogLayout = getLayoutInflater().inflate(R.layout.wallet_message_dialog, null);
            messageText = (TextView) dialogLayout.findViewById(R.id.message);
            dialog = new AlertDialog.Builder(MainActivity.this, R.style.messageDialog)
                    .setView(dialogLayout)
                    .setCancelable(false).create();
        }
        messageText.setText(message);
        dialog.show();
    }

    /**
     * Only onSuccess acts; cancel, failure and an invalid session change nothing, and each submit
     * hook returns false.
     */
    private IFaceCallBack faceCallBack = new IFaceCallBack() {
        @Override
        public void onSuccess() {
            // Sets the face flag through the presenter, then simulates a tap on withdraw_menu so
            // its handler reruns the checks.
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
