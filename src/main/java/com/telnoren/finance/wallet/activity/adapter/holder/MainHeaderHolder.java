/*
 * Header row holder that shows a balance string and forwards taps on its three menu buttons to the
 * MainView given at construction. The click wiring is done once in the constructor, so bind only
 * has to update the balance text.
 */
package com.telnoren.finance.wallet.activity.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.view.MainView;

public class MainHeaderHolder extends BaseViewHolder<String> {

	private TextView mBalanceText = null;

	public MainHeaderHolder(View itemView, final MainView view) {
		super(itemView);
		mBalanceText = (TextView)itemView.findViewById(R.id.menu_balance_text);

		itemView.findViewById(R.id.withdraw_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.goWithDrawal();
			}
		});
		itemView.findViewById(R.id.balance_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.goBalanceDetail();
			}
		});
		itemView.findViewById(R.id.detail_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.goPaymentDetail();
			}
		});
	}

	@Override
	public void bind(String balance) {
		// The balance is shown as given, with a fixed character in front and no number formatting;
		// a null balance prints as the text null.
		mBalanceText.setText("\uffe5" + balance);
	}
}
