/*
 * Acts as the wallet entry point. It reads the user id, token and code from ZbjWallet, shows
 * progress, asks HomePresenter for the user info, then routes on the status string delivered to
 * onWalletStatus. Depending on the status it opens the wallet page, a pay-password flow or a face
 * check; a successful face check sets faceVerified and reloads user info, so routing runs again.
 * Error statuses, an unknown status, or a cancelled or failed face check close the screen.
 * Returning from the pay-password flow with request code 1001 and RESULT_OK also reloads user
 * info.
 */
package com.telnoren.finance.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.qiniu.android.utils.StringUtils;
import com.telnoren.face.IFaceCallBack;
import com.telnoren.finance.wallet.ZbjWallet;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.model.MainMenu;
import com.telnoren.finance.wallet.model.UserInfo;
import com.telnoren.finance.wallet.navigation.WalletBaseActivity;
import com.telnoren.finance.wallet.navigation.WalletRouter;
import com.telnoren.finance.wallet.presenter.HomeContract;
import com.telnoren.finance.wallet.presenter.HomePresenter;
import com.telnoren.finance.wallet.util.FaceVerifier;
import com.telnoren.finance.wallet.util.LogHelper;
import com.telnoren.finance.wallet.utils.ToastUtils;
import com.telnoren.finance.wallet.view.HomeView;
import com.telnoren.statistics.click.ZbjClickManager;

import java.util.List;

/**
 * 功能：用户钱包主入口
 */
public class WalletActivity extends WalletBaseActivity implements HomeView {
    private HomeContract presenter = null;
    String userId = null;
    String token = null;
    String fdpCode = null;
    Boolean faceVerified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ZbjClickManager.getInstance().insertStarLog("icon");
        presenter = new HomePresenter(this);
        super.onCreate(savedInstanceState);
        userId = ZbjWallet.getInstance().getUserId();
        token = ZbjWallet.getInstance().getToken();
        fdpCode = ZbjWallet.getInstance().getFdpCode();
        showProgress();
        initStatistics();
        presenter.loadUserInfo(token, userId);
    }

    private void initStatistics() {

            LogHelper.setAppKey("YOUR_APP_KEY");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancelled pay-password flow or another request code,
        // finishes the screen.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            presenter.loadUserInfo(token, userId);
        } else {
            finish();
        }
    }

    @Override
    public void closePage(String strmsg) {
        hideLoading();
        if (strmsg != null) {
            ToastUtils.show(getApplicationContext(), strmsg);
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "连接超时, 请稍候重试");
            finish();
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }

    @Override
    public void onWalletStatus(String status, String msg) {
        // Only SUCCESS, NOT_SET_PAYPWD and FAST_REAL call setStrongVerifyFace, with 1, 1 and 2,
        // before routing; a null status matches no branch and reaches the generic network message.
        if ("SUCCESS".equals(status)) {
            presenter.setStrongVerifyFace(1);
            openMyWallet();
        } else if ("NO_OPEN_WALLET_ACCOUNT".equals(status)) {
            startFaceVerify();
        } else if ("NOT_SET_PAYPWD".equals(status)) {
            presenter.setStrongVerifyFace(1);
            // Relies on UserInfoCache already holding the user info loaded for this status.
            openSetPayPassword(UserInfoCache.getInstance().getUserInfo().getPhone());
        } else if ("NOT_REAL".equals(status)) {
            startFaceVerify();
        } else if ("FAST_REAL".equals(status)) {
            presenter.setStrongVerifyFace(2);
            openMyWallet();
        } else if ("OVERDUE_REAL".equals(status)) {
            // OVERDUE_REAL uses the overdue variant of the face check, while
            // NO_OPEN_WALLET_ACCOUNT and NOT_REAL use the normal one.
            startFaceVerifyOverdue();
        } else if ("BUSINESS_PROCESS_FAIL".equals(status)) {
            closePage(msg);
        } else if ("ACCOUNT_NOT_EXIST".equals(status)) {
            closePage(msg);
        } else if ("SESSION_NULL".equals(status)) {
            closePage(msg);
        } else {
            closePage("网络异常, 请检查网络连接");
        }
    }

    @Override
    public void showError(String str) {
        closePage(str);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void showMenus(List<MainMenu> mainMenu) {

    }

    /**
     * Hands off to the my-wallet route and finishes, so this screen leaves the back stack.
     */
    private void openMyWallet() {
        hideLoading();
        WalletRouter.getInstance().navigate(this, "wallet_my_wallet");
        finish();
    }

    /**
     * Adds the phone as the "mobile" extra only when it is non-empty, and always sends type 1001
     * with request code 1001, which onActivityResult checks; faceVerified only chooses between the
     * two route names.
     */
    private void openSetPayPassword(String mobileZbj) {
        hideLoading();
        Bundle extra = new Bundle();
        String mobile = null;
        if (!StringUtils.isNullOrEmpty(mobileZbj)) {
            mobile = mobileZbj;
        }

        if (mobile != null)
            extra.putString("mobile", mobile);
        if (faceVerified) {
            extra.putInt("type", 1001);
            WalletRouter.getInstance().navigate(this, "wallet_set_paypass", extra, 1001);
        } else {
            extra.putInt("type", 1001);
            WalletRouter.getInstance().navigate(this, "wallet_set_paypass_phone", extra, 1001);
        }
    }

    private void startFaceVerify() {
        hideLoading();
        FaceVerifier.startVerify(this, faceCallback);
    }

    private void startFaceVerifyOverdue() {
        hideLoading();
        FaceVerifier.startOverdueVerify(this, faceCallback);
    }

    /**
     * Success reloads user info so onWalletStatus routes again with faceVerified set, while
     * cancel, failure and an invalid session simply finish; every onSubmit callback returns false.
     */
    private IFaceCallBack faceCallback = new IFaceCallBack() {
        @Override
        public void onSuccess() {
            showProgress();
            faceVerified = true;
            presenter.loadUserInfo(token, userId);
        }

        @Override
        public void onCancel() {
            finish();
        }

        @Override
        public void onFailed(int code) {
            finish();
        }

        @Override
        public void onSessionIDInvalid() {
            finish();
        }

        @Override
        public boolean onSubmitIdCard() {
            return false;
        }

        @Override
        public boolean onSubmitLive() {
            return false;
        }

        @Override
        public boolean onSubmitIdDetail() {
            return false;
        }

        @Override
        public boolean onSubmitBindPhone() {
            return false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        return super.onKeyDown(keyCode, keyEvent);
    }
}
