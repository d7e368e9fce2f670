/*
 * Base screen for wallet activities. onCreate applies the wallet theme, creates a single loading
 * dialog and registers the page with the click manager. Subclasses then set their own layout
 * before calling setTitle. The loading helpers print any exception the dialog throws instead of
 * passing it on.
 */
package com.telnoren.finance.wallet.navigation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.dialog.LoadingDialog;
import com.telnoren.finance.wallet.activity.widget.WalletActionBar;
import com.telnoren.finance.wallet.listener.BaseView;
import com.telnoren.statistics.click.ZbjClickManager;
import com.telnoren.toolkit.ZbjToast;

public class BaseActivity2 extends FragmentActivity implements BaseView {

    protected WalletActionBar actionBar;
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it is in place before any view is
        // inflated.
        setTheme(R.style.WALLET_BASE_THEME);
        super.onCreate(savedInstanceState);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.bankcard_dialog);
        }
        ZbjClickManager.getInstance().addPage(this);
    }


    protected void setTitle(String title) {
        // The bar is looked up on first use, so setContentView must already have set a layout
        // containing navtionbar; otherwise findViewById returns null and setTitle fails.
        if (actionBar == null) {
            actionBar = (WalletActionBar) findViewById(R.id.navtionbar);
        }
        actionBar.setTitle(title);
    }

    protected void showLoading() {
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike dismiss, cancel also runs any cancel listener set on the dialog.
     */
    protected void cancelLoading() {
        try {
            loadingDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void hideLoading() {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String message) {
        // The dialog is closed first so the message is not hidden behind the loading indicator.
        hideLoading();
        ZbjToast.show(getBaseContext(), message);
    }

    public void finishPage(String result) {
        finish();
    }


}
