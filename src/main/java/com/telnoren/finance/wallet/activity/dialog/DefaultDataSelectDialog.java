/*
 * Base for list-picking dialogs: every constructor inflates the shared list layout, pins the
 * window to the bottom of the screen and stretches it to the full display width. Because of this,
 * subclasses can look up the list and title views right after super returns.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;

public class DefaultDataSelectDialog extends Dialog {

	public DefaultDataSelectDialog(Context context) {
		super(context);
		init();
	}

	public DefaultDataSelectDialog(Context context, int themeResId) {
		super(context, themeResId);
		init();
	}

	protected DefaultDataSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	private void init(){

		setContentView(R.layout.wallet_list_dialog);

		if(getWindow() != null){
			getWindow().setGravity(Gravity.BOTTOM);
		}

		// The width is taken from the display size in pixels, so the dialog spans the screen from
		// edge to edge whatever width the theme gives.
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		Point point = new Point();
		d.getSize(point);

		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.width = point.x;
		getWindow().setAttributes(attr);
	}

	public void setTitleText(String titleText){

		// Null or empty text leaves the title view as it is.
		if(!TextUtils.isEmpty(titleText)) {
			TextView mTitleText = (TextView) findViewById(R.id.dialog_title);
			mTitleText.setVisibility(View.VISIBLE);
			mTitleText.setText(titleText);
		}
	}


}
