/*
 * Base screen for the wallet. It applies the wallet theme and builds one loading dialog per
 * activity. It registers the page with the click statistics manager and implements the BaseView
 * callbacks. requestFailed links the dialog and the error path by hiding the dialog before showing
 * the message.
 */
package com.telnoren.finance.wallet.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.dialog.LoadingDialog;
import com.telnoren.finance.wallet.activity.widget.WalletActionBar;
import com.telnoren.finance.wallet.view.BaseView;
import com.telnoren.statistics.click.ZbjClickManager;
import com.telnoren.toolkit.ZbjToast;

public class BaseActivity extends FragmentActivity implements BaseView {

	protected WalletActionBar actionBar = null;
	
	private LoadingDialog progressDialog = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that views created afterwards take the wallet
		// style.
		this.setTheme(R.style.WALLET_BASE_THEME);
		super.onCreate(savedInstanceState);
		
		if ( progressDialog == null ) {
			progressDialog = new LoadingDialog(this , R.style.bankcard_dialog) ;
		}
		ZbjClickManager.getInstance().addPage(this); //保存当前页面的类名称
	}
	
	protected void setTitle(String title) {
		if ( actionBar == null ) {
			// The bar is looked up lazily, so the layout containing navtionbar must already be
			// set; if it is not, actionBar stays null and the next line throws.
			actionBar = (WalletActionBar) findViewById(R.id.navtionbar) ;
		}
		actionBar.setTitle(title) ;
	}
	
	protected void showProgressDialog() {
		try{
			progressDialog.show() ;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	protected void showProgressDialogLock(){
		try{
			progressDialog.showLoading() ;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	protected void hideProgressDialog() {
		try{
			progressDialog.dismiss() ;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void requestFailed(String msg) {
		hideProgressDialog() ;
		ZbjToast.show(getBaseContext(), msg) ;
	}

	@Override
	public void closeActivity(String msg) {
		finish() ;
	}
}
