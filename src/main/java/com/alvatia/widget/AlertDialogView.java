/*
 * Shows a dialog with a title and one confirm button. The constructor stores the title and then
 * builds the view. Tapping the button runs the optional callback and then closes the dialog.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class AlertDialogView extends Dialog {
	String titleStr;
	TextView ok;

	public AlertDialogView(Context context, String title, AlertCallBack backs) {
		super(context);
		// titleStr must be assigned before init runs, because init copies it into the title view.
		this.titleStr = title;
		init(backs);
	}

	public interface AlertCallBack {
		void onEnsure();
	}

	private void init(final AlertCallBack callBack) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.alert_dialog, null);
		view.setPadding(32, 0, 32, 0);
		Window dialogwindow = this.getWindow();
		dialogwindow
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(view);
		// Touches outside the window leave the dialog open, so it is closed by the confirm button
		// or by Dialog's other default cancel paths.
		setCanceledOnTouchOutside(false);
		TextView title = (TextView) view.findViewById(R.id.dialog_top);
		title.setText(titleStr);
		ok = (TextView) view.findViewById(R.id.login_insure_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A null callback is allowed; the dialog still dismisses.
				if (callBack != null) {
					callBack.onEnsure();
				}
				AlertDialogView.this.dismiss();
			}
		});
	}

}
