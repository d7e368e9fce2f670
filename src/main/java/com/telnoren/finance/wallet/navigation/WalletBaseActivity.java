/*
 * Acts as the base for wallet pages. It applies the wallet theme, creates one loading dialog per
 * activity and registers the page with the click statistics manager. It gives subclasses title,
 * loading and error helpers.
 */
package com.telnoren.finance.wallet.navigation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.dialog.LoadingDialog;
import com.telnoren.finance.wallet.activity.widget.WalletActionBar;
import com.telnoren.finance.wallet.callback.BaseCallback;
import com.telnoren.statistics.click.ZbjClickManager;
import com.telnoren.toolkit.ZbjToast;

public class WalletBaseActivity extends FragmentActivity implements BaseCallback {
	
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
	    // The theme must be set before super.onCreate so it applies to the window being created.
	    setTheme(R.style.WALLET_BASE_THEME);
	    super.onCreate(savedInstanceState);
	    if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this,
					R.style.bankcard_dialog);
		}
	    ZbjClickManager.getInstance().addPage(this);
	}
	/**
	 * 设置Activity的标题
	 * @param title
	 */
	protected void setTitle(String title){
		// The action bar is found lazily, so subclasses must call setContentView before setTitle,
		// as they do.
		if (actionBar == null) {
			actionBar = (WalletActionBar) findViewById(R.id.navtionbar);
		}
		actionBar.setTitle(title);
	}
	
	/**
	 * 显示加载框
	 */
	protected void showLoading(){
		// Any exception from show is logged and swallowed, so callers need no guard of their own;
		// showProgress and hideLoading work the same way.
		try {
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

    protected void showProgress(){
        try {
            loadingDialog.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * 隐藏加载框
	 */
	protected void hideLoading(){
		try {
			loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	@Override
	public void onError(String message) {
		hideLoading();
		ZbjToast.show(getBaseContext(), message);
	}

	/**
	 * The type argument is ignored; every call just finishes the page.
	 */
	public void closePage(String type) {
		finish();

	}
	protected WalletActionBar actionBar;

	private LoadingDialog loadingDialog;


}
